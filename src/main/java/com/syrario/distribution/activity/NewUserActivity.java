/*
 * Shows a user profile screen. Without a "to_uid" extra it shows the viewer's own profile and
 * hides the bottom bar; with one it shows that user's profile plus follow and call actions.
 * Loading runs on every onResume and on pull-to-refresh: one request fetches the profile, and on
 * success a second fetches the current user's message, stores it in PublicDatas.user, and builds
 * the list adapter from both. Follow state is held in key, which only is_follow's response sets;
 * toFollow and tocall read it. Unfollowing goes through a popup confirmation first.
 */
package com.syrario.distribution.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.syrario.distribution.Datas.Model.UserAllInfo;
import com.syrario.distribution.Datas.Model.UserInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Dialog.CityDailog;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.adapter.UserRecyAdapter;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.TimeToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserActivity extends BaseActivity {
    /**
     * Own-profile flag, passed to UserRecyAdapter on every load.
     */
    private boolean ismy;//是否是我的
    private RecyclerView recyclerView;//主体
    private static final String TAG = "个人主页";
    private SmartRefreshLayout smart;
    private ImageView comm_img;
    private TextView comm_t;
    /**
     * Null means own profile; otherwise sent as user_id when loading and as to_uid on every follow
     * and call request.
     */
    private String to_uid;
    /**
     * Set from the profile response in initDatas and used by tocall; stays null until the first
     * load succeeds.
     */
    private String tel;
    /**
     * True only after is_follow received data == 2; false by default and for any other value.
     */
    private boolean key;
    private View bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_new_user);
        showNoStatusBarContentview();
        bottom = findViewById(R.id.bottom);
        to_uid = getIntent().getStringExtra("to_uid");
        comm_img = findViewById(R.id.comm_img);
        comm_t = findViewById(R.id.comm_t);
        // No extra means own profile, so the follow state is not queried and the bottom bar is
        // hidden.
        if (to_uid == null) {
            ismy = true;
            bottom.setVisibility(View.GONE);
        } else {
            ismy = false;
            // Queried here so the follow button shows the right state before any tap.
            is_follow(to_uid);
            bottom.setVisibility(View.VISIBLE);
        }
        new MytitleBar(this).initTitlebar(findViewById(R.id.title_bar), "个人主页");
        smart = findViewById(R.id.smart);
        // Paging is off, which is why onLoadmore below is empty.
        smart.setEnableLoadmore(false);
        smart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is stopped before the reload is sent, so it does not wait
                // for the network.
                smart.finishRefresh();
                initDatas();
            }
        });
        // No adapter is set here; initDatas sets a new one each time a load succeeds.
        recyclerView = (RecyclerView) findViewById(R.id.user_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Chains two posts: profile data first, then the current user's message, and builds the
     * adapter only when both parse to non-null models.
     */
    private void initDatas() {
        Log.e(TAG, "initDatas: " + to_uid);
        // Sends an empty user_id when viewing the own profile.
        String uid = "";
        if (to_uid != null) {
            uid = to_uid;
        }
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_get_alluser_info)).tag(this)
                .params("user_id", "" + uid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        UserAllInfo userAllInfo = MapperUtil.JsonToT(response.body(), UserAllInfo.class);
                        if (userAllInfo != null) {
                            // Here this is the enclosing StringCallback, so this request is tagged
                            // with that callback object, not with the activity.
                            OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_User_message)).tag(this)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            Log.e(TAG, "initUserDatas: " + response.body());
                                            UserInfo userInfo1 = MapperUtil.JsonToT(response.body(), UserInfo.class);
                                            if (userInfo1 != null) {
                                                // Saved before PublicDatas.getUserInfo() is called
                                                // on the next line.
                                                PublicDatas.user = response.body().trim();
                                                int is_auth = PublicDatas.getUserInfo().getData().getIs_auth();
                                                // The number comes from the viewed profile, not from
                                                // the current user.
                                                tel = userAllInfo.getData().getTel();
                                                // A fresh adapter replaces the old one on every
                                                // successful load.
                                                UserRecyAdapter adapter = new UserRecyAdapter(NewUserActivity.this, ismy, userAllInfo);
                                                adapter.setIsAut(is_auth);
                                                recyclerView.setAdapter(adapter);

                                            }
                                        }
                                    });


                        }
                    }
                });

    }

    //判断是否双向关注  关注后拨打电话
    private void tocall() {
        // The server decides whether calling is allowed; code 200 opens the dialer with tel, and
        // any other code shows a toast chosen by key. If key is true the viewer already follows,
        // so the toast says the other side has not followed back; otherwise it says the viewer has
        // not followed.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_info_check_follow)).tag(this)
                .params("to_uid", to_uid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "判断是否双向关注: " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().trim());
                            // A response without a numeric "code" throws here and falls through to
                            // the generic retry toast.
                            if (jsonObject.getInt("code") == 200) {
                                // 系统的拨号服务的action
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                                // Starts the dialer in a new task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                if (key) {
                                    Toast.makeText(getApplication(), "对方还没有关注您哦，双向关注后可打电话哦", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplication(), "您还没有关注TA哦，双向关注后可打电话哦", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "onSuccess: " + e.toString());
                            Toast.makeText(getApplication(), "出错误了哦，请稍后重试哦", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //未关注则关注，已关注则弹窗确认取消关注
    private void toFollow() {
        Log.e(TAG, "toFollow: " + key);

        // Not followed: follow at once. Followed: route the cancel endpoint through the
        // confirmation popup instead.
        if (!key) {
            String path = PublicDatas.Url_follow;
            OkGo.<String>post(PublicDatas.getUrl(path)).tag(this)
                    .params("to_uid", to_uid)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG, "onSuccess: " + response.body());
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response.body());
                                TimeToast.show(getApplicationContext(), jsonObject.getString("msg"));
                                // State is re-queried from the server rather than flipped locally,
                                // so key and the button match the server.
                                is_follow(to_uid);
                            } catch (JSONException e) {
                                // On a parse error only the trace is printed; the button keeps its
                                // old state.
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            String path = PublicDatas.Url_cancel_follow;
            show_toast(path);
        }
    }

    //判断是否关注
    public void is_follow(String to_uid) {
        // A data value of 2 means followed; any other number, for example 1, sets key false, shows
        // the plain label, the unfollowed icon and grey text.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_is_follow)).tag(this)
                .params("to_uid", to_uid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "是否关注" + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // If "data" is missing or not a number, getInt throws and key and the
                            // button stay unchanged.
                            if (jsonObject.getInt("data") == 2) {
                                key = true;
                                comm_t.setText("已关注");
                                comm_img.setImageResource(R.drawable.gaunzhu);
                                comm_t.setTextColor(getResources().getColor(R.color.colorAccent));
                            } else {
                                key = false;
                                comm_t.setText("关注");
                                comm_img.setImageResource(R.drawable.weigaunzhu);
                                comm_t.setTextColor(getResources().getColor(R.color.c999999));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A public View-argument method, the signature a layout onClick attribute needs; despite its
     * name it toggles following.
     */
    public void comment(View view) {
        toFollow();

    }

    /**
     * Builds a full-screen confirmation popup; path is the endpoint posted only when the second
     * button is tapped.
     */
    public void show_toast(String path) {
        String tost = "是否取消关注";
        String b_name1 = "不取消";
        String b_name2 = "取消";
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_toast, null, false);
        TextView dialog_tost = view.findViewById(R.id.dialog_tost);
        final TextView dialog_btn1 = view.findViewById(R.id.dialog_btn1);
        final TextView dialog_btn2 = view.findViewById(R.id.dialog_btn2);
        dialog_tost.setText(tost);
        dialog_btn1.setText(b_name1);
        dialog_btn2.setText(b_name2);
        //最后一个参数表示是否获取焦点
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindow.setTouchable(true);
        // Returning false lets touches reach the popup's own buttons.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                return false;
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white1)));
        // Anchored to the decor view and centred, so no particular view needs to be on screen.
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        dialog_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        dialog_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // The popup is dismissed before the request, so a slow response does not keep it
                // open; this tag is the click listener.
                OkGo.<String>post(PublicDatas.getUrl(path)).tag(this)
                        .params("to_uid", to_uid)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Log.e(TAG, "onSuccess: " + response.body());
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response.body());
                                    TimeToast.show(getApplicationContext(), jsonObject.getString("msg"));
                                    // Refreshes key and the button after the unfollow reply.
                                    is_follow(to_uid);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Layout click entry point that forwards to the no-argument tocall.
     */
    public void tocall(View view) {
        tocall();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not load data, so this is the first load and also reloads after returning
        // from other screens.
        initDatas();
    }

    /**
     * Opens the city picker; confirming goes to AuthenticationActivity with the chosen city only
     * when dailog.isC is set, otherwise it asks the user to pick a city and keeps the dialog open.
     */
    public void ShowCityDaialog() {
        final CityDailog dailog = new CityDailog();
        dailog.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dailog.isC) {
                    dailog.dismiss();
                    AuthenticationActivity.OpenActivity(NewUserActivity.this, dailog.city);
                } else {
                    TimeToast.show(NewUserActivity.this, "请选择开通城市");
                }

            }
        });
        // Shown with the framework fragment manager and an empty tag.
        dailog.show(getFragmentManager(), "");
    }
}
