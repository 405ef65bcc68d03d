/*
 * Shows a non-cancellable dialog of open-city labels, built from the JSON stored under "opencitys"
 * in LocalDataSp. Tapping a label sets the public city to the label text and sets isC, and the
 * caller reads both fields. The first button only dismisses. The second runs the listener given to
 * set(), which is read when the view is built, so set() must be called before the dialog is shown.
 */
package com.syrario.distribution.Dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.OpenCityInfo;
import com.syrario.distribution.R;
import com.syrario.distribution.tools.MapperUtil;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

import shy.xiaoqiao.tcss.Base.BaseDialog;

public class CityDailog extends BaseDialog implements View.OnClickListener {
    private View view;
    private LabelsView local_labels;

    public String city;
    /**
     * Becomes true on the first tap and is never reset here; city keeps the text of the last label
     * tapped.
     */
    public boolean isC = false;
    View.OnClickListener right;
    private ArrayList<String> lab;

    public CityDailog(){
        keepOne();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        view = inflater.inflate(R.layout.dialog_city, container, false);
        initview( view );
        return view;
    }


    private void initview(View view) {
        local_labels = (LabelsView) view.findViewById(R.id.local_labels);
        local_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                isC=true;
                city=labelText;
            }
        });
        view.findViewById(R.id.dialog_btn1).setOnClickListener(this);
        // right is read once here; calling set() after the view exists has no effect on this
        // button.
        view.findViewById(R.id.dialog_btn2).setOnClickListener(right);
        initdatas();


    }

    public void set(View.OnClickListener right){
        this.right=right;
    }


    private void initdatas() {
        String opencitys = LocalDataSp.getUserData(getActivity(), "opencitys");
        OpenCityInfo openCityInfo = MapperUtil.JsonToT(opencitys, OpenCityInfo.class);

        lab = new ArrayList<>();
        lab.clear();

        // getData() must return a non-null list; each entry's name becomes one label, in list
        // order.
        List<OpenCityInfo.DataBean> data = openCityInfo.getData();
        for (int i = 0; i < data.size(); i++) {
            String name = data.get(i).getName();
            lab.add(name);
        }
        local_labels.setLabels(lab);

    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog; any selection stays in city and isC for the caller.
        dismiss();
    }
}
