/*
 * Lists delivery records from the ship order list endpoint in a RecyclerView with pull-to-refresh.
 * onCreate and each refresh show a DialogLoding and load page 1 through initData. initData
 * dismisses that dialog, fills TakeRecyAdapter and switches between the content, empty and error
 * views. Tapping the empty view reloads without a dialog.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.syrario.distribution.Datas.Model.OrderListInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Datas.UTYPE;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.adapter.TakeRecyAdapter;
import com.syrario.distribution.base.PandaBaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class RecordActivity extends PandaBaseActivity {
    private static final String TAG = "快递员配送记录";
    private RecyclerView rec_recy;
    private TakeRecyAdapter adapter;
    private SmartRefreshLayout smart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_record);
        setTitle("配送记录", null);
        rec_recy = findViewById(R.id.rec_recy);
        rec_recy.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TakeRecyAdapter(this, UTYPE.SENDLIST);
        rec_recy.setAdapter(adapter);
        smart = findViewById(R.id.smart);
        smart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more only closes its indicator after 2000 ms; no further page is requested.
                smart.finishLoadmore(2000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator after 2000 ms at the latest; onSuccess closes it at
                // once if the reply arrives first.
                smart.finishRefresh(2000);
                DialogLoding loding = new DialogLoding();
                loding.show(getFragmentManager(), "");
                initData(1, loding);
            }
        });
        DialogLoding loding = new DialogLoding();
        loding.show(getFragmentManager(), "");
        initData(1, loding);
    }

    /**
     * page is never sent to the server; it only sets the second argument of addDatas, and every
     * caller passes 1. loding may be null, as it is from onClickEmpty.
     */
    private void initData(int page, DialogLoding loding) {
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_ship_order_list))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (loding != null) {
                            loding.setDissmiss();
                        }
                        smart.finishRefresh();
                        Log.e(TAG, "onSuccess: " + response.body());
                        OrderListInfo listInfo = MapperUtil.JsonToT(response.body(), OrderListInfo.class);
                        if (listInfo != null) {
                            adapter.addDatas(listInfo.getData(), page == 1);
                            // An empty list shows the empty view; otherwise the list is shown.
                            if (listInfo.getData().size() == 0) {
                                showEmptyView("暂无数据哦");
                            } else {
                                showContentView();
                            }
                        } else {
                            // A null parse result shows the error view with the Login_t string.
                            showErrorView(getString(R.string.Login_t));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors only dismiss the dialog; the current view and list stay as they
                        // were.
                        super.onError(response);
                        if (loding != null) {
                            loding.setDissmiss();
                        }
                        Log.e(TAG, "onError: ");
                    }
                });
    }

    @Override
    public void JsonTObj(String Json) {

    }

    @Override
    public void onClickEmpty() {
        // Retries from the empty view without a loading dialog, passing null so initData skips the
        // dismiss.
        super.onClickEmpty();
        initData(1, null);
    }
}
