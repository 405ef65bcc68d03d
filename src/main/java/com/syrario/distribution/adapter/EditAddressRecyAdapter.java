/*
 * Lists input-tip suggestions (Tip) as name and address rows and reports taps to an outside
 * listener. The adapter itself is the click listener of every row. onBindViewHolder stores the
 * row's position as the view tag, and onClick reads it back to hand the view, the position and the
 * Tip to the registered MyItemClickListener.
 */
package com.syrario.distribution.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.syrario.distribution.R;
import com.syrario.distribution.tools.MapperUtil;

import java.util.ArrayList;
import java.util.List;

public class EditAddressRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    Context context;
    ArrayList<Tip> pois = new ArrayList<Tip>();
    String TAG ="adapter";
    private final LayoutInflater inflater;

    public EditAddressRecyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the tips into the adapter's list and redraws every row, which also refreshes each
     * row's position tag.
     */
    public void adddatas(List<Tip> pois){
        this.pois.clear();
        this.pois.addAll(pois);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(
                inflater.inflate(R.layout.address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder viewHolder = (AddressViewHolder) holder;

        // Logs each bound tip as JSON at error level on every bind.
        Log.e(TAG, ":" + MapperUtil.TToJson(pois.get(position)));

        viewHolder.t_title_1.setText(pois.get(position).getName());
        viewHolder.t_title_2.setText(pois.get(position).getAddress());
        // The tag holds the position at bind time; onClick relies on it to find the tip.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if(mItemClickListener!=null){
            // The tag was stored as an int autoboxed to Integer, so this cast matches.
            Integer tag= (Integer) v.getTag();
            mItemClickListener.onItemClick(v,tag,pois.get(tag));
        }

    }

    class  AddressViewHolder extends RecyclerView.ViewHolder{
        TextView t_title_1,t_title_2;

        public AddressViewHolder(View itemView) {
            super(itemView);
            t_title_1 = (TextView) itemView.findViewById(R.id.t_title_1);
            t_title_2 = (TextView) itemView.findViewById(R.id.t_title_2);
        }
    }

    /**
     * Set through setOnItemClickListener and may stay null.
     */
    private MyItemClickListener mItemClickListener = null  ;
    public void setOnItemClickListener(MyItemClickListener listener){
        this.mItemClickListener=listener;
    }

    /**
     * Callback receiving the tapped view, its position and the tip at that position.
     */
    public interface MyItemClickListener{
        void onItemClick(View view, int pos, Tip tip) ;
    }

}
