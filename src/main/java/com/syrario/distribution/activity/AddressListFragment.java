/*
 * Shows a vertical list of AMap PoiItem results in a RecyclerView through AddressRecyAdapter.
 * onCreateView inflates the layout and sets up the list, and callers push results in through
 * adddatas.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amap.api.services.core.PoiItem;
import com.syrario.distribution.R;
import com.syrario.distribution.adapter.AddressRecyAdapter;

import java.util.ArrayList;

public class AddressListFragment extends Fragment {

    String TAG ="";
    private RelativeLayout relative;

    private RecyclerView recy;
    private AddressRecyAdapter adapter;
    private View view;
    public AddressListFragment() {
        if (isAdded()) {
            Log.e(TAG, "AddressListFragment: ");
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fr_setadddress, container, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        relative = view.findViewById(R.id.relative);
        recy = view.findViewById(R.id.recy);
        recy.setLayoutManager(new  LinearLayoutManager(getContext()));
        adapter = new AddressRecyAdapter(getContext());
        recy.setAdapter(adapter);
    }

    /**
     * Builds the adapter if initView has not, but still needs recy from onCreateView, so call it
     * only after the view exists.
     */
    public void adddatas(ArrayList<PoiItem> pois){
        if (adapter == null){
            adapter = new AddressRecyAdapter(getContext());
            recy.setAdapter(adapter);
        }
        adapter.adddatas(pois);
    }

}
