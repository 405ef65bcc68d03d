/*
 * Shows the details of one delivery order in one of two modes, picked by whether the "type" intent
 * extra is present. With no type, initDatas fetches the order by order_id and fills the views. It
 * then sets the status label, action button text, contact buttons and a right-title action from
 * order_status, ismy and utype. With a type, a JSON order passed in the "data" extra is shown with
 * the pay button and the logged-in user's own avatar and sex. Later actions (status steps,
 * pickup-code confirmation, refund, rating lookup, dialing, navigation) read the fields that
 * initDatas stores, and successful updates call initDatas again to refresh the screen.
 */
package com.syrario.distribution.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.CommentInfo;
import com.syrario.distribution.Datas.Model.Messag;
import com.syrario.distribution.Datas.Model.OrderInfo;
import com.syrario.distribution.Datas.Model.OrderInfoAll;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Datas.UTYPE;
import com.syrario.distribution.Dialog.DialogReceipt;
import com.syrario.distribution.Dialog.DialogTowButton;
import com.syrario.distribution.R;
import com.syrario.distribution.base.PandaBaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.SendSMSTools;
import com.syrario.distribution.tools.StringTools;
import com.syrario.distribution.tools.TimeToast;
import com.syrario.distribution.tools.TimeTools;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method taking a View is a click handler with the signature a layout onClick
 * attribute expects; the private helpers are reached only through them or through the server
 * callbacks.
 */
public class GoodsActivity extends PandaBaseActivity {
    private static final String TAG = "物品详情 或者支付订单详情";
    private OrderInfo orderInfo;
    private CircleImageView user_img;
    private ImageView img;
    private TextView category, tel_t, get_address, ship_address, weight, ship_fee, note;
    private Button modify_type;
    private TextView ddzt, money, t_key;
    /**
     * Containers and buttons whose visibility depends on the mode and the order; onCreate hides
     * most of them first, and each branch reveals its own set.
     */
    private View play, call_shr, call_kdy, call_fhr, callview, money_view, dd_view, goods_num_view, goods_tiem_view;
    private View goods_key;
    private TextView goods_num, goods_tiem, tel_num_kdy, tel_num_sjr, tel_num_fhs;
    /**
     * Read from the "utype" extra and defaulting to 0 when it is missing. Compared with
     * UTYPE.MYORDER to show the pickup code row and with UTYPE.TAKE to pick the courier price and
     * gate the status actions.
     */
    private int utype; //信息来源于那个位置
    private String data;
    /**
     * Copied from the server's isIsmy flag. It picks which label array the action button uses,
     * which contact buttons appear, and whose profile the rating dialog is about.
     */
    private boolean ismy;
    /**
     * Used directly as an index into names and names_type, so it must stay in 0..6. Index 0 of
     * both arrays is empty, so a status of 0 shows a blank label.
     */
    private int order_status;
    private ImageView user_sex;
    /**
     * Shipper's user id from the detail response; stays 0 until that response arrives.
     */
    private int ship_uid;
    /**
     * Status labels indexed by order_status; slot 0 is a placeholder so that status 1 maps to the
     * first real label.
     */
    private String[] names = {"", "未支付", "待抢件", "已抢件", "配送中", "确认完成", "已完成"};
    /**
     * Action-button labels shown instead of names when the viewer owns the order; same indexing as
     * names.
     */
    private String[] names_type = {"", "待支付", "抢件", "开始配送", "确认送达", "确认完成", "订单已完成"};
    /**
     * Rating texts indexed by star count, so 0 stars and 1 star share the lowest text and 5 stars
     * uses the last entry.
     */
    String[] starts = {"非常不满意，各方面都很差", "非常不满意，各方面都很差", "不满意，比较差", "一般，还需要改善", "比较满意，仍可改善", "非常满意，无可挑剔"};

    private OrderInfoAll orderInfoAll;
    /**
     * Set only in the server-loaded mode; every request in this class sends it as the "order_id"
     * parameter.
     */
    private String order_id;
    /**
     * The order record from the last successful detail response; null until then, which send and
     * take check before opening a map.
     */
    private OrderInfoAll.DataBean.ListBean bean;

