/*
 * Lists locally stored history addresses of one kind, send or take, chosen through setType before
 * loading. initData runs on every onStart and on each empty-view click. It reads from AddressUtils
 * synchronously and rebuilds the adapter each time.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrario.distribution.Datas.AddressUtils;
import com.syrario.distribution.Datas.GreenAddress;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.adapter.HistAddressRecyAdapter;
import com.syrario.distribution.base.PandaBaseFragment;

import java.util.List;

/** Describe: 历史地址
 */
public class HistAddressFragment extends PandaBaseFragment{
    private RecyclerView recy;
    private HistAddressRecyAdapter adapter;
    private AddressUtils addressUtils;
    private List<GreenAddress> historyAddress;
    /**
     * Only the exact value "send" selects the SEND history. Any other value, including this empty
     * default, selects TAKE.
     */
    private String type="";

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root is the RecyclerView itself, which is why it can be cast directly.
        View inflate = inflater.inflate(R.layout.pop_list, container, false);
        recy = (RecyclerView) inflate;
        recy.setLayoutManager(new LinearLayoutManager(getContext()));
        return inflate;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        // The dialog is shown and dismissed within this same call, because the address read is
        // synchronous.
        DialogLoding loding = new DialogLoding();
        loding.show(getActivity().getFragmentManager(),"");
        // Created once, the first time it is needed, and reused on later loads.
        if (addressUtils==null)
            addressUtils= new AddressUtils();

        if (type.equals("send")){
            historyAddress = addressUtils.getHistoryAddress("SEND");

        }else {
            historyAddress = addressUtils.getHistoryAddress("TAKE");
        }
        // A fresh adapter on each load keeps repeated onStart calls from stacking old entries.
        adapter= new HistAddressRecyAdapter(getContext());
        recy.setAdapter(adapter);

        // A null list and an empty list both lead to the empty view.
        if (historyAddress!=null&&historyAddress.size()>0){
            adapter.adddatas(historyAddress);
        }else {
            showEmpty("暂无历史记录哦");
        }


        loding.setDissmiss();

    }

    /**
     * Must be called before onStart to affect the first load.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onStart() {
        super.onStart();
        notitleBar();
        // Loading here means the history is reloaded each time the fragment becomes visible again.
        initData();
    }

    @Override
    public void JsonTObj(String Json) {

    }

    @Override
    public void onClickEmpty() {
        super.onClickEmpty();
        initData();
    }


}
