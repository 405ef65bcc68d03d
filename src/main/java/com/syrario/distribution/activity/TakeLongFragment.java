/*
 * Loads the order list shown on TakeActivity's first, distance-titled tab, requesting it with
 * orderby "1". initView wires pull-to-refresh and the list, then loads page 1 through initdata.
 * initdata posts the page number with the saved city and city code. A reply that parses fills the
 * adapter and chooses the empty or content view; one that does not parse shows the error view.
 * Tapping the empty view reloads and shows a loading dialog, which onFinish closes.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.OrderListInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Datas.UTYPE;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.adapter.TakeRecyAdapter;
import com.syrario.distribution.base.BaseFragment;
import com.syrario.distribution.tools.MapperUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class TakeLongFragment extends BaseFragment {

    private RecyclerView take_recy;
    private TakeRecyAdapter adapter;
    private DialogLoding loding;
    private SmartRefreshLayout smart;
    private static final String TAG = "距离排序哦";

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_take_long, container, false);
    }

    @Override
    public void initView(View view) {
        showContentView();
        smart = view.findViewById(R.id.smart);
        // Pull-to-refresh reloads page 1 and closes its spinner after 2000 ms, whatever the reply.
        // Load-more only closes its spinner after 2000 ms and fetches nothing.
        smart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                smart.finishLoadmore(2000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smart.finishRefresh(2000);
                initdata(1);

            }
        });
        take_recy = view.findViewById(R.id.take_recy);
        take_recy.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TakeRecyAdapter(getContext(), UTYPE.TAKE);
        take_recy.setAdapter(adapter);
        // page is still 1 here: the field initializer runs when the fragment is constructed,
        // before initView.
        initdata(page);
    }

    int page = 1;

    /**
     * The parameter shadows the field, and the callback reads the parameter, so each reply is
     * judged by the page it asked for.
     */
    private void initdata(int page) {
        // tag(this) links the request to this fragment so OkGo can cancel it by that tag.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_goods_list))
                .tag(this)
                .params("page", page + "")
                .params("city", LocalDataSp.getUserData(getContext(), "City"))
                .params("city_code", LocalDataSp.getUserData(getContext(), "CityCode"))
                .params("orderby", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        OrderListInfo orderListInfo = MapperUtil.JsonToT(response.body(), OrderListInfo.class);
                        if (orderListInfo != null) {
                            // The flag passed with the data is true only for page 1.
                            adapter.addDatas(orderListInfo.getData(), page == 1);
                            if (orderListInfo.getData().size() == 0) {
                                showEmptyView();
                            } else {
                                showContentView();
                            }
                        } else {
                            // A body that does not parse as OrderListInfo shows the error view
                            // with the Login_t text.
                            showErrorView(getString(R.string.Login_t));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only super is called here, so no view changes on a network error.
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // loding stays null until onClickEmpty creates it, so the first load has
                        // no dialog to close.
                        if (loding != null)
                            loding.setDissmiss();
                    }
                });
    }

    @Override
    public void onClickEmpty() {
        super.onClickEmpty();
        initdata(page);
        // The dialog is shown after the request is sent, and onFinish closes it when the request
        // ends, whether it succeeded or failed.
        loding = new DialogLoding();
        loding.show(getActivity().getFragmentManager(), "");
    }
}
