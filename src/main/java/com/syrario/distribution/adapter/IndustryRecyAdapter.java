/*
 * Lists LoveInfo entries by name and shows a check mark next to those already chosen. The choice
 * is read from static fields in PublicDatas on every bind, so the adapter holds no selection state
 * of its own. A tap writes the choice back to those statics and redraws the whole list, and any
 * screen reading them sees the same value.
 */
package com.syrario.distribution.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrario.distribution.Datas.Model.LoveInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice lists of IndustryActivity (HY) and LoveListActivity (LOVE). A tap on an industry
 * stores its name in PublicDatas.HY and closes the screen; a tap on an interest adds its name to
 * or removes it from the comma-joined PublicDatas.LOve. UserInfoActivity reads both back in
 * onStart.
 */
public class IndustryRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** 行业: one choice, the same number as the get-like "type" it lists. */
    public static final int HY = 1;
    /** 爱好: several choices. */
    public static final int LOVE = 2;

    Context context;
    int type;
    LayoutInflater inflater;
    /**
     * Rows are replaced wholesale by adddatas; positions index straight into this list.
     */
    List<LoveInfo.DataBean> data = new ArrayList<>();

    public IndustryRecyAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows with the given list.
     */
    public void adddatas(List<LoveInfo.DataBean> d) {
        data.clear();
        if (d != null) data.addAll(d);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_industry, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder ih = (ItemViewHolder) holder;
        // name is captured for the listener, which is rebuilt on every bind, so a recycled row
        // always acts on the name it currently shows.
        final String name = data.get(position).getName();
        ih.industry_name.setText(name);
        ih.industry_check.setVisibility(isChosen(name) ? View.VISIBLE : View.GONE);
        ih.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == HY) {
                    PublicDatas.HY = name;
                    // The redraw comes before finish, so the check mark moves even when the
                    // context is not an Activity and the list stays on screen.
                    notifyDataSetChanged();
                    if (context instanceof Activity) ((Activity) context).finish();
                } else {
                    toggleLove(name);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A null name is never chosen. HY compares the name exactly with PublicDatas.HY. LOVE checks
     * membership in the parsed list, so names match only as whole entries: with LOve "music,art",
     * the name "mus" is not chosen.
     */
    private boolean isChosen(String name) {
        if (name == null) return false;
        if (type == HY) return name.equals(PublicDatas.HY);
        return loves().contains(name);
    }

    /**
     * Splits PublicDatas.LOve on commas, trims each piece and drops empty ones; a null string
     * gives an empty list. For " a,,b " the result is [a, b].
     */
    private List<String> loves() {
        List<String> list = new ArrayList<>();
        if (PublicDatas.LOve == null) return list;
        for (String s : PublicDatas.LOve.split(",")) {
            if (!s.trim().isEmpty()) list.add(s.trim());
        }
        return list;
    }

    /**
     * Removes the name if present, otherwise appends it, then rejoins the list with commas and no
     * spaces. From "a,b", toggling b gives "a" and toggling c gives "a,b,c". Removing the last
     * name leaves an empty string, not null. list.remove drops only the first match, so a name
     * stored twice stays after one toggle.
     */
    private void toggleLove(String name) {
        if (name == null) return;
        List<String> list = loves();
        if (list.contains(name)) {
            list.remove(name);
        } else {
            list.add(name);
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) sb.append(",");
            sb.append(s);
        }
        PublicDatas.LOve = sb.toString();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView industry_name;
        TextView industry_check;

        public ItemViewHolder(View itemView) {
            super(itemView);
            industry_name = (TextView) itemView.findViewById(R.id.industry_name);
            industry_check = (TextView) itemView.findViewById(R.id.industry_check);
        }
    }
}
