/*
 * Shows a list of followed users, one item_follow row per entry of the list passed to the
 * constructor. Each row shows the nickname, an age and job line, an avatar and a sex icon. Tapping
 * a row opens NewUserActivity with that entry's user id as the "to_uid" extra. The adapter keeps a
 * reference to the caller's list, so its count and rows follow that list whenever the RecyclerView
 * rebinds.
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

public class WDGZFollowRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "我的关注";
    Context context;
    LayoutInflater inflater;
    MyFollowInfo info;
    List<MyFollowInfo.DataBean.MyBean> my;
    int postionSize;

    public enum ITEM_TYPE {
        title, body
    }

    /**
     * The list must be non-null, since getItemCount calls size() on it.
     */
    public WDGZFollowRecyAdapter(Context context, List<MyFollowInfo.DataBean.MyBean> my) {
        this.context = context;
        this.info = info;
        inflater = LayoutInflater.from(context);
        this.my = my;
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from item_follow regardless of viewType.
        return new ItemViewHolder(inflater.inflate(R.layout.item_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Declared final so the click listener below keeps this row's entry.
        final MyFollowInfo.DataBean.MyBean toBean = my.get(position);
        //昵称
        viewHolder.nickname.setText(toBean.getNickname() == null ? "闪送用户" : toBean.getNickname());
        //年龄和工作类型
        viewHolder.hangye.setText(toBean.getAge() == null ? "" : toBean.getAge()+"."+(toBean.getJob_type() == null ? "" : toBean.getJob_type()));
        Picasso.with(context).load(PublicDatas.getImgUrl(toBean.getHeader())).placeholder(R.drawable.tx).into(viewHolder.user_img);
        //设置性别
        String sexi = toBean.getSex() + "";
        if (("1".equals(sexi))) {
                viewHolder.sex_img.setVisibility(View.VISIBLE);
                viewHolder.sex_img.setBackgroundResource(R.drawable.circular_boy);
                viewHolder.sex_img.setImageResource(R.drawable.boy);
        } else if ("2".equals(sexi)) {
            viewHolder.sex_img.setVisibility(View.VISIBLE);
            viewHolder.sex_img.setBackgroundResource(R.drawable.circular_girl);
            viewHolder.sex_img.setImageResource(R.drawable.gril);
        } else {
            viewHolder.sex_img.setVisibility(View.GONE);
        }
        //设置点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: "+toBean.getUser_id() );
                    Intent intent = new Intent(context, NewUserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The user id is sent as a String extra under "to_uid".
                    intent.putExtra("to_uid", toBean.getUser_id()+"");
                    context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return my.size();
    }

    class Title extends RecyclerView.ViewHolder {

        TextView title;

        public Title(View itemView) {
            super(itemView);
            title = (TextView) itemView;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView user_img;
        TextView nickname;
        TextView hangye;
        ImageView sex_img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            user_img = (CircleImageView) itemView.findViewById(R.id.user_img);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            hangye = (TextView) itemView.findViewById(R.id.hangye);
            sex_img = (ImageView) itemView.findViewById(R.id.sex_img);
        }
    }
}
