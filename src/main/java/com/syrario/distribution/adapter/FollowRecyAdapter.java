/*
 * Shows two follow lists from one MyFollowInfo in a single RecyclerView, each headed by a title
 * row. The constructor calls getpostionSize, which picks a layout code from which lists are
 * non-null and computes the row count. getItemViewType and onBindViewHolder then use that same
 * code to map each position to a title or to an entry. Entries of the "my" list are copied into
 * ToBean objects, so both lists bind through the same row code. info.getData() must be non-null,
 * and code and count change only when getpostionSize runs.
 */
package com.syrario.distribution.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

public class FollowRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    MyFollowInfo info;
    LayoutInflater inflater;
    /**
     * Total rows including titles, returned by getItemCount.
     */
    int postionSize;
    /**
     * Layout code from getpostionSize; the position mapping in the other methods depends on it.
     */
    int code;

    public FollowRecyAdapter(Context context, MyFollowInfo info) {
        this.context = context;
        this.info = info;
        inflater = LayoutInflater.from(context);
        getpostionSize();
    }

    // code: 0 both lists, 1 only "my", 2 only "to", 3 none; each present list gets a title row
    public void getpostionSize() {
        // An empty but non-null list still counts as present and gets its title row. For example,
        // a "to" list of 3 and a "my" list of 2 give code 0 and 2 + 3 + 2 = 7 rows.
        if (info.getData().getMy() != null && info.getData().getTo() != null) {
            code = 0;
            postionSize = info.getData().getMy().size() + info.getData().getTo().size() + 2;
        } else if (info.getData().getMy() != null && info.getData().getTo() == null) {
            code = 1;
            postionSize = info.getData().getMy().size() + 1;
        } else if (info.getData().getMy() == null && info.getData().getTo() != null) {
            code = 2;
            postionSize = info.getData().getTo().size() + 1;
        } else {
            code = 3;
            postionSize = 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With both lists, "to" comes first: its title sits at 0 and its entries at 1..to.size().
        // A second title follows at to.size() + 1, then the "my" entries. A "to" list of 3 puts
        // the second title at position 4.
        if (code == 0) {
            if (position == 0) {
                return ITEM_TYPE.title.ordinal();
            } else if (position == info.getData().getTo().size() + 1) {
                return ITEM_TYPE.title.ordinal();
            } else {
                return ITEM_TYPE.body.ordinal();
            }
        } else {
            // With one list there is a single title at position 0; code 3 never gets here because
            // its count is 0.
            if (position == 0) {
                return ITEM_TYPE.title.ordinal();
            } else {
                return ITEM_TYPE.body.ordinal();
            }
        }
    }

    /**
     * The ordinals serve as the view-type ints, so reordering the constants changes the type
     * values.
     */
    public enum ITEM_TYPE {
        title, body
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than body gets a title holder.
        if (viewType == ITEM_TYPE.body.ordinal()) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_follow, parent, false));
        } else {
            return new Title(inflater.inflate(R.layout.item_title, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemView = (ItemViewHolder) holder;
            MyFollowInfo.DataBean.ToBean toBean;
            if (code == 0) {
                // Positions up to to.size() are "to" entries, shifted by one for the leading
                // title.
                if (position <= info.getData().getTo().size()) {
                    toBean = info.getData().getTo().get(position - 1);
                } else {
                    // Skips both titles and the "to" block. With a "to" list of 3, position 5 maps
                    // to "my" index 0 and position 6 to index 1.
                    int index = position - 2 - info.getData().getTo().size();
                    MyFollowInfo.DataBean.MyBean myBean = info.getData().getMy().get(index);
                    // A fresh ToBean with nulls replaced by empty strings, so the shared binding
                    // below works for both lists.
                    toBean = new MyFollowInfo.DataBean.ToBean();
                    toBean.setAge(myBean.getAge() == null ? "" : myBean.getAge());
                    toBean.setHeader(myBean.getHeader() == null ? "" : myBean.getHeader());
                    toBean.setJob_type(myBean.getJob_type() == null ? "" : myBean.getJob_type());
                    toBean.setNickname(myBean.getNickname() == null ? "" : myBean.getNickname());
                    toBean.setSex(Integer.valueOf(myBean.getSex()) == null ? 0 : myBean.getSex());
                    toBean.setUser_id(myBean.getUser_id());
                }
            } else if (code == 1) {
                MyFollowInfo.DataBean.MyBean myBean = info.getData().getMy().get(position - 1);
                toBean = new MyFollowInfo.DataBean.ToBean();
                toBean.setAge(myBean.getAge() == null ? "" : myBean.getAge());
                toBean.setHeader(myBean.getHeader() == null ? "" : myBean.getHeader());
                toBean.setJob_type(myBean.getJob_type() == null ? "" : myBean.getJob_type());
                toBean.setNickname(myBean.getNickname() == null ? "" : myBean.getNickname());
                toBean.setSex(Integer.valueOf(myBean.getSex()) == null ? 0 : myBean.getSex());
                toBean.setUser_id(myBean.getUser_id());
            } else {
                // Reached only for code 2, because code 3 yields no rows.
                toBean = info.getData().getTo().get(position - 1);
            }

            itemView.nickname.setText(toBean.getNickname() == null ? "闪送用户" : toBean.getNickname());
            // A null age leaves the line blank even when a job is present. Otherwise age "25" with
            // job "driver" gives "25.driver", and a null job gives "25.".
            itemView.hangye.setText(toBean.getAge() == null ? "" : toBean.getAge() + "." + (toBean.getJob_type() == null ? "" : toBean.getJob_type()));
            Picasso.with(context).load(PublicDatas.getImgUrl(toBean.getHeader())).placeholder(R.drawable.tx).into(itemView.user_img);
            // Sex is compared as text: 1 and 2 each show the icon with its own background and
            // image, and any other value hides it.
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
            // Final copy for the anonymous click handler.
            final MyFollowInfo.DataBean.ToBean finalToBean = toBean;
            itemView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tapped user's page, passing the user id under "to_uid".
                    Intent intent = new Intent(context, NewUserActivity.class);
                    intent.putExtra("to_uid", finalToBean.getUser_id());
                    context.startActivity(intent);
                }
            });
        } else {
            Title title = (Title) holder;
            // In code 0 the title at position 0 gets one text and the second title the other;
            // codes 1 and 2 each show one of the two texts.
            if (code == 0) {
                if (position == 0) {
                    title.title.setText("我的关注");
                } else {
                    title.title.setText("关注我的");
                }
            } else if (code == 1) {
                title.title.setText("关注我的");
            } else {
                title.title.setText("我的关注");
            }
        }
    }

    @Override
    public int getItemCount() {
        return postionSize;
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
            // The item_title layout's root view is the TextView itself, so the cast gives it
            // directly.
            title = (TextView) itemView;

        }
    }

}
