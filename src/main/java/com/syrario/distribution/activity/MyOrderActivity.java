/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more. initDatas posts one
 * page number and, when it answers, closes the loading dialog and the refresh indicators. It then
 * passes the page to TakeRecyAdapter, with a flag marking page 1, and switches between the empty,
 * content and error views. The page field holds the last page asked for. Load-more increments it
 * before requesting, while refresh and a tap on the empty view reset it to 1. Each request opens
 * its own DialogLoding, which the callback dismisses.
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

public class MyOrderActivity extends PandaBaseActivity {
    private static final String TAG = "我的订单列表";

    private SmartRefreshLayout smart;
    private RecyclerView my_order_recy;
    private TakeRecyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_order);
        setTitle("我的订单", null);

        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        smart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Caps the load-more indicator at 2 s. The request callbacks call finishLoadmore()
                // again when the answer arrives.
                smart.finishLoadmore(2000);
                DialogLoding dialog = new DialogLoding();
                dialog.show(getFragmentManager(), "");
                // Advances before asking. For example, page 2 becomes 3 and page 3 is requested;
                // if that fails, onError sets page back to 2.
                page++;
                Log.e(TAG, "onLoadmore: " + page);
                initDatas(page, dialog);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smart.finishRefresh(2000);
                DialogLoding dialog = new DialogLoding();
                dialog.show(getFragmentManager(), "");
                page = 1;
                initDatas(1, dialog);

            }


        });

        // The first load starts before the adapter exists. The response callback runs only after
        // onCreate returns, and by then adapter is set.
        DialogLoding dialog = new DialogLoding();
        dialog.show(getFragmentManager(), "");
        initDatas(1, dialog);


        adapter = new TakeRecyAdapter(this, UTYPE.MYORDER);

        my_order_recy = (RecyclerView) findViewById(R.id.my_order_recy);
        my_order_recy.setLayoutManager(new LinearLayoutManager(this));
        my_order_recy.setAdapter(adapter);
    }

    /**
     * Last page number requested. Reset to 1 on refresh or retry, and raised by load-more.
     */
    int page = 1;

    private void initDatas(final int pageNumber, final DialogLoding dialog) {
        PostRequest<String> request = OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_get_all_list))
                .params("page", pageNumber);
        request.tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                smart.finishRefresh();
                smart.finishLoadmore();
                if (dialog != null) {
                    dialog.setDissmiss();
                }

                Log.e(TAG, "onSuccess: " + response.body());
                OrderListInfo orderListInfo = MapperUtil.JsonToT(response.body(), OrderListInfo.class);
                if (orderListInfo != null) {
                    List<OrderListInfo.DataBean> data = orderListInfo.getData();
                    // true is passed only for page 1, so the adapter can tell a fresh first page
                    // from a later page.
                    adapter.addDatas(data, pageNumber == 1 ? true : false);
                    // Emptiness is judged on all rows held after this page, so an empty later page
                    // does not hide rows already loaded.
                    if (adapter.data.size() == 0) {
                        showEmptyView("哎呀，这个页面什么数据也没有");
                    } else {
                        showContentView();
                    }

                } else {
                    // A body that maps to null shows the error view with the login prompt text.
                    showErrorView(getString(R.string.Login_t));
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                smart.finishRefresh();
                smart.finishLoadmore();
                if (dialog != null) {
                    dialog.setDissmiss();
                }
                // A failed later page is not counted, so the next load-more asks for it again.
                if (pageNumber > 1) {
                    page = pageNumber - 1;
                }
            }
        });
    }

    @Override
    public void onClickEmpty() {
        super.onClickEmpty();
        // Retrying from the empty view restarts at page 1 with its own loading dialog.
        DialogLoding dialog = new DialogLoding();
        dialog.show(getFragmentManager(), "");
        page = 1;
        initDatas(1, dialog);
    }

    @Override
    public void JsonTObj(String json) {

    }
}
