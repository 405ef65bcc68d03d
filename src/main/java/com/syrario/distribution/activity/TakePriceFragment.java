/*
 * Shows a list from the goods-list endpoint, requested with orderby "3", in a pull-to-refresh
 * RecyclerView. initView sets up the refresh layout and adapter and sends the first request.
 * Pull-to-refresh and a tap on the empty view both call initdata again. Each response is parsed
 * into OrderListInfo and passed to TakeRecyAdapter. The fragment then switches between the
 * content, empty and error views it inherits from BaseFragment. A loading dialog appears only
 * after the empty view is tapped, and it is dismissed when the request finishes.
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

public class TakePriceFragment extends BaseFragment {
    private SmartRefreshLayout smart;
    private RecyclerView take_recy;
    private TakeRecyAdapter adapter;
    /**
     * Page number sent with each request; when data arrives, the adapter is also told whether it
     * equals 1.
     */
    int page = 1;
    private static final String TAG = "价格排序";
    private DialogLoding loding;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_take_price, container, false);
    }

    @Override
    public void initView(View view) {
        showContentView();
        smart = (SmartRefreshLayout) view.findViewById(R.id.smart);
        // Both spinners close after a fixed 2000 ms delay, whenever the request actually returns;
        // load-more only closes its spinner and sends no request.
        smart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                smart.finishLoadmore(2000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smart.finishRefresh(2000);
                initdata();
            }
        });

        take_recy = (RecyclerView) view.findViewById(R.id.take_recy);
        take_recy.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before initdata runs, because the success callback writes into
        // it.
        adapter=new TakeRecyAdapter(getContext(), UTYPE.TAKE);
        take_recy.setAdapter(adapter);
        // 请求后台数据
        initdata();
    }

    private void initdata(){
        // City and city code are read from locally saved user data each time the request is built,
        // so a changed city is used by the next refresh. tag(this) links the request to this
        // fragment for OkGo's tag-based lookup.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_goods_list))
                .tag(this)
                .params("page", page+"")
                .params("city_code", LocalDataSp.getUserData(getContext(), "CityCode"))
                .params("city", LocalDataSp.getUserData(getContext(),"City"))
                .params("orderby", "3")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: "+response.body());
                        OrderListInfo orderListInfo = MapperUtil.JsonToT(response.body(), OrderListInfo.class);
                        if (orderListInfo!=null){
                            // The adapter receives page==1 so it can tell a first page from later
                            // ones. The empty check below looks only at this response's list, not
                            // at what the adapter already holds.
                            adapter.addDatas(orderListInfo.getData(),page==1);
                           if (orderListInfo.getData().size()==0){
                               showEmptyView();
                           }else {
                               showContentView();
                           }
                        }else {
                            // A body that does not parse into OrderListInfo gives null here and
                            // shows the error view with the R.string.Login_t text.
                            showErrorView(getString(R.string.Login_t));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (loding!=null){
                            loding.setDissmiss();
                        }
                    }
                });
    }

    @Override
    public void onClickEmpty() {
        super.onClickEmpty();
        //    重新请求
        initdata();
        // The dialog is created after the request is sent. This still works because the response
        // callbacks reach the main thread only after this method returns, so onFinish finds the
        // field already set.
        loding = new DialogLoding();
        loding.show(getActivity().getFragmentManager(), "");
    }
}
