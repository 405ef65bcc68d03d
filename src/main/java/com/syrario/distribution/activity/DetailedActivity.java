/*
 * Shows a vertical list of money detail entries fetched from the server. onCreate wires a
 * pull-to-refresh layout and a RecyclerView with its adapter, then makes the first request. The
 * refresh and load-more gestures both call the same initdata, which shows a loading dialog, posts
 * to the detail URL, passes the parsed entries to the adapter, and dismisses the dialog when the
 * request finishes.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.syrario.distribution.Datas.Model.MoneyDeatilInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.adapter.DetailedRecyAdapter;
import com.syrario.distribution.base.PandaBaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

public class DetailedActivity extends PandaBaseActivity {
    /**
     * Used both as the log tag and as the screen title passed to setTitle.
     */
    private String TAG="消费明细";
    private DetailedRecyAdapter adapter;
    private RecyclerView detailed_recy;
    private DialogLoding loding;
    private SmartRefreshLayout smart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_detailed);
        setTitle(TAG,null);

        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        // Both gestures run the same request. The layout's indicator is closed after a fixed 2000
        // ms, not when the response arrives.
        smart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                Log.e(TAG, "onLoadmore");
                initdata();
                smart.finishLoadmore(2000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.e(TAG, "onLoadmore");
                initdata();
                smart.finishRefresh(2000);
            }
        });


        //显示明细
        detailed_recy = (RecyclerView) findViewById(R.id.detailed_recy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailed_recy.setLayoutManager(linearLayoutManager);
        // The adapter exists before the first initdata call, so the success callback always has a
        // target.
        adapter = new DetailedRecyAdapter(this);
        detailed_recy.setAdapter(adapter);
        initdata();

    }

    private void initdata() {
        // A fresh dialog is created for each request and kept in loding so that onFinish can
        // dismiss it.
        loding = new DialogLoding();
        loding.show(getFragmentManager(),"");
        // tag(this) labels the request with this activity, which is the key OkGo uses to cancel
        // requests by tag. The request carries no paging parameter, so refresh and load-more send
        // identical requests.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_money_deatil)).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        MoneyDeatilInfo deatilInfo = MapperUtil.JsonToT(response.body(), MoneyDeatilInfo.class);
                        // When the parse result is null, the list is left as it was.
                        if (deatilInfo != null) {
                            List<MoneyDeatilInfo.DataBean> data = deatilInfo.getData();
                            // The entries are handed to the adapter, and notifyDataSetChanged then
                            // redraws the whole list.
                            adapter.adddatas(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after both success and error, so the dialog closes
                        // on either path.
                        super.onFinish();
                        loding.setDissmiss();
                    }
                });
    }
    public void JsonTObj(String Json){

    }
}
