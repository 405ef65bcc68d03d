/*
 * Shows a fixed list of two rows, and each row's LabelsView is filled with the same seven
 * hard-coded labels. No data is passed in, so the content never changes.
 */
package com.syrario.distribution.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrario.distribution.R;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;

public class MyLoveRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LayoutInflater inflater;

    public MyLoveRecyAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_love, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder ih = (ItemViewHolder) holder;
        // A new label list is built on every bind, and every position gets the same labels.
        ArrayList<String> objects = new ArrayList<>();
        objects.add("狗狗");
        objects.add("猫猫");
        objects.add("猪猪");
        objects.add("熊熊");
        objects.add("1111");
        objects.add("1111对对对");
        objects.add("1111对对对sss");
        ih.labelsView.setLabels(objects);

    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever else is set.
        return 2;
    }
    class ItemViewHolder extends RecyclerView.ViewHolder{
        LabelsView labelsView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            // The LabelsView is found once for each inflated row and reused on later binds.
            labelsView = (LabelsView) itemView.findViewById(R.id.labels);
        }


    }
}
