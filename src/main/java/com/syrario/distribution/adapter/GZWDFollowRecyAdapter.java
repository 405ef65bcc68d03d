/*
 * Shows one flat list of followed-user entries (ToBean), with avatar, nickname, an age-and-job
 * line and a sex icon, and opens the user's page on tap. Every row uses the item_follow layout, so
 * onCreateViewHolder ignores viewType. onBindViewHolder reads the entry at the same position in
 * the list passed to the constructor.
 */
package com.syrario.distribution.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrario.distribution.Datas.Model.MyFollowInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.activity.NewUserActivity;
import com.lzy.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GZWDFollowRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "关注列表";
    Context context;
    MyFollowInfo info;
    LayoutInflater inflater;
    int postionSize;
    List<MyFollowInfo.DataBean.ToBean> my;

    /**
     * The list is kept by reference, not copied, so the row count follows it; it must be non-null
     * because getItemCount reads its size.
     */
    public GZWDFollowRecyAdapter(Context context, List<MyFollowInfo.DataBean.ToBean> my) {
        this.context = context;
        this.info = info;
        inflater = LayoutInflater.from(context);
        this.my = my;
    }

    public enum ITEM_TYPE {
        title, body
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(inflater.inflate(R.layout.item_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemView = (ItemViewHolder) holder;

        // Final so the click handler below can read this row's entry.
        final MyFollowInfo.DataBean.ToBean toBean = my.get(position);
        // A null nickname shows a fixed default display name.
        itemView.nickname.setText(toBean.getNickname() == null ? "闪送用户" : toBean.getNickname());
        // Uses the same format as FollowRecyAdapter: a null age gives a blank line, otherwise the
        // age, a dot, then the job or nothing.
        itemView.hangye.setText(toBean.getAge() == null ? "" : toBean.getAge() + "." + (toBean.getJob_type() == null ? "" : toBean.getJob_type()));
        Picasso.with(context).load(PublicDatas.getImgUrl(toBean.getHeader())).placeholder(R.drawable.tx).into(itemView.user_img);
        // Sex is turned into text and compared; values other than 1 and 2 hide the icon.
        String sex = toBean.getSex() + "";
        if ("1".equals(sex)) {
            itemView.sex_img.setVisibility(View.VISIBLE);
            itemView.sex_img.setBackgroundResource(R.drawable.circular_boy);
            itemView.sex_img.setImageResource(R.drawable.boy);
        } else if ("2".equals(sex)) {
            itemView.sex_img.setVisibility(View.VISIBLE);
            itemView.sex_img.setBackgroundResource(R.drawable.circular_girl);
            itemView.sex_img.setImageResource(R.drawable.gril);
        } else {
            itemView.sex_img.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewUserActivity.class);
                // Logs the id of each tapped entry at error level.
                Log.e(TAG, "onClick: "+ toBean.getUser_id());
                // The extra is stored as a String, built by concatenating the id onto an empty
                // string.
                intent.putExtra("to_uid", "" + toBean.getUser_id());
                // NEW_TASK lets startActivity work even when the context passed in is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return my.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView user_img;
        TextView nickname, hangye;
        ImageView sex_img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            user_img = (CircleImageView) itemView.findViewById(R.id.user_img);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            hangye = (TextView) itemView.findViewById(R.id.hangye);
            sex_img = (ImageView) itemView.findViewById(R.id.sex_img);

        }
    }

    class Title extends RecyclerView.ViewHolder {
        TextView title;

        public Title(View itemView) {
            super(itemView);
            title = (TextView) itemView;
        }
    }

}
