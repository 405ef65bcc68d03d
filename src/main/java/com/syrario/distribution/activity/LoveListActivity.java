/*
 * Shows a list of hobby entries fetched once when the activity is created: initdatas posts type 2
 * to the Url_get_love endpoint, maps the body to LoveInfo and hands its data list to an
 * IndustryRecyAdapter built in LOVE mode. The pull-to-refresh and load-more gestures only close
 * their indicators after a delay; neither sends a new request.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.syrario.distribution.Datas.Model.LoveInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.adapter.IndustryRecyAdapter;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

/**
 *  爱好列表
 * */
public class LoveListActivity extends BaseActivity {

    private static final String TAG = "爱好列表";
    private SmartRefreshLayout smart;
    private RecyclerView love_recy;
    private IndustryRecyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_love_list);
        showNoStatusBarContentview();
        MytitleBar titleBar = new MytitleBar(this);
        titleBar.initTitlebar(findViewById(R.id.title_bar),"爱好");

        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        // Both callbacks just end the gesture after 2000 ms; the list keeps whatever initdatas
        // delivered at startup.
        smart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                smart.finishLoadmore(2000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smart.finishRefresh(2000);
            }
        });

        love_recy = (RecyclerView) findViewById(R.id.love_recy);
        love_recy.setLayoutManager(new LinearLayoutManager(this));
        // The LOVE constant selects which of IndustryRecyAdapter's modes this screen uses.
        adapter = new IndustryRecyAdapter(LoveListActivity.this,IndustryRecyAdapter.LOVE);
        love_recy.setAdapter(adapter);
        // The adapter is attached before the request starts, so the callback always finds a
        // non-null adapter.
        initdatas();

    }

    private void initdatas() {
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_get_love))
                .tag(this)
                .params("type","2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: "+response.body() );
                        LoveInfo infos = MapperUtil.JsonToT(response.body(), LoveInfo.class);
                        // If the body does not map to LoveInfo, nothing is added and the list
                        // stays as it was.
                        if (infos!=null){
                            List<LoveInfo.DataBean> data = infos.getData();
                            adapter.adddatas(data);
                        }
                    }
                });

    }
}
