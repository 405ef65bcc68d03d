/*
 * Binds MessagsInfo entries to rows of title, time and content text, kept in the adapter's own
 * list. addadata clears and refills that list, then redraws every row, so nothing is ever
 * appended. Null text values are shown as empty strings rather than handed to the views.
 */
package com.syrario.distribution.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrario.distribution.Datas.Model.MessagsInfo;
import com.syrario.distribution.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message centre (MessageListActivity): title, time and text of each message.
 */
public class MessageRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    /**
     * Holds the element references copied from the caller's list. Later changes to that list do
     * not show until addadata is called again, and a null argument just empties the rows.
     */
    List<MessagsInfo.DataBean> data = new ArrayList<>();

    public MessageRecyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows: every refresh and load-more asks for the whole list again.
     */
    public void addadata(List<MessagsInfo.DataBean> d) {
        data.clear();
        if (d != null) data.addAll(d);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row layout, so viewType is not consulted.
        return new ItemViewHolder(inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder ih = (ItemViewHolder) holder;
        MessagsInfo.DataBean bean = data.get(position);
        // Each null field becomes an empty string, so a recycled row never keeps text from the
        // item it showed before.
        ih.message_title.setText(bean.getTitle() == null ? "" : bean.getTitle());
        ih.message_time.setText(bean.getCtime() == null ? "" : bean.getCtime());
        ih.message_content.setText(bean.getContent() == null ? "" : bean.getContent());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView message_title;
        TextView message_time;
        TextView message_content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            message_title = (TextView) itemView.findViewById(R.id.message_title);
            message_time = (TextView) itemView.findViewById(R.id.message_time);
            message_content = (TextView) itemView.findViewById(R.id.message_content);
        }
    }
}
