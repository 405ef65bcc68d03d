/*
 * Renders one UserAllInfo as a RecyclerView list. Position 0 is a profile header, position 1 is a
 * stats and authentication panel, and each later position is one entry of the data's comment list.
 * The constructor sorts those comments and fixes the row count at comment count plus two, which is
 * why binding reads comment `position - 2`. The adapter is also the click listener for the header
 * and panel views. It routes clicks by view id to other activities, or to the hosting
 * NewUserActivity's dialog. Binding and clicks both depend on the shared ismy flag and the isAut
 * status.
 */
package com.syrario.distribution.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrario.distribution.Datas.Model.UserAllInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.activity.AuthenticationActivity;
import com.syrario.distribution.activity.FollowActivity;
import com.syrario.distribution.activity.MyMoneyActivity;
import com.syrario.distribution.activity.NewUserActivity;
import com.syrario.distribution.activity.ShowImgActivity;
import com.syrario.distribution.activity.UserInfoActivity;
import com.syrario.distribution.tools.StartBar;
import com.syrario.distribution.tools.TimeTools;
import com.donkingliang.labels.LabelsView;
import com.lzy.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    private final LayoutInflater inflater;
    /**
     * When false, the panel hides its user_data section, and clicks on the authentication view and
     * on the user_head view do nothing.
     */
    boolean ismy;
    /**
     * Status code set from outside. It is read only when the data's isAuth() is false: 2 and 4 get
     * their own panel texts and click behaviour, and every other value is treated as not
     * authenticated.
     */
    public int isAut;
    /**
     * Filled by casting the constructor's context, so the context must be a NewUserActivity or
     * construction throws ClassCastException.
     */
    NewUserActivity activity;
    /**
     * Row count returned by getItemCount. It stays 0 when the constructor gets a null UserAllInfo.
     */
    int postionSize;

    /**
     * The ordinals serve as view-type ints: head 0, body 1, list 2.
     */
    public enum ITEM_TYPE {
        head, body, list;

    }

    public int getIsAut() {
        return isAut;
    }

    /**
     * Nothing is notified here, so a new value shows only when the panel row is bound again.
     */
    public void setIsAut(int isAut) {
        this.isAut = isAut;
    }

    /**
     * May be null at construction, but every bind method dereferences it, so rows are only bound
     * when it is non-null.
     */
    UserAllInfo userAllInfo;

    /**
     * Sorting runs before the count is taken. The count is fixed from then on unless
     * getPostionSize is called again.
     */
    public UserRecyAdapter(Context context, boolean ismy, UserAllInfo userAllInfo) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.ismy = ismy;
        activity = (NewUserActivity) context;
        this.userAllInfo = userAllInfo;
        setdatas();
        getPostionSize();
    }

    //对数据进行排序
    private void setdatas() {
        // Orders comments by the strings TimeTools.dateToStamp1 makes from each ctime, largest
        // first. Strings compare character by character, so this matches numeric order only for
        // stamps of equal length.
        Comparator<UserAllInfo.DataBean.CommentBean> comparator = new Comparator<UserAllInfo.DataBean.CommentBean>() {
            private String time2 = "";
            private String time1 = "";

            @Override
            public int compare(UserAllInfo.DataBean.CommentBean o1, UserAllInfo.DataBean.CommentBean o2) {

                // A ParseException is only printed, and compare still returns a result from the
                // fields.
                try {
                    time1 = TimeTools.dateToStamp1(o2.getCtime());
                    time2 = TimeTools.dateToStamp1(o1.getCtime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Comparing o2's stamp to o1's reverses the natural order. Example: o1 "1500", o2
                // "1600" gives a positive result, so o1 sorts after o2 and "1600" comes first.
                return time1.compareTo(time2);
            }
        };
        // Collections.sort reorders the list returned by getComment() in place. When userAllInfo
        // is non-null, getData() and getComment() must also be non-null.
        if (userAllInfo != null) Collections.sort(userAllInfo.getData().getComment(), comparator);
    }

    public void getPostionSize() {
        if (userAllInfo != null) {
            // The +2 covers the header and the panel. Example: 3 comments give 5 rows, where
            // positions 2, 3 and 4 show comments 0, 1 and 2.
            postionSize = userAllInfo.getData().getComment().size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type depends only on position: 0 is the header, 1 is the panel, and 2 or more is a
        // comment row.
        return (position == 0) ? ITEM_TYPE.head.ordinal() : (position == 1) ? ITEM_TYPE.body.ordinal() : ITEM_TYPE.list.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType == ITEM_TYPE.head.ordinal()) ? new Heard(inflater.inflate(R.layout.pull_header, parent, false)) : (viewType == ITEM_TYPE.body.ordinal()) ? new BodyOhter(inflater.inflate(R.layout.pull_user_sc_02, parent, false)) : new Bodylist(inflater.inflate(R.layout.item_commit_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Heard) {
            heardDatasSet(holder);

        } else if (holder instanceof BodyOhter) {
            bodyDataSet(holder);
        } else {
            final Bodylist bodylist = (Bodylist) holder;
            // Subtracting 2 skips the header and panel rows, matching the +2 in getPostionSize.
            final UserAllInfo.DataBean.CommentBean commentBean = userAllInfo.getData().getComment().get(position - 2);
            // A null nickname falls back to a fixed default name, the same text the header uses.
            bodylist.l_nickname.setText(commentBean.getNickname() == null ? "闪送用户" : commentBean.getNickname());
            bodylist.l_time.setText(commentBean.getCtime());
            bodylist.l_comm_t.setText(commentBean.getContent() == null ? "" : commentBean.getContent());
            Log.e("数据",commentBean.getStar() + "");
            int star = commentBean.getStar();
            // StartBar draws into the row's li_start layout from the comment's star value. The
            // switch below separately colours the fixed star images.
            new StartBar(context, bodylist.li_start).init(5, star, 15);
            // A star value of n gives the start_huang background to the first n star images.
            // Values outside 1 to 5 leave all five as the layout set them.
            switch (star) {
                case 1:
                    bodylist.imageView_start.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                    break;
                case 2:
                    bodylist.imageView_start.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                    bodylist.imageView_start01.setBackground(context.getResources().getDrawable(R.drawable.start_huang));

                    break;
                case 3:
                    bodylist.imageView_start.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                    bodylist.imageView_start01.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                    bodylist.imageView_start02.setBackground(context.getResources().getDrawable(R.drawable.start_huang));

                    break;
                case 4:
                    bodylist.imageView_start.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                    bodylist.imageView_start01.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                    bodylist.imageView_start02.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                    bodylist.imageView_start03.setBackground(context.getResources().getDrawable(R.drawable.start_huang));

                    break;
                case 5:
                    bodylist.imageView_start.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                    bodylist.imageView_start01.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                    bodylist.imageView_start02.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                    bodylist.imageView_start03.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                    bodylist.imageView_start04.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                    break;
                default:
                    break;
            }
            // The header value is turned into a URL by PublicDatas.getImgUrl. The tx drawable
            // shows until Picasso finishes loading.
            Picasso.with(context).load(PublicDatas.getImgUrl(commentBean.getHeader())).placeholder(R.drawable.tx).into(bodylist.l_user_img);
        }
    }

    /**
     * Binds the panel row. It registers this adapter for three click targets and fills the star
     * images, order count, labels, money, follow count and authentication state.
     */
    private void bodyDataSet(RecyclerView.ViewHolder holder) {
        final BodyOhter bodyOhter = (BodyOhter) holder;
        if (!ismy) {
            bodyOhter.user_data.setVisibility(View.GONE);
        }
        bodyOhter.to_my_money.setOnClickListener(this);
        bodyOhter.to_my_gz.setOnClickListener(this);
        bodyOhter.authentication.setOnClickListener(this);


        // If getStar has a fractional part, the int cast drops it. Example: 4.7 becomes 4, so four
        // images turn yellow.
        int star = (int) userAllInfo.getData().getStar();
        //星星数量
        switch (star) {
            case 1:
                bodyOhter.imageView_start.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                break;
            case 2:
                bodyOhter.imageView_start.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                bodyOhter.imageView_start01.setBackground(context.getResources().getDrawable(R.drawable.start_huang));

                break;
            case 3:
                bodyOhter.imageView_start.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                bodyOhter.imageView_start01.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                bodyOhter.imageView_start02.setBackground(context.getResources().getDrawable(R.drawable.start_huang));

                break;
            case 4:
                bodyOhter.imageView_start.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                bodyOhter.imageView_start01.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                bodyOhter.imageView_start02.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                bodyOhter.imageView_start03.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                break;
            case 5:
                bodyOhter.imageView_start.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                bodyOhter.imageView_start01.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                bodyOhter.imageView_start02.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                bodyOhter.imageView_start03.setBackground(context.getResources().getDrawable(R.drawable.start_huang));
                bodyOhter.imageView_start04.setBackground(context.getResources().getDrawable(R.drawable.start_huang));

                break;
            default:
                break;
        }
        //接单次数
        bodyOhter.order_number.setText(userAllInfo.getData().getOrder_num() + "(次)");
//赏识
        List<UserAllInfo.DataBean.ComBean> com = userAllInfo.getData().getCom();
        // Each ComBean becomes a label of its content, a space, then its num. Example: content
        // "fast" and num 3 give "fast 3".
        ArrayList<String> datas = new ArrayList<String>();
        datas.clear();
        for (int i = 0; i < com.size(); i++) {
            datas.add(com.get(i).getContent() + " " + com.get(i).getNum());
        }
        bodyOhter.labels.setLabels(datas);


        bodyOhter.money.setText(userAllInfo.getData().getMoney() + "元");
        bodyOhter.number.setText(userAllInfo.getData().getFollow_count() + "位");
        // A true isAuth() wins over isAut. Otherwise 2 shows an under-review state in orange, 4
        // shows a rejected state in red with the is_auth_h background, and anything else shows a
        // not-yet-authenticated state in green.
        if (userAllInfo.getData().isAuth()) {
            bodyOhter.is_auth.setBackgroundResource(R.drawable.is_auth_t);
            bodyOhter.is_auth.setText("已实名认证");
            bodyOhter.is_auth.setTextColor(Color.parseColor("#EDA431"));
            bodyOhter.auth_t.setTextColor(Color.parseColor("#EDA431"));
            bodyOhter.auth_t.setText("已完成实名认证");
        } else {
            if (isAut == 2) {
                bodyOhter.is_auth.setBackgroundResource(R.drawable.is_auth_t);
                bodyOhter.is_auth.setTextColor(Color.parseColor("#EDA431"));
                bodyOhter.auth_t.setTextColor(Color.parseColor("#EDA431"));
                bodyOhter.is_auth.setText("认证审核中");
                bodyOhter.auth_t.setText("实名认证审核中");
            } else if (isAut == 4) {
                bodyOhter.is_auth.setBackgroundResource(R.drawable.is_auth_h);
                bodyOhter.is_auth.setTextColor(Color.parseColor("#FF0000"));
                bodyOhter.auth_t.setTextColor(Color.parseColor("#FF0000"));
                bodyOhter.is_auth.setText("未实名认证");
                bodyOhter.auth_t.setText("实名认证未通过");
            } else {
                bodyOhter.is_auth.setBackgroundResource(R.drawable.is_auth_f);
                bodyOhter.is_auth.setTextColor(Color.parseColor("#4DD723"));
                bodyOhter.auth_t.setTextColor(Color.parseColor("#4DD723"));
                bodyOhter.is_auth.setText("未实名认证");
                bodyOhter.auth_t.setText("未完成实名认证");
            }
        }
    }

    /**
     * Binds the header row from the data's info object, using fixed fallbacks when that object is
     * null. It also makes this adapter the click listener for the row and the avatar.
     */
    private void heardDatasSet(RecyclerView.ViewHolder holder) {
        final Heard heard = (Heard) holder;
        if (userAllInfo.getData().getInfo() != null) {
            Picasso.with(context).load(PublicDatas.getImgUrl(userAllInfo.getData().getInfo().getHeader())).placeholder(R.drawable.tx).into(heard.user_img);
            // Null nickname and sign each fall back to a fixed text. When info is missing
            // entirely, the sign is hidden instead.
            heard.nickname.setText(userAllInfo.getData().getInfo().getNickname() == null ? "闪送用户" : userAllInfo.getData().getInfo().getNickname());
            heard.sign.setText(userAllInfo.getData().getInfo().getSign() == null ? "同城闪送" : userAllInfo.getData().getInfo().getSign());
            // Sex is an Integer: 1 shows the boy icon, 2 the girl icon, and null or any other
            // value hides the icon.
            Integer sexi = userAllInfo.getData().getInfo().getSex();
            if (sexi == null) {
                heard.sex_img.setVisibility(View.GONE);
            } else if (sexi == null) {
                heard.sex_img.setVisibility(View.GONE);
            } else if (1 == sexi) {
                heard.sex_img.setVisibility(View.VISIBLE);
                heard.sex_img.setBackgroundResource(R.drawable.circular_boy);
                heard.sex_img.setImageResource(R.drawable.boy);
            } else if (2 == sexi) {
                heard.sex_img.setVisibility(View.VISIBLE);
                heard.sex_img.setBackgroundResource(R.drawable.circular_girl);
                heard.sex_img.setImageResource(R.drawable.gril);
            } else {
                heard.sex_img.setVisibility(View.GONE);
            }
        } else {
            // Same fixed image address that onClick passes as the path when info is null.
            Picasso.with(context).load("http://media.example/attachment/avatar/user/banjigerenziliao.png").placeholder(R.drawable.tx).into(heard.user_img);
            heard.nickname.setText("闪送用户");
            heard.sign.setVisibility(View.GONE);
            heard.sex_img.setVisibility(View.GONE);
        }
        // Clicks on the whole row go through onClick's id switch, so they act only if the row's
        // root view carries one of the handled ids, such as user_head.
        heard.itemView.setOnClickListener(this);
        heard.user_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the header and panel views, so the view id alone decides the action.
        // Unhandled ids do nothing.
        switch (v.getId()) {
            case R.id.user_img:
                Intent intent1 = new Intent(context, ShowImgActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (userAllInfo.getData().getInfo() != null) {
                    // Passes the raw header value as the path extra, not the URL built by
                    // PublicDatas.getImgUrl.
                    intent1.putExtra("path", userAllInfo.getData().getInfo().getHeader());
                } else {
                    intent1.putExtra("path", "http://media.example/attachment/avatar/user/banjigerenziliao.png");
                }
                context.startActivity(intent1);
                break;
            case R.id.authentication:

                // Acts only on one's own profile. If authenticated, or under review (2) or
                // rejected (4), it opens AuthenticationActivity; otherwise it asks the hosting
                // NewUserActivity to show its dialog.
                if (ismy) {
                    if (userAllInfo.getData().isAuth()) {
                        Intent intent2 = new Intent(context, AuthenticationActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    } else {
                        if (isAut == 2 || isAut == 4) {
                            Intent intent2 = new Intent(context, AuthenticationActivity.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);

                        } else {
                            //去认证
                            activity.ShowCityDaialog();
                        }
                    }
                }
                break;
            case R.id.to_my_gz:
                Intent intent = new Intent(context, FollowActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.to_my_money:
                Intent intent3 = new Intent(context, MyMoneyActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent3);
                break;
            case R.id.user_head:
                if (ismy) {
                    //去个人信息界面
                    Intent intent4 = new Intent(context, UserInfoActivity.class);
                    intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent4);
                }
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Returns the count computed in the constructor, not the live list size, so comments added
        // later appear only after getPostionSize is called again.
        return postionSize;
    }

    /**
     * Holder for position 0: avatar, nickname, sign and sex icon from pull_header.
     */
    class Heard extends RecyclerView.ViewHolder {
        //头部的用户头像    用户名称   签名   用户性别
        CircleImageView user_img;
        TextView nickname;
        TextView sign;
        ImageView sex_img;

        public Heard(View itemView) {
            super(itemView);
            user_img = (CircleImageView) itemView.findViewById(R.id.user_img);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            sign = (TextView) itemView.findViewById(R.id.sign);
            sex_img = (ImageView) itemView.findViewById(R.id.sex_img);
        }
    }

    /**
     * Holder for position 1. The five star images come from the l_pingfeng through l_pingfeng04
     * ids.
     */
    class BodyOhter extends RecyclerView.ViewHolder {
        //用户信息    用户个人信息      用户赏识
        View user_data;
        View to_my_money;
        View to_my_gz;
        View authentication;
        TextView money;
        TextView number;
        ImageView imageView_start;
        ImageView imageView_start01;
        ImageView imageView_start02;
        ImageView imageView_start03;
        ImageView imageView_start04;
        TextView order_number;
        LabelsView labels;
        TextView is_auth;
        TextView auth_t;


        public BodyOhter(View itemView) {
            super(itemView);
            user_data = itemView.findViewById(R.id.user_data);
            to_my_money = itemView.findViewById(R.id.to_my_money);
            to_my_gz = itemView.findViewById(R.id.to_my_gz);
            authentication = itemView.findViewById(R.id.authentication);
            money = (TextView) itemView.findViewById(R.id.money);
            number = (TextView) itemView.findViewById(R.id.number);
            is_auth = (TextView) itemView.findViewById(R.id.is_auth);
            auth_t = (TextView) itemView.findViewById(R.id.auth_t);
            order_number = (TextView) itemView.findViewById(R.id.order_number);
            imageView_start = (ImageView) itemView.findViewById(R.id.l_pingfeng);
            imageView_start01 = (ImageView) itemView.findViewById(R.id.l_pingfeng01);
            imageView_start02 = (ImageView) itemView.findViewById(R.id.l_pingfeng02);
            imageView_start03 = (ImageView) itemView.findViewById(R.id.l_pingfeng03);
            imageView_start04 = (ImageView) itemView.findViewById(R.id.l_pingfeng04);
            labels = (LabelsView) itemView.findViewById(R.id.labels);
        }
    }

    String[] code = {
            "",
            "提交审核",
            "审核中",
            "已认证",
            "未通过，修改后提交",
    };

    /**
     * Holder for comment rows. li_start receives the StartBar drawing, and the star images use the
     * same l_pingfeng ids as the panel.
     */
    class Bodylist extends RecyclerView.ViewHolder {
         LinearLayout li_start;
         CircleImageView l_user_img;
         TextView l_nickname;
         TextView l_time;
         TextView l_comm_t;
         ImageView imageView_start;
        ImageView imageView_start01;
        ImageView imageView_start02;
        ImageView imageView_start03;
        ImageView imageView_start04;

        public Bodylist(View itemView) {
            super(itemView);
            li_start = (LinearLayout) itemView.findViewById(R.id.li_start);
            l_user_img = (CircleImageView) itemView.findViewById(R.id.l_user_img);
            l_nickname = (TextView) itemView.findViewById(R.id.l_nickname);
            l_time = (TextView) itemView.findViewById(R.id.l_time);
            l_comm_t = (TextView) itemView.findViewById(R.id.l_comm_t);
            imageView_start = (ImageView) itemView.findViewById(R.id.l_pingfeng);
            imageView_start01 = (ImageView) itemView.findViewById(R.id.l_pingfeng01);
            imageView_start02 = (ImageView) itemView.findViewById(R.id.l_pingfeng02);
            imageView_start03 = (ImageView) itemView.findViewById(R.id.l_pingfeng03);
            imageView_start04 = (ImageView) itemView.findViewById(R.id.l_pingfeng04);
        }
    }
}
