/*
 * Shows a list of saved address entries, and a tap on one makes it the current send or take
 * address before opening AddressActivity. adddatas replaces the whole list and refreshes it. Each
 * bound row shows the entry's name and address. Its click handler removes the current address of
 * the chosen type through AddressUtils, marks the entry as current with a null id, and sets its
 * type from SetAddressActivity.name. It then adds the entry back and starts AddressActivity. One
 * AddressUtils instance is created on the first click and then shared by every row.
 */
package com.syrario.distribution.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrario.distribution.Datas.AddressUtils;
import com.syrario.distribution.Datas.GreenAddress;
import com.syrario.distribution.R;
import com.syrario.distribution.activity.AddressActivity;
import com.syrario.distribution.activity.SetAddressActivity;
import com.syrario.distribution.tools.MapperUtil;

import java.util.ArrayList;
import java.util.List;

public class HistAddressRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The adapter's own list, filled by copying in adddatas, so later changes to the caller's list
     * do not show until the next adddatas call.
     */
    ArrayList<GreenAddress> pois = new ArrayList<>();
    String TAG = "历史记录哦";
    Context context;
    /**
     * Created only when a row is first clicked.
     */
    private AddressUtils addressUtils;

    public HistAddressRecyAdapter(Context context){
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    /**
     * Clears before copying, so an empty list empties the display. The argument must not be null
     * because it is passed to addAll.
     */
    public void adddatas(List<GreenAddress> pois){
        this.pois.clear();
        this.pois.addAll(pois);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(inflater.inflate(R.layout.address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder ah = (AddressViewHolder) holder;
        Log.e(TAG, ":" + MapperUtil.TToJson(pois.get(position)));
        // Final so the click listener can capture it. The listener is set again on every bind, so
        // a recycled view always acts on the entry it now shows.
        final GreenAddress poiItem = pois.get(position);
        ah.t_title_1.setText(pois.get(position).getName());
        ah.t_title_2.setText(pois.get(position).getAddress());
        ah.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressUtils == null){
                    addressUtils = new AddressUtils();
                }
                // The bound entry object itself is changed, so these edits stay on the item still
                // held in pois.
                // A new pick replaces the earlier one of its type (before the entry is changed, as it
                // may itself be that earlier pick).
                addressUtils.delNowAddress(SetAddressActivity.name.equals(SetAddressActivity.NAME) ? "SEND" : "TAKE");
                poiItem.setIsNOW(true);
                poiItem.setId(null);

                // Uses the same test as the delete call above, so the type that was removed
                // matches the type that is stored.
                if (SetAddressActivity.name.equals(SetAddressActivity.NAME)){
                    poiItem.setType("SEND");
                }else {
                    poiItem.setType("TAKE");
                }
                addressUtils.add(poiItem);
                Intent intent = new Intent(context, AddressActivity.class);
                // Name and address are joined with no separator, so name "A" and address "B"
                // become "AB".
                intent.putExtra("address", poiItem.getName()+poiItem.getAddress());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    /**
     * Looks up the two title views once for each inflated row and keeps them for reuse on later
     * binds.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {

        TextView t_title_1, t_title_2;

        public AddressViewHolder(View itemView) {
            super(itemView);
            t_title_1 = (TextView) itemView.findViewById(R.id.t_title_1);
            t_title_2 = (TextView) itemView.findViewById(R.id.t_title_2);
        }


    }
}
