/*
 * Drives a home-style order list in which position 0 is always a header row. After it come either
 * the order rows, a single error row or a single empty row. setdatas and setEmpty update data and
 * the showErr/showEmpty flags, then setLenth computes the item count and refreshes.
 * getItemViewType picks each row's kind from those same flags. Order rows get their fee, button
 * and click behaviour from the type field and the stored "U_type" user value. The button posts the
 * order id and, when the response parses, reloads through MainActivity.initList, so on that path
 * context must be a MainActivity.
 */
package com.syrario.distribution.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.Messag;
import com.syrario.distribution.Datas.Model.OrderListInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Datas.UTYPE;
import com.syrario.distribution.R;
import com.syrario.distribution.activity.GoodsActivity;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.adapter.bindview.MainBindView;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.TimeToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 主页（包括了正常、访问网络 异常、空 ）
 * */

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Value returned by getItemCount. It starts at 1, so only the header shows before any data is
     * set.
     */
    int length =1;
    /**
     * Error row state. It takes precedence over showEmpty in getItemViewType.
     */
    boolean showErr = false;
    boolean showEmpty = false;
    /**
     * Order rows map to this list at index position - 1, because the header holds position 0.
     */
    public List<OrderListInfo.DataBean> data = new ArrayList<>();
    Context context;
    private final LayoutInflater inflater;
    String TAG = "主页adapter";
    /**
     * Starts as UTYPE.HOME. It selects the button state, the fee field and the click targets
     * during binding.
     */
    int type  = UTYPE.HOME;
    /**
     * Indexed directly by order_status, so a status must be 0 to 6. For example, 2 gives "待抢件" and
     * 4 gives "配送中", while 0 and 1 give an empty label.
     */
    String[] b_names={"", "","待抢件","已抢件", "配送中" ,"已送达","用户收货" };

    public MainAdapter(Context context){
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only position 0 is the header. Every other position becomes err, empty or content depending
     * on the flags. In the error and empty cases length is 2, so position 1 is the only row after
     * the header.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return ITEM_TYPE.head.ordinal();
        }else if (showErr){
            return ITEM_TYPE.err.ordinal();
        }else if (showEmpty){
            return ITEM_TYPE.empty.ordinal();
        }else{
            return ITEM_TYPE.c_view.ordinal();
        }
    }

    /**
     * With Deleted true the old rows are dropped, so the call replaces them; with false the new
     * rows are appended. Null data marks the list empty. showErr is always overwritten by isError
     * at the end. Example: a three-item list with Deleted true and isError false gives data size 3
     * and length 4.
     */
    public void setdatas( List<OrderListInfo.DataBean> data ,boolean Deleted, boolean isError){
        if (Deleted){
            this.data.clear();
        }
        if (data !=null){
            showEmpty = false;
            showErr = false;
            this.data.addAll(data);
        }else {
            showEmpty = true;
        }
        showErr = isError;
        setLenth();
    }
    /**
     * Leaves only the header and a single empty row.
     */
    public void  setEmpty(){
        data.clear();
        showEmpty = true;
        setLenth();
    }
    /**
     * Length is 2 (header plus one status row) when either flag is set, otherwise data size + 1.
     * The empty flag is set after length is computed, so it changes view types at once but changes
     * length only at the next call.
     */
    private void setLenth(){
        if (showEmpty||showErr){
            length = 2;
        }else {
            length = data.size()+1;
        }
        if (!showErr){
            if (data.size() == 0){
                showEmpty = true;
            }
        }
        Log.e(TAG, "setLenth: " + length);
        // A full refresh is needed because the row count and the row kinds can both change.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.head.ordinal()) {
            return new ItemHeard(inflater.inflate(R.layout.home_bar, parent, false));
        } else if (viewType == ITEM_TYPE.empty.ordinal()) {
            return new ItemEmpty(inflater.inflate(R.layout.vw_r_empty, parent, false));
        } else if (viewType == ITEM_TYPE.err.ordinal()) {
            return new ItemErr(inflater.inflate(R.layout.vw_r_error, parent, false));
        } else {
            return new ItemContent(inflater.inflate(R.layout.item_take, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new MainBindView is made on every bind. The header and error rows are filled by it,
        // and the empty row needs no binding.
        MainBindView mainBindView = new MainBindView(context);
        if (holder instanceof ItemHeard) {
            ItemHeard itemHeard = (ItemHeard) holder;
            mainBindView.initHeard(itemHeard);
        } else if (holder instanceof ItemErr) {
            ItemErr itemErr = (ItemErr) holder;
            mainBindView.initErr(itemErr.itemView);
        } else  if (holder instanceof ItemEmpty){

        } else {
            final  ItemContent itemContent = (ItemContent) holder;
            final OrderListInfo.DataBean dataBean = data.get(position - 1);
            itemContent.title.setText(dataBean.getCategory());
            // This text is replaced in every case by the fee branch below.
            itemContent.ship_fee.setText("￥：" + dataBean.getShip_fee() + "（元）");
            itemContent.distance.setText(dataBean.getDistance() + "(km)");
            // Reset to visible because a recycled holder may have been hidden by the sex branch
            // further down.
            itemContent.user_sex.setVisibility(View.VISIBLE);
            // The time row is hidden when ctime is null and shown again otherwise, so a recycled
            // holder always matches its order.
            if (dataBean.getCtime()==null){
                itemContent.time_view.setVisibility(View.GONE);
            }else {
                // Keeps the first 16 characters, so a value shaped like "yyyy-MM-dd HH:mm:ss" is
                // cut to minutes. ctime must be at least 16 characters long.
                String substring = dataBean.getCtime().substring(0, 16);
                itemContent.time.setText(substring + " 发件");
                itemContent.time_view.setVisibility(View.VISIBLE);
            }
            int order_status = dataBean.getOrder_status();
            Log.e(TAG, "onBindViewHolder: " + order_status);
            itemContent.button.setText(b_names[order_status]);

            // MYORDER and SENDLIST disable the button. For other types, a status of 2 replaces the
            // status text with "抢件".
            if (type == UTYPE.MYORDER || type == UTYPE.SENDLIST){
                itemContent.button.setEnabled(false);
            }else {
                //如果是待抢件则显示哪个抢件，否则显示状态
                if (order_status == 2){
                    itemContent.button.setText("抢件");
                }
            }

            //获取快递费用
            if (!(type == UTYPE.SENDLIST | type ==UTYPE.TAKE| type ==UTYPE.HOME)) {
                itemContent.ship_fee.setText("￥：" + dataBean.getShip_fee() + "（元）");

            }else {
                itemContent.ship_fee.setText("￥：" + dataBean.getCourier_fee() + "（元）");

            }
            //用户的头像
            Picasso.with(context).load(PublicDatas.getImgUrl(data.get(position - 1).getHeader())).placeholder(R.drawable.tx).into(itemContent.user_img);
            //性别
            if (1 == data.get(position - 1).getSex()) {
                itemContent.user_sex.setBackgroundResource(R.drawable.circular_boy);
                itemContent.user_sex.setImageResource(R.drawable.boy);
            } else if (2 == data.get(position - 1).getSex()) {

                itemContent.user_sex.setBackgroundResource(R.drawable.circular_girl);
                itemContent.user_sex.setImageResource(R.drawable.gril);
            } else {
                itemContent.user_sex.setVisibility(View.GONE);
            }
            itemContent.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "onClick: " + type);
                    // HOME and SENDLIST are both passed on to GoodsActivity as TAKE.
                    int mytype = (type == UTYPE.SENDLIST|type == UTYPE.HOME)? UTYPE.TAKE :type;
                    boolean isPeosn = LocalDataSp.getUserData(context, "U_type").equals("1");
                    // When U_type is "1" and type is HOME, a toast is shown instead of opening the
                    // detail page.
                    if (type == UTYPE.HOME & isPeosn){
                        // Relies on the static PublicDatas.activity having been set before this
                        // click.
                        PublicDatas.activity.show_toast(1001,"");
                    }else {
                        Log.e(TAG, "onClick: " + mytype);
                        Intent intent = new Intent(context, GoodsActivity.class);

                        // The order id is passed as a string by appending "".
                        intent.putExtra("order_id", dataBean.getOrder_id() + "");
                        intent.putExtra("utype", mytype);
                        context.startActivity(intent);
                    }

                }
            });
            itemContent.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // U_type "1" only gets a toast. Other users post the order only when type is
                    // TAKE or HOME.
                    if (LocalDataSp.getUserData(context, "U_type").equals("1")) {
                        PublicDatas.activity.show_toast(1003, "");
                    } else {
                        if (type == UTYPE.TAKE || type == UTYPE.HOME){
                            // The request is tagged with context, so OkGo can cancel it by that
                            // tag.
                            OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_rb_goods))
                                    .tag(context)
                                    .params("order_id", dataBean.getOrder_id())
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            Log.e(TAG, "onSuccess: " + response.body());
                                            // The body is parsed twice: into Messag for the toast
                                            // and the reload, and as a JSONObject for "msg". If
                                            // "msg" is missing or the body is not JSON, the
                                            // JSONException is only printed and the Messag path
                                            // still runs.
                                            Messag resSucc = MapperUtil.JsonToT(response.body(), Messag.class);
                                            try {
                                                JSONObject jsonObject = new JSONObject(response.body());
                                                // When both parses succeed, the message is shown
                                                // twice: once here and once through Toast below.
                                                TimeToast.show(context,  "" +jsonObject.getString("msg"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            if (resSucc != null) {
                                                Toast.makeText(context, resSucc.getMsg(), Toast.LENGTH_SHORT).show();
                                                ((MainActivity) context).initList(1, null);

                                            }
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                            // Failures are only logged, and the list stays as it
                                            // was.
                                            Log.e(TAG, "onError: " + response.getException());
                                        }
                                    });
                        }


                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Returns the length computed in setLenth rather than data size, so header and status rows
        // are counted.
        return length;
    }

    /**
     * The ordinals serve as view type ints, both in getItemViewType and in onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        head,
        c_view,
        err,
        empty
    }

    /**
     * Exposes the header's views so that MainBindView.initHeard can bind them.
     */
    public class ItemHeard extends RecyclerView.ViewHolder {

        public View home_take;
        public View home_send;
        public View jie_anim;
        public View ji_anim;
        public View take_view;
        public ViewFlipper viewFlipper;
        public ItemHeard(View itemView) {
            super(itemView);
            home_take = itemView.findViewById(R.id.home_take);
            home_send = itemView.findViewById(R.id.home_send);
            jie_anim = itemView.findViewById(R.id.jie_anim);
            ji_anim = itemView.findViewById(R.id.ji_anim);
            take_view = itemView.findViewById(R.id.take_view);
            viewFlipper = (ViewFlipper) itemView.findViewById(R.id.viewFlipper);
        }
    }
    public class ItemErr extends RecyclerView.ViewHolder {

        public ItemErr(View itemView) {
            super(itemView);

        }
    }
    public class ItemEmpty extends RecyclerView.ViewHolder {
        public ItemEmpty(View itemView) {
            super(itemView);

        }
    }
    /**
     * Caches the order row's views once for each inflated layout.
     */
    public class ItemContent extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView time;
        TextView ship_fee;
        TextView distance;
        Button button;
        CircleImageView user_img;
        View time_view;
        ImageView user_sex;

        public ItemContent(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            ship_fee = (TextView) itemView.findViewById(R.id.ship_fee);
            distance = (TextView) itemView.findViewById(R.id.distance);
            button = (Button) itemView.findViewById(R.id.but_name);
            user_img = (CircleImageView) itemView.findViewById(R.id.user_img);
            user_sex = (ImageView) itemView.findViewById(R.id.user_sex);
            time_view = itemView.findViewById(R.id.time_view);

        }
    }

}
