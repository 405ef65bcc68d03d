/*
 * Lists user comments from a UserAllInfo response, one row each with avatar, nickname, time, text
 * and star rating. addData swaps in a new list and refreshes the view. onBindViewHolder reads one
 * CommentBean per position, substitutes defaults for a missing nickname or content, and loads the
 * avatar through Picasso from the URL that PublicDatas builds.
 */
package com.syrario.distribution.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syrario.distribution.Datas.Model.UserAllInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.lzy.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommitRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<UserAllInfo.DataBean.CommentBean> comment=new ArrayList<>();
    private final LayoutInflater inflater;
    public CommitRecyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Copies the given comments into the adapter's own list and redraws all rows; passing an empty
     * list clears the view.
     */
    public void addData(List<UserAllInfo.DataBean.CommentBean> comment){
        this.comment.clear();
        this.comment.addAll(comment);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_commit_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        UserAllInfo.DataBean.CommentBean commentBean = comment.get(position);
        // A null nickname shows a fixed default display name instead of a blank.
        itemViewHolder.nickname.setText(commentBean.getNickname()==null?"闪送用户":commentBean.getNickname());
        itemViewHolder.time.setText(commentBean.getCtime());
        // A null content becomes an empty string, so a reused row never keeps the previous
        // comment's text.
        itemViewHolder.comm_t.setText(commentBean.getContent()==null?"":commentBean.getContent());
        // The star value is passed straight to the RatingBar, which draws it against its own star
        // count.
        itemViewHolder.ratingBar.setRating(commentBean.getStar());
          // Picasso shows the tx drawable until the avatar image arrives.
          Picasso.with(context).load(PublicDatas.getImgUrl(commentBean.getHeader())).placeholder(R.drawable.tx).into(((ItemViewHolder) holder).img);
    }

    @Override
    public int getItemCount() {
        return comment.size();
    }
    class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView nickname,time,comm_t;
        CircleImageView img;
        RatingBar ratingBar;

        /**
         * Looks up the row's views once, so each bind reuses them.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (CircleImageView) itemView.findViewById(R.id.user_img);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            time = (TextView) itemView.findViewById(R.id.time);
            comm_t = (TextView) itemView.findViewById(R.id.comm_t);
            ratingBar = (RatingBar) itemView.findViewById(R.id.my_ratingbar);

        }
    }

}
