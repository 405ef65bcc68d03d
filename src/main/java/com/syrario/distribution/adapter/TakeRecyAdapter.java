/*
 * Shows order cards in a RecyclerView and lets the user open an order or grab it. addDatas and
 * clearDatas change the shared data list; each bind fills one row from it. The row's label,
 * colours and fee depend on the adapter's type and on the order's order_status. Tapping a row
 * opens GoodsActivity. Tapping the button in TAKE or HOME lists posts a grab request, and a parsed
 * reply removes that order from the list.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.Messag;
import com.syrario.distribution.Datas.Model.OrderListInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Datas.UTYPE;
import com.syrario.distribution.R;
import com.syrario.distribution.activity.GoodsActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.TimeTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static android.content.ContentValues.TAG;

public class TakeRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Labels are indexed by order_status, so a status must be 0 to 6 or the lookup throws
     * ArrayIndexOutOfBoundsException. Indexes 0 and 1 hold empty labels.
     */
    String[] b_names={"","","待抢件","已抢件","配送中","待确认","用户收货"};
    /**
     * Button backgrounds for MYORDER lists, indexed by order_status in the same way as b_names.
     */
    int[] user_c={R.drawable.shape_corner_h_huang,R.drawable.shape_corner_h_huang,R.drawable.shape_corner_h_bai,
            R.drawable.shape_corner_h_bai,R.drawable.shape_corner_h_bai,R.drawable.shape_corner_h_huang,R.drawable.shape_corner_h_hui};
    /**
     * Button backgrounds for SENDLIST lists. For example, status 5 gets shape_corner_h_hong here,
     * but shape_corner_h_huang in user_c.
     */
    int[] take_c={R.drawable.shape_corner_h_huang,R.drawable.shape_corner_h_huang,R.drawable.shape_corner_h_huang,
            R.drawable.shape_corner_h_huang,R.drawable.shape_corner_h_bai,R.drawable.shape_corner_h_hong,R.drawable.shape_corner_h_hui};

    /**
     * Backing list for every row. getItemCount returns its size, and the grab callback removes
     * from it.
     */
    public List<OrderListInfo.DataBean> data=new ArrayList<>();
    Context context;
    /**
     * Compared with UTYPE constants to choose sorting, button styling, whether the button is
     * enabled, which fee is shown and what a tap does.
     */
    int type;
    LayoutInflater inflater;
    public TakeRecyAdapter(Context context, int type) {
        this.context = context;
        this.type=type;
        inflater=LayoutInflater.from(context);

    }

    /**
     * With isclear true the new page replaces the list; with false it is appended. A null d throws
     * at addAll.
     */
    public void addDatas(List<OrderListInfo.DataBean> d,boolean isclear){
        if (isclear){
            data.clear();
        }
        data.addAll(d);

        //按时间倒序排
        Comparator<OrderListInfo.DataBean> comparator = new Comparator<OrderListInfo.DataBean>(){

            // These persist between compare calls. When dateToStamp throws, the values from the
            // previous comparison are compared again.
            private String time1 ="";
            private String time2 ="";
            @Override
            public int compare(OrderListInfo.DataBean o1, OrderListInfo.DataBean o2) {
                try {
                    // o2 goes into time1, so the result is reversed and larger stamps come first.
                    // The stamps are compared as strings, character by character.
                    time1 = TimeTools.dateToStamp(o2.getCtime());
                    time2 = TimeTools.dateToStamp(o1.getCtime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return time1.compareTo(time2);
            }
        };
        // The whole list is re-sorted, so an appended page is merged into time order rather than
        // added at the end. The take centre's tabs keep the order the server sorted them in
        // (distance, time or price).
        if (type != UTYPE.TAKE) {
            Collections.sort(data, comparator);
        }



        // A full refresh is needed because sorting can move any row, not only the new ones.
        notifyDataSetChanged();
    }

    public void clearDatas(){
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // All rows share the single item_take layout, so viewType is ignored.
        return new ItemViewHolder(inflater.inflate(R.layout.item_take,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder vh= (ItemViewHolder) holder;
        final OrderListInfo.DataBean dataBean = data.get(position);
        vh.title.setText(dataBean.getCategory());
        vh.ship_fee.setText("￥："+dataBean.getShip_fee()+"（元）");
        vh.distance.setText(dataBean.getDistance()+"(km)");
        // Holders are recycled, and an earlier bind may have hidden this icon, so it is shown
        // again before the sex check below.
        vh.user_sex.setVisibility(View.VISIBLE);
        if(dataBean.getCtime()==null){
            vh.time_view.setVisibility(View.GONE);
        }else {
            String ctime=dataBean.getCtime();
            // Keeps the first 16 characters of ctime. A shorter string throws
            // StringIndexOutOfBoundsException.
            String substring = ctime.substring(0, 16);
            vh.time.setText(substring + " 发件");
            vh.time_view.setVisibility(View.VISIBLE);
        }

        int order_status = dataBean.getOrder_status();
        Log.e(TAG, "onBindViewHolder: "+order_status );
        vh.button.setText(b_names[order_status]);
        // The default colour is reset on every bind, so a recycled holder does not keep the grey
        // from an earlier row.
        vh.button.setTextColor(Color.parseColor("#333333"));
        if(type==UTYPE.MYORDER) {
            // In MYORDER lists, statuses 2, 3 and 4 get grey text. Status 5, for example, keeps
            // the dark text and uses user_c[5].
            if (order_status==2||order_status==3||order_status==4){
                vh.button.setTextColor(context.getResources().getColor(R.color.hui_se));
            }
            vh.button.setBackgroundResource(user_c[order_status]);
        }
        if(type==UTYPE.SENDLIST) {
            // In SENDLIST lists only status 4 is greyed. Its background comes from take_c instead.
            if (order_status==4){
                vh.button.setTextColor(context.getResources().getColor(R.color.hui_se));

            }

            vh.button.setBackgroundResource(take_c[order_status]);

        }
        //只展示，按钮不可点击
        if (type==UTYPE.MYORDER||type==UTYPE.SENDLIST){
            // A disabled button gets no clicks, so the grab listener below never runs for these
            // two types.
            vh.button.setEnabled(false);
        }else {
            // In the other types the button stays clickable, and the status-2 label is replaced by
            // the grab label.
            if (order_status==2){
                vh.button.setText("抢件");
            }
        }

        // The non-short-circuit | gives the same result as ||. SENDLIST, TAKE and HOME show the
        // courier fee; every other type shows the ship fee.
        boolean isu=type==UTYPE.SENDLIST|type==UTYPE.TAKE|type==UTYPE.HOME;
        if (isu){
            vh.ship_fee.setText("￥："+dataBean.getCourier_fee()+"（元）");
        }else {
            vh.ship_fee.setText("￥："+dataBean.getShip_fee()+"（元）");
        }

        // The header value is turned into a full URL by PublicDatas. Drawable tx is shown until
        // the image loads.
        Picasso.with(context).load(PublicDatas.getImgUrl(data.get(position).getHeader())).placeholder(R.drawable.tx).into(vh.user_img);
        // Sex 1 shows the boy icon and sex 2 the girl icon. Any other value hides the icon.
        if (1==data.get(position).getSex()){
            vh.user_sex.setBackgroundResource(R.drawable.circular_boy);
            vh.user_sex.setImageResource(R.drawable.boy);
        }else  if (2==data.get(position).getSex()){
            vh.user_sex.setBackgroundResource(R.drawable.circular_girl);
            vh.user_sex.setImageResource(R.drawable.gril);
        }else {
            vh.user_sex.setVisibility(View.GONE);
        }

        //点击某一项，跳转物品详情
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mytype;
                Log.e(TAG, "onClick: "+type );
                // SENDLIST and HOME open the details screen as TAKE. Other types pass their own
                // value.
                if (type==UTYPE.SENDLIST||type==UTYPE.HOME){
                    mytype=UTYPE.TAKE;
                }else {
                    mytype=type;
                }
                // U_type is read from local storage on each tap, so a change takes effect without
                // rebinding.
                boolean isc= LocalDataSp.getUserData(context,"U_type").equals("1");
                // For HOME with U_type "1", toast 1001 is shown instead of the details screen.
                if (type==UTYPE.HOME&isc){
                    PublicDatas.activity.show_toast(1001,"");
                }else {
                    Log.e(TAG, "onClick: "+mytype );
                    Intent intent=new Intent(context, GoodsActivity.class);
                    // order_id is passed as a String, built by concatenation with an empty string.
                    intent.putExtra("order_id",dataBean.getOrder_id()+"");
                    intent.putExtra("utype",mytype);
                    context.startActivity(intent);
                }
            }
        });
//抢件
        vh.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This check runs before the type check, so a U_type of "1" always gets toast 1003
                // from an enabled button.
                if(LocalDataSp.getUserData(context,"U_type").equals("1")){
                    PublicDatas.activity.show_toast(1003, "");
                }else {

                    // Only TAKE and HOME lists send a request. In other enabled types the tap does
                    // nothing. Tagging with context lets OkGo cancel the request by that tag.
                    if (type==UTYPE.TAKE|type==UTYPE.HOME){
                        PostRequest<String> postRequest = OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_rb_goods)).tag(context);
                        postRequest.params("order_id",dataBean.getOrder_id());
                        postRequest.execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Log.e(TAG, "onSuccess: "+response.body() );
                                // Any reply that parses removes the row, whatever its message
                                // says. remove uses equals, so an order already dropped by a
                                // refresh leaves the list unchanged.
                                Messag messag = MapperUtil.JsonToT(response.body(), Messag.class);
                                if (messag!=null){
                                    Toast.makeText(context,messag.getMsg(),Toast.LENGTH_SHORT).show();
                                    data.remove(dataBean);
                                    notifyDataSetChanged();
                                }
                            }
                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                Log.e(TAG, "onError: "+response.getException() );
                            }
                        });
                    }
                }

            }
        });

        Log.e("数据源",dataBean.toString());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the views of item_take once per inflated row, so binding does not search the view
     * tree again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView time;
        TextView ship_fee;
        TextView distance;
        Button button;
        CircleImageView user_img;
        ImageView user_sex;
        View time_view;
        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
           ship_fee = (TextView) itemView.findViewById(R.id.ship_fee);
            distance = (TextView) itemView.findViewById(R.id.distance);
            // The action button uses id but_name in the layout.
            button= (Button) itemView.findViewById(R.id.but_name);
            user_img=(CircleImageView) itemView.findViewById(R.id.user_img);
            user_sex=(ImageView) itemView.findViewById(R.id.user_sex);
            time_view=itemView.findViewById(R.id.time_view);
        }
    }
}
