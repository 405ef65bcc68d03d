/*
 * Runs the login screen, with three ways in: phone and password, QQ through the Tencent SDK, and
 * WeChat through ShareSDK. Phone login posts the credentials, saves the returned token and other
 * values to LocalDataSp and PublicDatas.TOKEN, then opens MainActivity in a fresh task. QQ login
 * is a chain of callbacks: listener.onComplete, then initOpenidAndToken, getUUid, getUserInfo and
 * finally postDatas, with the shared qqUser object filled in along the way. WeChat goes from
 * authorize to onComplete, then postWechatUser and postDatas. postDatas either opens
 * OtherLoginActivity to bind the account or stores the token and opens MainActivity.
 */
package com.syrario.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.GetQQUserInfo;
import com.syrario.distribution.Datas.Model.LoginInfo;
import com.syrario.distribution.Datas.Model.QUid;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.StringTools;
import com.syrario.distribution.tools.TimeToast;
import com.syrario.distribution.tools.VibratorTools;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing PlatformActionListener means the ShareSDK callbacks at the bottom of the class land
 * here once authorize registers this activity on a platform.
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener {
    private static final int MSG_AUTH_CANCEL = 13;
    private static final int MSG_AUTH_COMPLETE = 15;
    private static final int MSG_AUTH_ERROR = 14;
    private static final int MSG_LOGIN = 12;
    private static final int MSG_USERID_FOUND = 11;
    private static final String TAG = "登录界面";
    /**
     * Passed to Tencent.createInstance in onCreate, so every QQ call through mTencent is tied to
     * this id.
     */
    String QQ_APP_ID = "YOUR_QQ_APP_ID";
    SendAuth.Req req;

    private EditText login_number;
    private EditText login_password;
    private CheckBox login_check;
    private DialogLoding loding;
    private PlatformDb platDB;
    private Tencent mTencent;
    /**
     * Filled step by step across the QQ callbacks: openid in listener, unionid and openid again in
     * getUUid, and profile fields in getUserInfo. One instance is reused for every QQ attempt, so
     * values from an earlier attempt stay until they are overwritten.
     */
    private OthterUser qqUser;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);

        showNoStatusBarContentview();


        login_number = findViewById(R.id.login_number);
        login_password = findViewById(R.id.login_password);
        login_check = findViewById(R.id.login_check);
        // Created once here and used later by QQ_login, initOpenidAndToken and getUserInfo, so
        // none of those can run before onCreate.
        mTencent = Tencent.createInstance(QQ_APP_ID, this.getApplicationContext());
        qqUser = new OthterUser();
        VibratorTools tools = new VibratorTools(this);
        tools.init(login_password);

        VibratorTools tools1 = new VibratorTools(this);
        tools1.init(login_number);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "------------------------------------------------");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible, refilling the fields with the TEL and
        // Password saved by the last successful phone login.
        login_number.setText(LocalDataSp.getUserData(this, "TEL"));
        login_password.setText(LocalDataSp.getUserData(this, "Password"));
        // A non-empty stored Token means a session already exists, so the screen closes itself
        // instead of asking for a login again.
        if (!LocalDataSp.getUserData(this.getApplicationContext(), "Token").isEmpty()) {
            finish();
        }
    }

    /**
     * 注册
     *
     * @param view
     */
    public void toRegister(View view) {
        this.startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * 忘记密码
     *
     * @param view
     */
    public void wangjimima(View view) {
        Intent intent = new Intent(this, ModifyActivity.class);
        // Passes the type extra as 1, the value this screen uses for its forgot-password entry
        // into ModifyActivity.
        intent.putExtra("type", 1);
        startActivity(intent);
    }


    /**
     * 关闭页面
     *
     * @param view
     */
    public void finish_ac(View view) {
        finish();
    }

    /**
     * 普通登录
     *
     * @param view
     */
    public void login(View view) {
        // The checks run in order: empty phone, empty password, phone format, agreement box. The
        // first one that fails shows a toast and returns before any dialog or request is made. For
        // example, phone "123" with a password filled in fails the third check.
        if (login_number.getText().toString().isEmpty()) {
            Toast.makeText(this, "请输入手机号哦", Toast.LENGTH_SHORT).show();
            return;
        } else if (login_password.getText().toString().isEmpty()) {
            Toast.makeText(this, "你还没有输入密码哦", Toast.LENGTH_SHORT).show();
            return;
        } else if (!StringTools.isPhoneNumber(login_number.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!login_check.isChecked()) {
            Toast.makeText(this, "请同意服务条款哦", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is shown before the request and dismissed in onFinish below, which runs after
        // either onSuccess or onError.
        loding = new DialogLoding();
        loding.show(getFragmentManager(), "");
        // Tagging the request with this activity lets OkGo find and cancel it by tag.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_Login))
                .tag(this)
                .params("username", login_number.getText().toString() + "")
                .params("password", login_password.getText().toString() + "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess");
                        // If parsing gives null, nothing is saved and no screen change happens,
                        // though onFinish still closes the dialog. On success the phone number is
                        // stored both as TEL and as NickName, and the token is also copied into
                        // the static PublicDatas.TOKEN.
                        LoginInfo info = MapperUtil.JsonToT(response.body(), LoginInfo.class);
                        if (info != null) {
                            TimeToast.show(getApplicationContext(), info.getMsg());
                            LocalDataSp.putUserdata(getApplication(), "TEL", login_number.getText().toString());
                            LocalDataSp.putUserdata(getApplication(), "NickName", login_number.getText().toString());
                            LocalDataSp.putUserdata(getApplication(), "Password", login_password.getText().toString());
                            LocalDataSp.putUserdata(getApplication(), "Token", info.getData().getToken());
                            LocalDataSp.putUserdata(getApplication(), "U_type", "" + info.getData().getType());
                            PublicDatas.TOKEN = info.getData().getToken();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK wipes the back stack, this screen
                            // included, so pressing back in MainActivity does not return to login.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The exception text from the failed response is both logged and shown to
                        // the user as a toast.
                        Log.e(TAG, "onError: " + response.getException().toString());
                        TimeToast.show(getApplicationContext(), response.getException().toString());

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loding.setDissmiss();
                    }
                });

    }

    /**
     * 协议
     *
     * @param view
     */
    public void Agreement(View view) {
        startActivity(new Intent(getApplicationContext(), AgreementActivity.class));

    }

    /**
     * 微信登录
     *
     * @param view
     */
    public void weixin_login(View view) {
        Log.e(TAG, "点击微信");
        // The platform is looked up by name; authorize returns at once if the lookup gives null.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        authorize(wechat);

    }

    /**
     * qq登录
     *
     * @param view
     */
    public void QQ_login(View view) {
        // Login starts only when there is no valid session, otherwise the tap does nothing.
        // getUserInfo logs out after reading the profile, so the next tap starts a fresh login.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "", listener);
        }
    }

    /**
     * qq回调
     */
    IUiListener listener = new IUiListener() {
        // The same listener is also handed to Tencent.onActivityResultData, so the login result
        // returned through onActivityResult arrives here.
        @Override
        public void onComplete(Object o) {
            JSONObject jsonObject = (JSONObject) o;
            try {
                Log.e(TAG, "onComplete");
                // the fields are read only to make sure the response is complete
                String ret = jsonObject.getString("ret");
                String pay_token = jsonObject.getString("pay_token");
                String pf = jsonObject.getString("pf");
                String expires_in = jsonObject.getString("expires_in");
                String openidssss = jsonObject.getString("openid");
                String pfkey = jsonObject.getString("pfkey");
                String msg = jsonObject.getString("msg");

                // Must run before getUserInfo, because getQQToken there reads the token and openid
                // set by this call.
                initOpenidAndToken(jsonObject);

                qqUser.openid = jsonObject.getString("openid");
                // Continues the chain: getUUid calls getUserInfo, which calls postDatas.
                getUUid(jsonObject.getString("access_token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.e(TAG, "onError: " + uiError.errorMessage);
            // Shows the SDK's error message after a fixed prefix.
            TimeToast.show(getApplicationContext(), "QQ登录失败：" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * qq封装数据
     */
    class OthterUser {
        public String openid;
        public String unionid;
        public String sex;
        public String nickname;
        public String user_head;
    }


    /**
     * 获取qq回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the QQ login result to listener; without this call the QQ authorization result
        // would never reach onComplete.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    /**
     * 初始化帐号信息
     *
     * @param jsonObject
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        // If any key is missing, the JSONException is printed and the token and openid stay unset
        // on mTencent.
        try {
            String openid = jsonObject.getString("openid");
            String access_token = jsonObject.getString("access_token");
            String expires_in = jsonObject.getString("expires_in");
            mTencent.setAccessToken(access_token, expires_in);
            mTencent.setOpenId(openid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取unionid后、获取qq用户信息
     */
    public void getUserInfo() {
        // Reads the token and openid set earlier by initOpenidAndToken.
        QQToken mQQToken = mTencent.getQQToken();
        UserInfo userInfo = new UserInfo(this, mQQToken);
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject object = (JSONObject) response;
                Log.e(TAG, "onComplete: " + object.toString());
                try {
                    Gson gson = new Gson();
                    GetQQUserInfo info = gson.fromJson(object.toString(), GetQQUserInfo.class);
                    qqUser.nickname = info.getNickname();
                    qqUser.user_head = info.getFigureurl_qq_2();
                    // A gender of "男" maps to "1" and any other value to "2". Any exception in
                    // this block is printed and stops the chain before postDatas is called.
                    qqUser.sex = info.getGender().equals("男") ? "1" : "2";
                    Log.e(TAG, "onComplete: " + info.toString());
                    // Logging out after the profile is read makes isSessionValid false again, so
                    // the next QQ_login tap starts a new login.
                    mTencent.logout(LoginActivity.this);

                    postDatas(qqUser);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(UiError uiError) {
                Log.e("GET_QQ_INFO_ERROR", "获取qq用户信息错误");
                Toast.makeText(LoginActivity.this,
                        "获取qq用户信息错误",
                        Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onCancel() {
                Log.e("GET_QQ_INFO_CANCEL", "获取qq用户信息取消");
                Toast.makeText(LoginActivity.this,
                        "获取qq用户信息取消",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }


    /**
     * 获取unionid
     *
     * @param access_token
     */
    public void getUUid(String access_token) {
        Log.e(TAG, "getUUid: " + "https://graph.qq.com/oauth2.0/me");
        // The unionid=1 query asks the QQ endpoint to include the unionid in its reply. Only
        // onSuccess is handled here.
        OkGo.<String>get("https://graph.qq.com/oauth2.0/me?access_token=" + access_token + "&unionid=1")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e(TAG, "onSuccess: " + response.body());
                        String p = response.body();
                        // strip the JSONP wrapper around the JSON body
                        p = p.substring(10, p.length() - 3);
                        Log.e(TAG, "裁剪后: " + p);
                        Gson gson = new Gson();
                        QUid qUid = gson.fromJson(p.trim(), QUid.class);

                        // The openid from this reply overwrites the one saved in listener. The
                        // unionid is set only here before getUserInfo runs.
                        if (qUid != null) {
                            qqUser.unionid = qUid.getUnionid();
                            qqUser.openid = qUid.getOpenid();
                            getUserInfo();
                        }
                    }
                });
    }

    /**
     * 发送系统数据
     *
     * @param user
     */
    private void postDatas(final OthterUser user) {
        // Shared by the QQ and WeChat paths, and both send openid_type "1". postWechatUser never
        // sets unionid, so on the WeChat path that parameter goes out unset.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_other_login))
                .tag(this)
                .params("openid", user.openid)
                .params("openid_type", "1")
                .params("unionid", user.unionid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess");
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // Code 2001 opens the binding screen with every user field as an
                            // extra, and this login screen stays open underneath it.
                            if (code == 2001) {
                                //未绑定微信/qq;跳转到绑定界面
                                Intent intent = new Intent(getApplicationContext(), OtherLoginActivity.class);
                                intent.putExtra("openid", user.openid);
                                intent.putExtra("sex", "" + user.sex);
                                intent.putExtra("nickname", user.nickname);
                                intent.putExtra("header", user.user_head);
                                intent.putExtra("unionid", user.unionid);
                                intent.putExtra("openid_type", "1");
                                startActivity(intent);
                            } else {
                                //已经绑定；登录成功
                                LoginInfo info = MapperUtil.JsonToT(response.body(), LoginInfo.class);
                                if (info != null) {
                                    LocalDataSp.putUserdata(getApplication(), "Token", info.getData().getToken());
                                    LocalDataSp.putUserdata(getApplication(), "U_type", "" + info.getData().getType());
                                    PublicDatas.TOKEN = info.getData().getToken();
                                    startActivity(new Intent(getApplication(), MainActivity.class));
                                    LoginActivity.this.finish();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or has no code field, ends here with a
                            // toast that includes the parse error.
                            TimeToast.show(getApplicationContext(), "登录失败：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 授权并获取第三方用户信息
     *
     * @param plat
     */
    private void authorize(Platform plat) {
        // If the platform already has valid auth and a stored user id, the stored data is reused
        // and the method returns without authorizing again. WeChat goes straight to
        // postWechatUser, while the QQ branch takes no action.
        if (plat == null) {
            return;

        }

        if (plat.isAuthValid()) {
            String token = plat.getDb().getToken();
            String userId = plat.getDb().getUserId();
            String NickName = plat.getDb().getUserName();
            String Sex = plat.getDb().getUserGender();//m男；f:女
            String avatar = plat.getDb().getUserIcon();
            String platName = plat.getDb().getPlatformNname();
            if (userId != null) {
                if (platName.equals(QQ.NAME)) {

                } else if (platName.equals(Wechat.NAME)) {
                    postWechatUser(userId, NickName, Sex, avatar);
                }

                return;
            }
        }
        // The listener must be registered before authorize and showUser so their results reach
        // this class. showUser then requests the profile, which arrives in onComplete as
        // ACTION_USER_INFOR.
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);
        plat.authorize();
        plat.showUser(null);
    }

    /**
     * 微信用户交给后台：未绑定则去绑定，已绑定则登录
     */
    private void postWechatUser(String userId, String nickName, String gender, String icon) {
        // A new object is built for each WeChat login, so qqUser is left untouched. Only "m" maps
        // to "1"; for example "f" or null both give "2".
        final OthterUser user = new OthterUser();
        user.openid = userId;
        user.nickname = nickName;
        user.sex = "m".equals(gender) ? "1" : "2";//m男；f:女
        user.user_head = icon;
        // Posting to the UI thread makes postDatas, and the activities it starts, run there no
        // matter which thread called this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postDatas(user);
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the user-info action is handled, so a completion for authorization alone is
        // ignored. On the WeChat branch the profile from PlatformDb goes to postWechatUser.
        if (i == Platform.ACTION_USER_INFOR) {
            platDB = platform.getDb();
            Log.e(TAG, "onComplete: " + platform.getName());
            //通过DB获取各种数据
            if (platform.getName().equals(Wechat.NAME)) {
                String token = platDB.getToken();
                String userId = platDB.getUserId();
                String userName = platDB.getUserName();
                String gender = platDB.getUserGender();//m男；f:女
                String icon = platDB.getUserIcon();
                postWechatUser(userId, userName, gender, icon);
            } else if (platform.getName().equals(QQ.NAME)) {
                String token = platDB.getToken();
                String userId = platDB.getUserId();
                String nickName = hashMap.get("nickname").toString();
                String sex = hashMap.get("gender").toString();
                String header = hashMap.get("figureurl_qq_2").toString();
            }
        }
    }

    @Override
    public void onError(Platform platform, int i, final Throwable throwable) {
        // ShareSDK reports on a worker thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the throwable's message after a fixed prefix, even when the failing
                // platform is not WeChat.
                TimeToast.show(getApplicationContext(), "微信登录失败：" + throwable.getMessage());
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
