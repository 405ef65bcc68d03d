/*
 * Shows money movements, one row per MoneyDeatilInfo.DataBean, each with a payment type, a time
 * and a signed amount. The type label is looked up by index in PublicDatas.Pay_type, and the time
 * is formatted by TimeTools.getPHPFetureDate.
 */
package com.syrario.distribution.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrario.distribution.Datas.Model.MoneyDeatilInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.tools.TimeTools;

import java.util.ArrayList;
import java.util.List;

public class DetailedRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<MoneyDeatilInfo.DataBean> data=new ArrayList<>();
    LayoutInflater inflater;

    public DetailedRecyAdapter(Context context) {
        this.context = context;
        inflater=LayoutInflater.from(context);
    }

   /**
    * Replaces the held rows with the given list's entries; the given list itself is not kept.
    */
   public void adddatas(List<MoneyDeatilInfo.DataBean> data){
        this.data.clear();
        this.data.addAll(data);
   }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_detailed, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemView = (ItemViewHolder) holder;
        // getPay_type() is used as an array index, so it must lie within Pay_type's bounds.
        itemView.pay_type.setText(PublicDatas.Pay_type[data.get(position).getPay_type()]);
        itemView.pay_time.setText(TimeTools.getPHPFetureDate(data.get(position).getCtime()));
        // Use type 1 marks an outgoing amount and any other value an incoming one. For example,
        // use type 1 with money 20 shows "-20元", and use type 2 shows "+20元".
        String s=data.get(position).getUse_type()==1?"-":"+";
        itemView.pay_num.setText(s+data.get(position).getMoney()+"元");
    }

    @Override
    public int getItemCount() {
        // Zero rows until adddatas has supplied data.
        return data.size();
    }
    class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView pay_type;
        TextView pay_time;
        TextView pay_num;
        public ItemViewHolder(View itemView) {
            super(itemView);
            pay_type = itemView.findViewById(R.id.pay_type);
            pay_time = itemView.findViewById(R.id.pay_time);
            pay_num = itemView.findViewById(R.id.pay_num);
        }
    }
}