    @Override
    public void JsonTObj(String s) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_goods);
        setTitle("快递详情", null);
        // The back arrow clears the activity stack and opens the main screen rather than just
        // finishing this one.
        setleftimg(R.drawable.ic_chevron_left_y_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAllActivityAndOpenMain();
            }
        });
        play = findViewById(R.id.play);
        play.setVisibility(View.GONE);
        callview = findViewById(R.id.callview);
        callview.setVisibility(View.GONE);
        category = (TextView) findViewById(R.id.category);
        get_address = (TextView) findViewById(R.id.get_address);
        ship_address = (TextView) findViewById(R.id.ship_address);
        weight = (TextView) findViewById(R.id.weight);
        ship_fee = (TextView) findViewById(R.id.ship_fee);
        tel_t = (TextView) findViewById(R.id.tel_t);
        img = (ImageView) findViewById(R.id.img);
        user_img = (CircleImageView) findViewById(R.id.user_img);

        user_sex = (ImageView) findViewById(R.id.user_sex);
        money_view = findViewById(R.id.money_view);
        money_view.setVisibility(View.GONE);
        money = (TextView) findViewById(R.id.money);
        dd_view = findViewById(R.id.DD_view);
        dd_view.setVisibility(View.GONE);
        ddzt = (TextView) findViewById(R.id.ddzt);
        goods_tiem_view = findViewById(R.id.goods_tiem_view);
        goods_num_view = findViewById(R.id.goods_num_view);
        goods_num_view.setVisibility(View.GONE);
        goods_tiem_view.setVisibility(View.GONE);

        goods_num = (TextView) findViewById(R.id.goods_num);
        goods_tiem = (TextView) findViewById(R.id.goods_tiem);

        call_fhr = findViewById(R.id.call_fhr);
        call_kdy = findViewById(R.id.call_kdy);
        call_shr = findViewById(R.id.call_shr);
        tel_num_kdy = (TextView) findViewById(R.id.tel_num_kdy);
        tel_num_sjr = (TextView) findViewById(R.id.tel_num_sjr);
        tel_num_fhs = (TextView) findViewById(R.id.tel_num_fhs);

        //配送状态
        modify_type = (Button) findViewById(R.id.modify_type);
        note = (TextView) findViewById(R.id.note);
        goods_key = findViewById(R.id.goods_key);
        t_key = (TextView) findViewById(R.id.t_key);
        // Opens the shipper's profile. to_uid is attached only when ship_uid differs from the
        // logged-in user's id, so tapping your own order opens the profile screen with no extra.
        // Before details load ship_uid is 0, so the extra would be "0".
        findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), NewUserActivity.class);
                if (!PublicDatas.getUserInfo().getData().getUser_id().equals("" + ship_uid)) {
                    intent.putExtra("to_uid", "" + ship_uid);
                    Log.e(TAG, "onClick: ");
                }
                startActivity(intent);
            }
        });
        // A null type means the screen was opened with an order_id to load from the server; any
        // non-null value means a full order JSON was passed in "data".
        String type = getIntent().getStringExtra("type");
        call_fhr.setVisibility(View.GONE);
        call_kdy.setVisibility(View.GONE);
        call_shr.setVisibility(View.GONE);
        if (type == null) {
            callview.setVisibility(View.VISIBLE);
            order_id = getIntent().getStringExtra("order_id");
            Log.e(TAG, "onCreate: " + order_id);
            // The request is asynchronous. utype is only read a few lines below, and the success
            // callback runs later on the main thread after onCreate returns, so the callback sees
            // the utype set here.
            initDatas(order_id);
            money_view.setVisibility(View.VISIBLE);
            //根据来源显示不同的详情
            utype = getIntent().getIntExtra("utype", 0);
            dd_view.setVisibility(View.GONE);
            goods_num_view.setVisibility(View.VISIBLE);
            goods_tiem_view.setVisibility(View.VISIBLE);
            // The pickup-code row, filled from get_password, is shown only when the screen was
            // opened from the user's own orders.
            if (utype == UTYPE.MYORDER) {
                goods_key.setVisibility(View.VISIBLE);
            } else {
                goods_key.setVisibility(View.GONE);
            }

        } else { //判断是那个按钮的到订单详情
            goods_key.setVisibility(View.GONE);
            note.setVisibility(View.GONE);
            data = getIntent().getStringExtra("data");
            play.setVisibility(View.VISIBLE);
            // In this mode the order comes from the "data" extra, not from the server; the same
            // string is forwarded unchanged to PlayActivity by toplay.
            orderInfo = MapperUtil.JsonToT(data, OrderInfo.class);
            category.setText(orderInfo.getData().getCategory());
            get_address.setText(orderInfo.getData().getGet_address());
            ship_address.setText(orderInfo.getData().getShip_address());
            weight.setText(orderInfo.getData().getWeight() + "(kg)");
            ship_fee.setText(orderInfo.getData().getShip_fee() + "(元)");
            String category1 = orderInfo.getData().getCategory();
            // Disabling the layout turns off the profile jump set up above for this mode.
            findViewById(R.id.relativeLayout).setEnabled(false);  //不能跳转到用户信息

            // The avatar URL comes from local storage for the logged-in user; any exception while
            // loading is ignored so the screen still opens.
            try {
                Picasso.with(this).load(LocalDataSp.getUserData(getApplicationContext(), "user_url_head")).placeholder(R.drawable.tx).into(user_img);
            } catch (Exception e) {
            }
            // Sex 1 shows the boy badge, 2 the girl badge, and any other value hides the badge;
            // initDatas applies the same mapping to the shipper.
            int sex = PublicDatas.getUserInfo().getData().getSex();
            if (1 == sex) {
                user_sex.setVisibility(View.VISIBLE);
                user_sex.setBackgroundResource(R.drawable.circular_boy);
                user_sex.setImageResource(R.drawable.boy);
            } else if (2 == sex) {
                user_sex.setVisibility(View.VISIBLE);
                user_sex.setBackgroundResource(R.drawable.circular_girl);
                user_sex.setImageResource(R.drawable.gril);
            } else {
                user_sex.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks for confirmation before requesting a refund for order_id. Reached only from the
     * status-2 right-title action and only when utype is not TAKE. On a parseable reply it shows
     * the server message, opens MainActivity and finishes; an unparseable reply leaves the screen
     * as it is.
     */
    private void modifyOrder() {
        String content = "友情提示：取消订单后，订单金额将退换到您的钱包中，请注意查收";
        String b_name1, b_name2;
        b_name1 = "先等等";
        b_name2 = "申请退款";
        final DialogTowButton towButton = new DialogTowButton();
        towButton.set(content, b_name1, b_name2, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                towButton.dismiss();
                OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_refund)).tag(this).params("order_id", order_id).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        Messag messag = MapperUtil.JsonToT(response.body(), Messag.class);
                        if (messag != null) {
                            Toast.makeText(getApplicationContext(), messag.getMsg(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(GoodsActivity.this, MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "onError: " + response.getException());
                    }
                });


            }
        });
        towButton.show(getFragmentManager(), "");
    }

    /*
    * 初始化订单信息
    * */
    private void initDatas(String order_id) {
        // Loads the order and fills the screen. It is called from onCreate and again after
        // postdata and modifyMyOrder succeed, so each run must fully set every view that depends
        // on the order.
        Log.e(TAG, "initDatas: " + order_id);
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_order_detail)).tag(this).params("order_id", order_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        // A null result means the body could not be mapped, and in that case every
                        // view keeps its previous content.
                        orderInfoAll = MapperUtil.JsonToT(response.body(), OrderInfoAll.class);
                        if (orderInfoAll != null) {
                            /*总体订单信息*/
                            bean = orderInfoAll.getData().getList();
                            ship_uid = orderInfoAll.getData().getList().getShip_uid();
                            category.setText(bean.getCategory());
                            get_address.setText(bean.getGet_address());
                            ship_address.setText(bean.getShip_address());
                            t_key.setText(bean.getGet_password());
                            weight.setText(bean.getWeight() + "(kg)");
                            // money first shows the ship fee; for a TAKE viewer it is overwritten
                            // a few lines below with the courier fee.
                            money.setText(bean.getShip_fee() + "(元)");
                            Picasso.with(getApplicationContext()).load(PublicDatas.getImgUrl(bean.getShip_header())).placeholder(R.drawable.tx).into(user_img);
                            Log.e(TAG, "onSuccess: sex" + bean.getShip_sex());
                            int ship_sex = bean.getShip_sex();

                            if (ship_sex == 1) {
                                user_sex.setVisibility(View.VISIBLE);
                                user_sex.setBackgroundResource(R.drawable.circular_boy);
                                user_sex.setImageResource(R.drawable.boy);
                            } else if (ship_sex == 2) {
                                user_sex.setVisibility(View.VISIBLE);
                                user_sex.setBackgroundResource(R.drawable.circular_girl);
                                user_sex.setImageResource(R.drawable.gril);
                            } else {
                                user_sex.setVisibility(View.GONE);
                            }
                            // For example, with utype TAKE and a courier fee of 8 the money field
                            // ends up as "8(元)" instead of the ship fee.
                            if (utype == UTYPE.TAKE) {
                                money.setText(bean.getCourier_fee() + "(元)"); //骑手显示骑手价
                            }
                            order_status = bean.getOrder_status(); //订单状态
                            // For example, order_status 4 selects names[4], the fifth entry.
                            ddzt.setText(names[order_status]);
                            // Status 6 adds a rating action and status 2 a cancel action to the
                            // title bar; other statuses add no right action in this call.
                            if (order_status == 6) {
                                setRigthT("星级\n评价", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getOrdereValuate();
                                    }
                                });
                            } else if (order_status == 2) {
                                Log.e(TAG, "order_status: " + order_status);
                                setRigthT("取消\n订单", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A TAKE viewer gets a permission toast instead of the
                                        // refund dialog.
                                        if (utype != UTYPE.TAKE) {//快递员不能取消订单
                                            modifyOrder();
                                        }else{
                                        Toast.makeText(getApplicationContext(),"亲，您没有操作权限哦",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }

                            ismy = orderInfoAll.getData().isIsmy();
                            goods_num.setText(bean.getOrder_sn());
                            goods_tiem.setText("" + TimeTools.getPHPFetureDate(bean.getCtime()));
                            // An owner sees the names_type action label and the shipper and
                            // receiver contact buttons. Anyone else sees the plain status label
                            // and the courier and receiver buttons.
                            if (ismy) {
                                modify_type.setText(names_type[order_status]);
                                call_kdy.setVisibility(View.GONE);
                                call_fhr.setVisibility(View.VISIBLE);
                                call_shr.setVisibility(View.VISIBLE);
                                // Numbers shown on screen go through stringConcealment; call_tel
                                // dials the unmasked numbers read from orderInfoAll.
                                tel_num_fhs.setText(StringTools.stringConcealment(orderInfoAll.getData().getList().getShip_mobile()));
                                tel_num_sjr.setText(StringTools.stringConcealment(orderInfoAll.getData().getList().getGet_mobile()));

                            } else {
                                modify_type.setText(names[order_status]);
                                call_kdy.setVisibility(View.VISIBLE);
                                call_fhr.setVisibility(View.GONE);
                                call_shr.setVisibility(View.VISIBLE);
                                tel_num_kdy.setText(StringTools.stringConcealment(orderInfoAll.getData().getList().getTel()));
                                tel_num_sjr.setText(StringTools.stringConcealment(orderInfoAll.getData().getList().getGet_mobile()));
                            }
                            String note_t = orderInfoAll.getData().getList().getNote();
                            // A null note becomes an empty string, so the label never shows the
                            // word "null".
                            note.setText("备注：" + (note_t == null ? "" : note_t));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "onError: " + response.getException());
                    }
                });
    }

    /*打电话*/
    public void call(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_t.getText().toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void toplay(View view) {
        // Passes the same order JSON on with an empty type and closes this screen, so back
        // navigation does not return here.
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("type", "");
        intent.putExtra("data", data);
        startActivity(intent);
        this.finish();
    }

    /*
    * 跳转到第三方
    * */
    public void send(View view) {
        // Navigates to the ship address with the ship coordinates; does nothing until the order
        // details have loaded.
        if (bean != null) {
            showListDialog(ship_address.getText().toString(), bean.getShip_lat(), bean.getShip_lng());

        }
    }

    /*
    * 跳转到第三方
    * */
    public void take(View view) {
        // Same as send but for the pickup address and its coordinates.
        if (bean != null) {
            showListDialog(get_address.getText().toString(), bean.getGet_lat(), bean.getGet_lng());
        }
    }

    /**
     * Offers three navigation apps. The tapped position selects which URI scheme and package are
     * built, and showOtherApp launches the chosen one.
     */
    private void showListDialog(final String address, final String la, final String lon) {

        final String[] items = new String[]{"百度地图导航", "高德地图导航", "腾讯地图导航"};
        final AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("请打开定位服务后选择导航方式");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:

                        // The address and coordinates come from the order, so they are encoded to
                        // stay values inside the one intent URI.
                        String baidu = "intent://map/navi?query=" + Uri.encode(address) + "&type=BLK" +
                                "&src=thirdapp.navi.yourCompanyName.yourAppName" +
                                "#Intent;" +
                                "scheme=bdapp;" +
                                "package=com.baidu.BaiduMap;end";
                        showOtherApp(baidu, "com.baidu.BaiduMap");
                        break;
                    // Only this option passes the coordinates; the other two pass the address text
                    // alone. dev and style are fixed at 0.
                    case 1:
                        StringBuffer stringBuffer = new StringBuffer(
                                "androidamap://navi?sourceApplication=").append("同城闪送")
                                .append("&lat=").append(Uri.encode(la))
                                .append("&lon=").append(Uri.encode(lon))
                                .append("&dev=").append(0)
                                .append("&style=").append(0);
                        stringBuffer.append("&poiname=" + Uri.encode(address));
                        showOtherApp(stringBuffer.toString(), "com.autonavi.minimap");
                        break;

                    case 2:
                        // The address is encoded the same way as the other options, so spaces or
                        // ampersands in it cannot split the query.
                        String tengxun = "qqmap://map/routeplan?type=drive&to=" + Uri.encode(address) + "&policy=0&referer=同城闪送";
                        showOtherApp(tengxun, "/com.tencent.map");
                        break;

                }
            }
        });
        listDialog.show();
    }

    /**
     * Launches the URI only when isInstallByread finds the package; otherwise it shows a hint to
     * install a map app. Any exception while parsing or starting the intent shows a failure toast
     * instead of crashing.
     */
    public void showOtherApp(String path, String packageName) {
        try {
            if (isInstallByread(packageName)) {//如果存在于手机中则调用地图
                Intent intent = Intent.getIntent(path);
                startActivity(intent);
            } else {
                Toast.makeText(this, "请选择您安装的地图软件（如：百度地图，高德地图,腾讯地图等）", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "打开失败）", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isInstallByread(String packageName) {
        // Checks whether a data directory for the package exists at that path; no package manager
        // lookup is made.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 接单或者取消订单
     */
    public void modify_ddzt(View view) {
        // Layout click handler for the action button; all the logic lives in show_toast.
        show_toast();
    }

    public void show_toast() {
        Log.e(TAG, "show_toast: utype----" + utype);
        String tost;
        String s;
        // The prompt always starts with the current status label from ddzt, and the branches below
        // append the question.
        tost = "当前订单状态为：" + ddzt.getText().toString();
        // Only the owner with utype TAKE can step the order forward: status 3 starts delivery,
        // status 4 asks for the pickup code, and status 5 is final.
        if (ismy && utype == UTYPE.TAKE) {
            if (order_status == 3) {
                //开始配送
                String b_name1, b_name2;
                s = "是否开始配送";
                tost += "\n" + s;
                b_name1 = "先等等";
                b_name2 = "开始配送";
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_toast, null, false);
                TextView dialog_tost = (TextView) view.findViewById(R.id.dialog_tost);
                final TextView dialog_btn1 = (TextView) view.findViewById(R.id.dialog_btn1);
                final TextView dialog_btn2 = (TextView) view.findViewById(R.id.dialog_btn2);
                dialog_tost.setText(tost);
                dialog_btn1.setText(b_name1);
                dialog_btn2.setText(b_name2);

                // A focusable full-screen popup holding the confirm layout.
                final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popWindow.setTouchable(true);
                // Returning false lets every touch reach the popup's own views, so the buttons and
                // close icon keep working.
                popWindow.setTouchInterceptor(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                popWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white1)));
                popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow.dismiss();
                    }
                });
                dialog_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons read the order_status field when they are clicked, not the
                        // value it had when the popup opened.
                        if (order_status == 5) {//跳转的是拨号盘
                            //联系收货人
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getGet_mobile()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        popWindow.dismiss();
                    }
                });
                dialog_btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow.dismiss();
                        if (order_status != 5) {
                            // From status 3 this posts 4, moving the order to the next state.
                            postdata(order_status + 1);
                        }
                    }
                });
            } else if (order_status == 4) {
                // Status 4 asks for the pickup code before completion. For example, "12" is
                // rejected with a toast, while "123" closes the dialog and is sent to
                // modifyMyOrder.
                s = "是否已经送达";
                tost = tost + "\n" + s;
                final DialogReceipt receipt = new DialogReceipt();
                receipt.set(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (receipt.eddit.getText().toString().length() < 3) {
                            TimeToast.show(getApplicationContext(), "请输入正确的取件码");
                        } else {
                            receipt.dismissAllowingStateLoss();
                            modifyMyOrder(receipt.eddit.getText().toString());
                        }
                    }
                });
                receipt.show(getFragmentManager(), "");
            } else if (order_status == 5) {
                // Status 5 only shows a toast, and any status other than 3, 4 or 5 shows a
                // different toast.
                Toast.makeText(getApplicationContext(), "订单已经送达了哦，不能修改了", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "当前订单状态不可修改哦", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached when the viewer is not the owner or utype is not TAKE; a non-TAKE viewer
            // gets a permission toast for any status other than 5.
            if (utype != UTYPE.TAKE) {
                if (order_status == 5) {
                    //确认完成
                    s = "是否确认收货";
                    tost += "\n" + s;

                } else {
                    Toast.makeText(getApplicationContext(), "亲，您没有修改该订单的权限哦", Toast.LENGTH_SHORT).show();
                }
            } else {
                // For a non-owner with utype TAKE, only status 2 sends the grab request. Every
                // other status just shows a toast.
                if (order_status == 2) {
                    // Sends the grab request and shows the server message; the screen is not
                    // reloaded here.
                    OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_rb_goods)).tag(this)
                            .params("order_id", order_id).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG, "onSuccess: " + response.body());
                            Messag messag = MapperUtil.JsonToT(response.body(), Messag.class);
                            if (messag != null) {
                                Toast.makeText(getApplicationContext(), messag.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Log.e(TAG, "onError: " + response.getException());
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "亲，您没有修改该订单的权限哦", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /* 用户确认完成  的接口*/
    private void modifyMyOrder(final String password) {
        // Sends the pickup code with order_id. On success it reloads the order first and then
        // shows the "msg" field; a body that is not JSON only prints the stack trace.
        Log.e(TAG, "modifyMyOrder: " + order_id);
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_user_confirm)).tag(this).params("order_id", order_id)
                .params("get_password", password).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "modifyMyOrder: " + response.body());
                initDatas(order_id);
                try {
                    JSONObject jsonObject = new JSONObject(response.body().trim());
                    TimeToast.show(getApplication(), jsonObject.getString("msg"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*修改订单*/
    private void postdata(final int status) {
        // Posts a new order status and reloads on a parseable reply.
        Log.e(TAG, "postdata: order_status" + status);
        Log.e(TAG, "postdata: order_id" + order_id);
        // When the new status is 5 an SMS is sent to the shipper before the request, so it goes
        // out whether or not the server accepts the change.
        if (status == 5) {
            SendSMSTools tools = new SendSMSTools();
            String ship_mobile = orderInfoAll.getData().getList().getShip_mobile();
            String smg = "[同城闪送]您的订单："+orderInfoAll.getData().getList().getOrder_id()+"已完成配送，请您及时确认完成订单，谢谢您的使用！";
            tools.SendMsg(getApplicationContext(), ship_mobile, smg);
        }
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_change_order)).tag(this).params("order_status", status).params("order_id", order_id).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "onSuccess: " + response.body());
                Messag messag = MapperUtil.JsonToT(response.body(), Messag.class);
                if (messag != null) {
                    Toast.makeText(getApplicationContext(), messag.getMsg(), Toast.LENGTH_SHORT).show();
                    initDatas(order_id);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError: " + response.getException());
            }
        });
    }

    /*
   * 评价快递员
   * */
    public void getOrdereValuate() {
        // The intent for the comment form is built first and opened only if the server says no
        // rating exists yet. An owner gets the ship_* user, avatar and sex; anyone else gets the
        // get_* ones.
        final Intent intent = new Intent(getApplicationContext(), CommentActivity.class);
        intent.putExtra("order_id", order_id);
        int to_uid;
        if (ismy) {
            to_uid = bean.getShip_uid();
        } else {
            to_uid = bean.getGet_uid();
        }
        String head;
        if (ismy) {
            head = bean.getShip_header();
        } else {
            head = bean.getGet_header();
        }
        int sex;
        if (ismy) {
            sex = bean.getShip_sex();
        } else {
            sex = bean.getGet_sex();
        }
        intent.putExtra("to_uid", "" + to_uid);
        intent.putExtra("head", "" + head);
        intent.putExtra("sex", "" + sex);
        // Final copies so that the callback below can use them.
        final String  headCopy =  head;
        final int  toUidCopy =  to_uid;
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_is_com)).tag(this).params("order_id", order_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "是否评价: " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // A code of 200 opens the comment form. Any other code whose data holds
                            // the rating shows it; one without data shows the server's message.
                            if (200 == code) {
                                startActivity(intent);
                            } else {
                                Gson gson = new Gson();
                                CommentInfo commentInfo = gson.fromJson(response.body(), CommentInfo.class);
                                if (commentInfo != null && commentInfo.getData() != null) {
                                    showComment(commentInfo,headCopy,toUidCopy);
                                } else {
                                    TimeToast.show(getApplicationContext(), jsonObject.optString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }
      /*
    * 评价详情
    * */
    private void showComment(CommentInfo commentInfo, String head, final int to_uid) {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_footer, null, false);
        final CircleImageView imageView = (CircleImageView) view.findViewById(R.id.user_img);
        Picasso.with(getApplicationContext()).load("http://" + head).placeholder(R.drawable.tx).into(imageView);
        RatingBar bar = (RatingBar) view.findViewById(R.id.ratingbar);
        bar.setRating(commentInfo.getData().getStar());
        TextView ratingtext = (TextView) view.findViewById(R.id.ratingtext);
        // The star value indexes starts directly; for example 3 stars shows starts[3].
        ratingtext.setText(starts[commentInfo.getData().getStar()]);
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white1)));
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        view.findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: " + to_uid);
                Intent intent = new Intent(getApplicationContext(), NewUserActivity.class);
                intent.putExtra("to_uid", "" + to_uid);
                startActivity(intent);
            }

        });
        // A tap anywhere else on the popup content closes it, the same as the close icon.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /*
    * 拨打电话功能
    * */
    public void call_tel(View view) {
        // Status 2 blocks all calls with a toast. Otherwise the id of the tapped button picks the
        // shipper, courier or receiver number from the loaded order.
        Intent intent = null;
        if (order_status == 2) {
            TimeToast.show(getApplicationContext(), "未接件不可联系发货方哦");
        } else {
            switch (view.getId()) {
                case R.id.call_fhr:// 拨打发货人电话
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderInfoAll.getData().getList().getShip_mobile()));
                    break;
                case R.id.call_kdy://拨打快递员电话
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderInfoAll.getData().getList().getTel()));
                    break;
                case R.id.call_shr://拨打收货人电话
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderInfoAll.getData().getList().getGet_mobile()));
                    break;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
