/*
 * Loads the user's follow data in one request and shows it in two lists. getData().getMy() feeds
 * wdgz_recy and getData().getTo() feeds gzwd_recy, each through its own adapter. Both adapters are
 * rebuilt on every successful load. A null parse result switches to the base class's empty view,
 * and clicking that view retries through onClickEmpty. Pull-to-refresh reruns the same request,
 * and load-more is disabled.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.syrario.distribution.Datas.Model.MyFollowInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.adapter.GZWDFollowRecyAdapter;
import com.syrario.distribution.adapter.WDGZFollowRecyAdapter;
import com.syrario.distribution.base.PandaBaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**Describe:我的关注
 */
public class FollowActivity extends PandaBaseActivity{
   /**
    * Used only as the log tag; the screen title is set separately.
    */
   private String TAG="我的关注列表";
   private RecyclerView wdgz_recy,gzwd_recy;

   private DialogLoding loding;
   private SmartRefreshLayout my_guanzhu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_follow);
        setTitle("我的关注",null);

        wdgz_recy = (RecyclerView) findViewById(R.id.wdgz_recy);
        gzwd_recy = (RecyclerView) findViewById(R.id.gzwd_recy);
        my_guanzhu = (SmartRefreshLayout) findViewById(R.id.smart_myguanzhu);

        // Each list gets a layout manager before any adapter is attached, because RecyclerView
        // lays out no rows without one.
        gzwd_recy.setLayoutManager(new LinearLayoutManager(this));
        wdgz_recy.setLayoutManager(new LinearLayoutManager(this));

        // The first load starts before the refresh listener is attached. The request is
        // asynchronous, so this order does not affect how the response is handled.
        initDatas();
        // With load-more disabled, only onRefresh below reruns the load from a gesture.
        my_guanzhu.setEnableLoadmore(false);
        my_guanzhu.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                my_guanzhu.finishLoadmore(2000);
                initDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh without a delay closes the indicator at once, before the new
                // request completes. The loading dialog covers the wait.
                my_guanzhu.finishRefresh();
                initDatas();
            }
        });


    }

    private void initDatas(){
        loding = new DialogLoding();
        loding.show(getFragmentManager(),"");
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_my_follow)).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Called before parsing so that an earlier empty view is replaced once
                        // data arrives.
                        showContentView();
                        Log.e(TAG, "onSuccess: " + response.body());
                        MyFollowInfo myFollowInfo = MapperUtil.JsonToT(response.body(), MyFollowInfo.class);
                        if (myFollowInfo!=null){
                            // New adapters replace the old ones on each success, so both lists
                            // show exactly the latest response instead of accumulating.
                            wdgz_recy.setAdapter(new WDGZFollowRecyAdapter(getApplicationContext(),myFollowInfo.getData().getMy()));
                            gzwd_recy.setAdapter(new GZWDFollowRecyAdapter(getApplicationContext(),myFollowInfo.getData().getTo()));
                        }else {
                            // Only a null parse result reaches this branch. A parsed response
                            // whose two lists are empty still shows two empty lists.
                            showEmptyView("暂无关注相关信息哦");
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure. A failure leaves whatever view was
                        // showing.
                        loding.setDissmiss();
                    }
                });


    }

    @Override
    public void onClickEmpty() {
        // A retry from the empty view reruns the same request.
        super.onClickEmpty();
        initDatas();
    }
    public void JsonTObj(String Json){

    }
}
