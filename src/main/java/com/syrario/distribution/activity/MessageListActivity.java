/*
 * Lists notification messages: initdata posts type 3 to the Url_notic endpoint, maps the body to
 * MessagsInfo and passes its data list to MessageRecyAdapter.addadata. It runs once from onCreate
 * and again on every refresh or load-more gesture, each time with the same parameters.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.syrario.distribution.Datas.Model.MessagsInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.adapter.MessageRecyAdapter;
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
 *  消息中心
 * */

public class MessageListActivity extends BaseActivity {
    private static final String TAG = "通知消息";
    private SmartRefreshLayout smart;
    private RecyclerView message_recy;
    private MessageRecyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_message_list);
        showNoStatusBarContentview();
        MytitleBar titleBar = new MytitleBar(this);
        titleBar.initTitlebar(findViewById(R.id.title_bar),"消息中心");

        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        // Each gesture fires a new request and closes its indicator after 2000 ms, whether or not
        // the response has arrived.
        smart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // No page or offset parameter is sent, so load-more requests the same data as a
                // refresh; how repeated results appear depends on addadata.
                initdata();
                smart.finishLoadmore(2000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initdata();
                smart.finishRefresh(2000);
            }
        });
        message_recy = (RecyclerView) findViewById(R.id.message_recy);
        message_recy.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageRecyAdapter(this);
        message_recy.setAdapter(adapter);
        // Called after the adapter is set, so the first callback has somewhere to put its data.
        initdata();

    }

    private void initdata() {
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_notic))
                .tag(this)
                .params("type","3")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: "+response.body());
                        MessagsInfo messageBean = MapperUtil.JsonToT(response.body(), MessagsInfo.class);
                        // A body that does not map to MessagsInfo is only logged above, and the
                        // list is left untouched.
                        if (messageBean!=null){
                            List<MessagsInfo.DataBean> data = messageBean.getData();
                            adapter.addadata(data);
                        }
                    }
                });
    }
}
