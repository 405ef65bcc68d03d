/*
 * Runs the home screen: a pull-to-refresh list of orders open for taking, plus a side drawer
 * holding the user's profile and links to other screens. onCreate wires the drawer clicks, builds
 * the list and refresh layout in two(), caches the open-city list and asks for page 1. onStart
 * then reloads profile and deposit data and switches the drawer between logged-in and logged-out
 * views, based on the stored Token. Requests are OkGo posts tagged with this activity, and each
 * reply is parsed with MapperUtil.JsonToT; a null result skips the update or shows an error state.
 * State is shared through LocalDataSp keys and static PublicDatas fields, which other screens
 * read.
 */
package com.syrario.distribution.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.syrario.distribution.Application.MyApplication;
import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.AdvInfo;
import com.syrario.distribution.Datas.Model.BaseModel;
import com.syrario.distribution.Datas.Model.OpenCityInfo;
import com.syrario.distribution.Datas.Model.OrderId;
import com.syrario.distribution.Datas.Model.OrderListInfo;
import com.syrario.distribution.Datas.Model.SendOrider;
import com.syrario.distribution.Datas.Model.UserInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Datas.UTYPE;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.Dialog.DialogTowButton;
import com.syrario.distribution.R;
import com.syrario.distribution.adapter.MainAdapter;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.TimeToast;
import com.syrario.distribution.tools.Tools;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles every drawer and toolbar click itself through onClick, switching on the view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView city;
    private RelativeLayout rl_modify;
    private View rz_view, login_view, psjl_view, main_info, bzj_view;
    private MainAdapter adapter;
    private CircleImageView user_img;
    private DrawerLayout home_dr;
    private Button btn_loginout;
    private RecyclerView main_recy;
    private ImageView user_sex;
    private SmartRefreshLayout smart;
    /**
     * Holds isAuth from the latest parsed user-info reply and keeps its last value until the next
     * one arrives.
     */
    private boolean auth;
    private TextView main_tel;
    private static final String TAG = "主页";
    /**
     * u_type is copied from the stored U_type on each onStart, and show_pop holds the last read of
     * the one-time popup flag.
     */
    private String u_type, show_pop;
    private ImageView adev_img;
    /**
     * Stays null until init_adv gets a parsed reply, and the ad tap handler checks for that.
     */
    private AdvInfo.DataBean advdata;
    int page = 1;
    /**
     * Time in ms of the last back press that showed the exit hint. Because it starts at 0, the
     * first press always falls outside the 2000 ms window.
     */
    private long firstTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so later layout and density reads always see the portrait
        // window.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ac_tcss_main);
        // GreenDao setup runs only while the application-wide flag says it has not run yet, so
        // recreating this activity does not repeat it.
        if (!MyApplication.GREENDAO_INIT) {
            MyApplication.initGreenDao();
        }
        /**
         *   初始化界面控件
         */
        main_info = findViewById(R.id.main_info);
        main_info.setOnClickListener(this);
        PublicDatas.activity = this;
        login_view = findViewById(R.id.main_login);
        login_view.setOnClickListener(this);
        findViewById(R.id.my_money).setOnClickListener(this);
        city = (TextView) findViewById(R.id.city);
        city.setOnClickListener(this);
        findViewById(R.id.to_home).setOnClickListener(this);
        rz_view = findViewById(R.id.my_rz);
        rz_view.setOnClickListener(this);
        bzj_view = findViewById(R.id.my_bxj);
        bzj_view.setOnClickListener(this);
        findViewById(R.id.gywm).setOnClickListener(this);
        rl_modify = (RelativeLayout) findViewById(R.id.main_modify);
        rl_modify.setOnClickListener(this);
        findViewById(R.id.zsxz).setOnClickListener(this);
        user_img = (CircleImageView) findViewById(R.id.user_img);
        findViewById(R.id.share).setOnClickListener(this);
        psjl_view = findViewById(R.id.psjl);
        psjl_view.setOnClickListener(this);
        home_dr = (DrawerLayout) findViewById(R.id.home_dr);
        btn_loginout = (Button) findViewById(R.id.btn_loginout);
        btn_loginout.setOnClickListener(this);
        PublicDatas.main_drawer = home_dr;
        main_tel = (TextView) findViewById(R.id.main_tel);
        findViewById(R.id.open_dr).setOnClickListener(this);
        findViewById(R.id.open_messg).setOnClickListener(this);
        Log.e(TAG, "U盟" + Tools.getDeviceInfo(this));

        // two() must run before initList, because initList's callbacks call smart.finishRefresh
        // and adapter methods, and two() is what creates smart and adapter.
        two();
        getOpenCity();
        initList(1, null);
    }

    /**
     * 查询可接订单的列表信息
     *
     * @param pa
     */

    public void initList(int pa, DialogLoding loding) {

        // Loads one page of takeable orders for the stored city. pa is sent as the page number and
        // also decides the second argument to adapter.setdatas, and loding is dismissed when the
        // reply arrives, if it is not null.
        Log.e(TAG, "initList: 加载订单列表");
        // City and city code come from local storage, so they match whatever city was last saved.
        // orderby is always "2" here.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_goods_list)).tag(this)
                .params("page", "" + pa)
                .params("city_code", LocalDataSp.getUserData(this, "CityCode"))
                .params("city", LocalDataSp.getUserData(this, "City"))
                .params("orderby", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stops the refresh animation on every reply, including one started by a
                        // pull gesture.
                        smart.finishRefresh();
                        if (loding != null) {
                            loding.setDissmiss();
                        }
                        Log.e(TAG, "可接订单数据: " + response.body());
                        OrderListInfo orderListInfo = MapperUtil.JsonToT(response.body(), OrderListInfo.class);
                        // Three outcomes: an unparseable body gives setdatas(null, pa == 1, true),
                        // a parsed body with null or zero data gives setEmpty(), and otherwise the
                        // rows go in with the third argument false. For example, pa = 1 with 5
                        // rows calls setdatas(rows, true, false).
                        if (orderListInfo != null) {
                            if (orderListInfo.getData() == null || orderListInfo.getData().size() == 0) {
                                adapter.setEmpty();
                            } else {
                                adapter.setdatas(orderListInfo.getData(), pa == 1, false);
                            }
                        } else {
                            adapter.setdatas(null, pa == 1, true);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        smart.finishRefresh();
                        if (loding != null) {
                            loding.setDissmiss();
                        }
                        // On a network error the second argument is true whatever pa was, and the
                        // third is true, as in the unparseable case.
                        adapter.setdatas(null, true, true);
                    }
                });
    }

    /**
     * 加载刷新框和列表
     */
    private void two() {
        main_recy = (RecyclerView) findViewById(R.id.home_recy);
        // A vertical LinearLayoutManager lays the order list out as a single column.
        main_recy.setLayoutManager(new LinearLayoutManager(this));
        user_sex = (ImageView) findViewById(R.id.user_sex);
        adapter = new MainAdapter(this);
        main_recy.setAdapter(adapter);
        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        // Load-more is turned off, so the list only changes through pull-to-refresh, which always
        // asks for page 1.
        smart.setEnableLoadmore(false);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull shows a loading dialog, and initList dismisses it when its reply or error
                // comes back.
                DialogLoding loding = new DialogLoding();
                loding.show(getFragmentManager(), "");
                // finishRefresh(2000) closes the pull header after 2 seconds even if the request
                // is slower; initList also finishes it when its reply arrives.
                smart.finishRefresh(2000);
                initList(1, loding);
                // Refreshing also reloads the profile and deposit, so the drawer stays in step
                // with the list.
                initdata();
            }
        });
        /**
         * 获取屏幕密度
         */
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Stores the screen density in MyApplication.density, a static other code can read for
        // dp-to-pixel sizes.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        MyApplication.density = displayMetrics.density;
    }

    /**
     * 拉取广告接口
     */
    private void init_adv() {
        // The reply reaches adev_img only after show_Pop has assigned it. show_Pop calls this
        // method first but finishes on the main thread before the OkGo callback can run there.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_adv)).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        AdvInfo advInfo = MapperUtil.JsonToT(response.body(), AdvInfo.class);
                        if (advInfo != null) {
                            // Keeps the ad data for the tap handler in show_Pop, which passes its
                            // value on to NOticeActivity.
                            advdata = advInfo.getData();
                            // A failed image load shows the banner_err drawable instead of leaving
                            // the view blank.
                            Picasso.with(getApplicationContext())
                                    .load(PublicDatas.getImgUrl(advdata.getImg())).error(R.drawable.banner_err).into(adev_img);
                            // Sets the dialog_in animation on the ad image once the reply has been
                            // handled.
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.dialog_in);
                            adev_img.setAnimation(animation);
                        }
                    }
                });
    }


    /**
     * 拉去个人信息和保证金
     */
    private void initdata() {
        // Sends two independent posts, user info and then deposit, whose replies can arrive in
        // either order.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_User_message)).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        UserInfo userInfo = MapperUtil.JsonToT(response.body(), UserInfo.class);
                        if (userInfo != null) {
                            // The order list becomes visible only after a user-info reply parses
                            // successfully.
                            main_recy.setVisibility(View.VISIBLE);
                            auth = userInfo.getData().isAuth();
                            // Saves the raw trimmed JSON in PublicDatas.user so other screens can
                            // reuse it without another request.
                            PublicDatas.user = response.body().trim();
                            /**保存个人类型*/
                            LocalDataSp.putUserdata(getApplication(), "U_type", userInfo.getData().getType() + "");
                            // NickName is filled from the username, and onStart shows it at first.
                            // The line below then replaces it with the nickname, or a default
                            // label when the nickname is null.
                            LocalDataSp.putUserdata(getApplication(), "NickName", userInfo.getData().getUsername());
                            LocalDataSp.putUserdata(getApplicationContext(), "user_url_head", PublicDatas.getImgUrl(userInfo.getData().getHeader()));
                            /**加载界面内容*/
                            main_tel.setText(userInfo.getData().getNickname() == null ? "闪送用户" : userInfo.getData().getNickname());
                            Picasso.with(getBaseContext())
                                    .load(PublicDatas.getImgUrl(userInfo.getData().getHeader()))
                                    .error(R.drawable.tx)
                                    .into(user_img);
                            // Sex 1 shows the boy icon, 2 shows the girl icon, and any other value
                            // hides the icon.
                            if (1 == userInfo.getData().getSex()) {
                                user_sex.setVisibility(View.VISIBLE);
                                user_sex.setBackgroundResource(R.drawable.circular_boy);
                                user_sex.setImageResource(R.drawable.boy);
                            } else if (2 == userInfo.getData().getSex()) {
                                user_sex.setVisibility(View.VISIBLE);
                                user_sex.setBackgroundResource(R.drawable.circular_girl);
                                user_sex.setImageResource(R.drawable.gril);
                            } else {
                                user_sex.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A user-info error also resets the order list with setdatas(null, true,
                        // true) and shows the exception text in a toast.
                        adapter.setdatas(null, true, true);
                        Log.e(TAG, "onError: " + response.getException());
                        TimeToast.show(getApplicationContext(), response.getException().toString());
                    }
                });
        /**
         * 保证金
         */
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_pmoney)).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "onSuccess:保证金 " + response.body());
                // The deposit value goes into static PublicDatas.BZJ; an unparseable reply leaves
                // the previous value in place.
                BaseModel baseModel = MapperUtil.JsonToT(response.body(), BaseModel.class);
                if (baseModel != null) {
                    PublicDatas.BZJ = baseModel.getData();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs every time the screen becomes visible, so returning from login or profile edits
        // reloads the drawer data.
        initdata();
        // Clears SendOrider's shared state each time the home screen comes back into view.
        SendOrider.clear();
        /**
         * 获取本地城市和cityCode
         */
        PublicDatas.city = LocalDataSp.getUserData(this, "City");
        PublicDatas.citycode = LocalDataSp.getUserData(this, "CityCode");
        city.setText("当前定位城市：" + PublicDatas.city);
        // Shows the stored NickName straight away, before initdata's reply replaces it.
        main_tel.setText(LocalDataSp.getUserData(this, "NickName"));
        u_type = LocalDataSp.getUserData(getApplicationContext(), "U_type");
        // An empty stored Token means logged out: the login entry shows while logout, modify and
        // profile views hide. Any other value shows the reverse set.
        if (LocalDataSp.getUserData(getApplication(), "Token").isEmpty()) {
            btn_loginout.setVisibility(View.GONE);
            login_view.setVisibility(View.VISIBLE);
            rl_modify.setVisibility(View.GONE);
            main_info.setVisibility(View.GONE);
        } else {
            main_info.setVisibility(View.VISIBLE);
            btn_loginout.setVisibility(View.VISIBLE);
            login_view.setVisibility(View.GONE);
            rl_modify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms to exit. With firstTime = 10000, a press at 11500
        // gives 1500 < 2000 and calls System.exit(0), while a press at 12500 shows the hint and
        // resets firstTime. Other keys return false without calling super.
        boolean handled = false;
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                System.exit(0);
            } else {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        // Login-gated entries check the stored Token, and courier-only entries check stored U_type
        // "2" from initdata.
        switch (v.getId()) {
            /**
             * 侧滑的修改信息
             */
            case R.id.main_info:
            // main_info has no statements, so it falls through to to_home and both open
            // NewUserActivity after the same login check.
            case R.id.to_home:
                // Compares Token with the empty string, the same value logout writes, and returns
                // early with a toast so no screen opens.
                if ("".equals(LocalDataSp.getUserData(this, "Token"))) {
                    TimeToast.show(this,"亲，您还没有登录哦");
                    return;
                }
                Intent intent = new Intent(this, NewUserActivity.class);
                startActivity(intent);
                break;
            case R.id.zsxz:
                Intent intent1 = new Intent(getApplicationContext(), NOticeActivity.class);
                startActivity(intent1);
                break;
            /**
             * 登录
             */
            case R.id.main_login:
                Intent intent3 = new Intent(this, LoginActivity.class);
                startActivity(intent3);
                break;
            case R.id.main_modify:
                Intent ints = new Intent(this, ModifyActivity.class);
                // ModifyActivity gets type 2 as an int extra.
                ints.putExtra("type", 2);
                startActivity(ints);
                break;
            /**
             * 我的订单
             */
            case R.id.my_money:
                Intent my_money = new Intent(this, MyOrderActivity.class);
                startActivity(my_money);
                break;
            /**保证金*/
            case R.id.my_bxj:
                if (LocalDataSp.getUserData(getApplicationContext(), "U_type").equals("2")) {
                    Intent my_bxj = new Intent(this, BenefitsActivity.class);
                    startActivity(my_bxj);
                } else {
                    Toast.makeText(getApplicationContext(), "您不是快递员用户哦，没有保证金哦", Toast.LENGTH_SHORT).show();
                }
                break;
            /**
             * 我的认证
             */
            case R.id.my_rz:
                if (LocalDataSp.getUserData(getApplicationContext(), "U_type").equals("2")) {
                    Intent my_rz = new Intent(this, NewUserActivity.class);
                    startActivity(my_rz);
                } else {
                    Toast.makeText(getApplicationContext(), "您不是快递员用户哦，不用进行认证哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.city:
                Intent city = new Intent(getApplicationContext(), ChoiceCityActivity.class);
                startActivity(city);
                break;
            case R.id.gywm:
                Intent my_ywm = new Intent(this, ForMeActivity.class);
                startActivity(my_ywm);
                break;
            case R.id.psjl:
                if (LocalDataSp.getUserData(getApplicationContext(), "U_type").equals("2")) {
                    Intent psjl = new Intent(this, RecordActivity.class);
                    startActivity(psjl);
                } else {
                    Toast.makeText(getApplicationContext(), "您不是快递员用户哦，没有配送记录哦", Toast.LENGTH_SHORT).show();
                }
                break;
            /**
             * 分享页面
             */
            case R.id.share:
                initSharedatas();
                break;
            /**
             * 注销后退出界面
             */
            case R.id.btn_loginout:
                // Logout blanks Token and NickName in storage and in PublicDatas.TOKEN, so the
                // next onStart also shows the logged-out view.
                LocalDataSp.putUserdata(getApplication(), "Token", "");
                LocalDataSp.putUserdata(getApplication(), "NickName", "");
                PublicDatas.TOKEN = "";
                btn_loginout.setVisibility(View.GONE);
                login_view.setVisibility(View.VISIBLE);
                rl_modify.setVisibility(View.GONE);
                main_tel.setText("");
                user_img.setImageResource(R.drawable.tx);
                user_sex.setVisibility(View.GONE);
                main_info.setVisibility(View.GONE);
                // Clears the order list with the same arguments the error paths use.
                adapter.setdatas(null, true, true);
                break;

            case R.id.open_dr:
                // Opens the drawer from the left edge.
                home_dr.openDrawer(Gravity.LEFT);
                break;
            case R.id.open_messg:
                Intent jpush = new Intent(this, MessageListActivity.class);
                startActivity(jpush);
                break;
        }
    }

    /**
     * 分享
     */
    private void initSharedatas() {
        // Asks the server for the invite link; a reply that fails to parse is treated as not
        // logged in and only shows a login prompt.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_greate_code)).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "onSuccess: " + response.body());

                BaseModel baseModel = MapperUtil.JsonToT(response.body(), BaseModel.class);
                if (baseModel != null) {
                    shareSDKDatas(baseModel.getData());
                } else {
                    TimeToast.show(getApplicationContext(), "请先登录哦");
                }
            }
        });
    }

    /**
     * 调用一键分享发送邀请链接
     *
     * @param data 邀请链接
     */
    private void shareSDKDatas(String data) {
        // Builds a OnekeyShare share sheet where the invite link fills the title URL, text, URL,
        // comment and site URL; the site name comes from app_name.
        OnekeyShare oks = new OnekeyShare();
        // Turns off SSO during share authorization.
        oks.disableSSOWhenAuthorize();
        oks.setTitle("我正在使用同城闪送邀请好友，快来呀！");
        oks.setTitleUrl(data);
        // text是分享文本
        oks.setText(data);
        // imageUrl是分享图片的网络地址
        oks.setImageUrl("http://ww1.sinaimg.cn/large/0060lm7Tly1fmwgb1qzdkj303c03c74p.jpg");
        // url是分享链接
        oks.setUrl(data);
        // comment是对这条分享的评论
        oks.setComment(data);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(data);
        // 启动分享GUI
        oks.show(getApplicationContext());
    }

    /**
     * 没有保存常用城市时候弹出的pop框
     */
    private void show_pop_c_city() {
        // Shows a two-button dialog: the first button only closes it, and the second closes it and
        // opens ChoiceCityActivity.
        String tost = "亲，您还没有选择常用城市哦";
        String b_name1 = "先等等";
        String b_name2 = "去选择吧";
        DialogTowButton dialog = new DialogTowButton();
        dialog.set(tost, b_name1, b_name2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent1 = new Intent(getApplicationContext(), ChoiceCityActivity.class);
                startActivity(intent1);
            }
        });
        dialog.show(getFragmentManager(), "");

    }

    /**
     * 跳转提醒
     *
     * @param code
     */
    public void show_toast(int code, String data) {
        // Chooses the message and button labels from code. 1001 or 1003 prompts identity
        // verification, 1002 reports an unfinished order, and any other code prompts login. data
        // is read only for 1002.
        String tost = "亲，您还没有登录";
        String b_name1 = "注册";
        String b_name2 = "登录";
        boolean tore = false;
        if (code == 1003 || code == 1001) {
            tost = "亲，你还没有实名认证哦，请打开抽屉在我的认证中认证哦";
            b_name1 = "哦，算了";
            b_name2 = "去实名认证";
        } else if (code == 1002) {
            tore = false;
            tost = "亲，您有订单未完成";
            b_name1 = "先等等";
            b_name2 = "去派送";

        } else {
            tore = true;
            tost = "亲，您还没有登录";
            b_name1 = "注册";
            b_name2 = "登录";
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_toast, null, false);
        TextView dialog_tost = (TextView) view.findViewById(R.id.dialog_tost);
        TextView dialog_btn1 = (TextView) view.findViewById(R.id.dialog_btn1);
        TextView dialog_btn2 = (TextView) view.findViewById(R.id.dialog_btn2);

        dialog_tost.setText(tost);
        dialog_btn1.setText(b_name1);
        dialog_btn2.setText(b_name2);
        // The popup fills the screen and is focusable, so it takes input until it is dismissed.
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindow.setTouchable(true);
        // Returning false lets touches go on to the popup's own views as usual.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white1)));
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Copies tore into a final local for the listener. Only the login case sets it true, so
        // only there does the first button open RegisterActivity before closing.
        boolean finalTore = tore;
        dialog_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalTore) {
                    Intent intent1 = new Intent(getApplicationContext(), RegisterActivity.class);
                    startActivity(intent1);
                }
                popWindow.dismiss();
            }
        });
        dialog_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button repeats the code check: verification opens NewUserActivity,
                // 1002 opens the order, and anything else opens LoginActivity; the popup closes in
                // every case.
                if (code == 1003 || code == 1001) {
                    Intent intent = new Intent(getApplicationContext(), NewUserActivity.class);
                    startActivity(intent);
                } else if (code == 1002) {
                    Gson gson = new Gson();
                    // For 1002, data must be JSON that Gson maps to OrderId with data.order_id,
                    // since the order id is read from it with no null checks.
                    OrderId orderId = gson.fromJson(data, OrderId.class);
                    int order_id = orderId.getData().getOrder_id();
                    Log.e(TAG, "onClick: " + order_id);
                    Intent intent = new Intent(getApplicationContext(), GoodsActivity.class);
                    // order_id is sent as a string, and utype is fixed at UTYPE.TAKE for this entry.
                    intent.putExtra("order_id", order_id + "");
                    intent.putExtra("utype", UTYPE.TAKE);
                    startActivity(intent);
                } else {
                    Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(login);
                }
                popWindow.dismiss();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

    }

    /**
     * 初始化显示pop
     */
    private void show_Pop() {
        // Runs on every focus gain, and shows the ad popup only when a city code is stored and the
        // flag reads "show_true".
        if (!LocalDataSp.getUserData(this, "CityCode").isEmpty()) {
            show_pop = LocalDataSp.getUserData(this, "show_pop");
            if (show_pop.equals("show_true")) {
                init_adv();
                // Writes "show_false" before the popup appears, so later focus gains, such as
                // returning from another activity, skip it.
                LocalDataSp.putUserdata(getApplicationContext(), "show_pop", "show_false");
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_adev, null, false);
                // Assigns adev_img before this method returns, so init_adv's callback has a view
                // to load into.
                adev_img = (ImageView) view.findViewById(R.id.adev_img);
                final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popWindow.setTouchable(true);
                popWindow.setTouchInterceptor(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                popWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white1)));
                popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // The close button just dismisses the popup without opening anything.
                view.findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow.dismiss();
                    }
                });
                adev_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before NOticeActivity opens, and the ad value
                        // from init_adv is passed along. Before that reply, or after it failed,
                        // there is no ad to open and the tap only closes the popup.
                        popWindow.dismiss();
                        if (advdata != null) {
                            Intent intent = new Intent(getApplicationContext(), NOticeActivity.class);
                            intent.putExtra("id", "id");
                            intent.putExtra("title", "广告详情");
                            intent.putExtra("value", advdata.getValue());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes back after dialogs, popups and other activities close, so show_Pop is
        // checked many times; its stored flag stops repeats.
        if (hasFocus) {
            show_Pop();
        }
    }

    public void getOpenCity() {
        // Caches the raw open-city JSON under "opencitys", but only when the reply parses as
        // OpenCityInfo; otherwise the old cache stays.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_open_city)).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        OpenCityInfo openCityInfo = MapperUtil.JsonToT(response.body(), OpenCityInfo.class);
                        if (openCityInfo != null) {
                            LocalDataSp.putUserdata(getApplicationContext(), "opencitys", response.body().trim());
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 友盟页面统计
         */
        MobclickAgent.onPageStart("MainActivity");
        // Starts page tracking for this screen on resume; onPause closes it with onPageEnd and
        // onPause, so the two stay paired.
        MobclickAgent.onResume(this);


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
        MobclickAgent.onPause(this);
    }
}
