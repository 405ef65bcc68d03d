/*
 * Shows map search results (PoiItem) as a two-line list of title and snippet, and turns a tapped
 * row into the current send or take address. adddatas replaces the rows, and onBindViewHolder
 * fills each row and attaches a click handler. The handler builds a GreenAddress from the item
 * plus the city stored in LocalDataSp, saves it through AddressUtils and opens AddressActivity.
 * Whether the pick is a send or take address is read from SetAddressActivity's static name at
 * click time, so that field must be set before rows are tapped.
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

import com.amap.api.services.core.PoiItem;
import com.syrario.distribution.Datas.AddressUtils;
import com.syrario.distribution.Datas.GreenAddress;
import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.R;
import com.syrario.distribution.activity.AddressActivity;
import com.syrario.distribution.activity.SetAddressActivity;
import com.syrario.distribution.tools.MapperUtil;

import java.util.ArrayList;

public class AddressRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The adapter owns this list; adddatas empties and refills it, so the caller's list is not
     * held.
     */
    ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
    String TAG ="adapter";
    private final LayoutInflater inflater;
    /**
     * Created lazily on the first click, then reused by every row's handler.
     */
    private AddressUtils addressUtils;

    public AddressRecyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void adddatas(ArrayList<PoiItem> pois){
        this.pois.clear();
        this.pois.addAll(pois);
        // Redraws all rows, since the whole contents changed.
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

        // Logs each bound item as JSON at error level on every bind, including rebinds while
        // scrolling.
        Log.e(TAG, ":" + MapperUtil.TToJson(pois.get(position)));

         // Final so the anonymous click handler reads the item of this bind.
         final PoiItem poiItem=pois.get(position);


        viewHolder.t_title_1.setText(pois.get(position).getTitle());
        viewHolder.t_title_2.setText(pois.get(position).getSnippet());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (addressUtils==null){
                    addressUtils=new AddressUtils();
                }

                GreenAddress greenAddress=new GreenAddress();
                greenAddress.setIsNOW(true);
                greenAddress.setCity(LocalDataSp.getUserData(context,"City"));
                greenAddress.setCitycode(LocalDataSp.getUserData(context,"CityCode"));
                greenAddress.setName(poiItem.getTitle());
                greenAddress.setAddress(poiItem.getSnippet());
                // Coordinates are stored as strings, built by concatenating the doubles with an
                // empty string.
                greenAddress.setLa(poiItem.getLatLonPoint().getLatitude()+"");
                greenAddress.setLng(poiItem.getLatLonPoint().getLongitude()+"");
                greenAddress.setOrder_id("");

                // Equal names mark a send address, and any other value makes it a take address;
                // name.equals needs name to be non-null.
                if (SetAddressActivity.name.equals(SetAddressActivity.NAME)){
                    greenAddress.setType("SEND");
                }else{
                    greenAddress.setType("TAKE");
                }
                addressUtils.delNowAddress(greenAddress.getType());    // a new pick replaces the earlier one of its type
                addressUtils.add(greenAddress);


                // Only the snippet text travels in the Intent; the full record was stored above.
                Intent intent=new Intent(context,AddressActivity.class);
                intent.putExtra("address",greenAddress.getAddress());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    class  AddressViewHolder extends RecyclerView.ViewHolder{
        TextView t_title_1,t_title_2;

        public AddressViewHolder(View itemView) {
            super(itemView);
            t_title_1 = (TextView) itemView.findViewById(R.id.t_title_1);
            t_title_2 = (TextView) itemView.findViewById(R.id.t_title_2);
        }
    }

}
