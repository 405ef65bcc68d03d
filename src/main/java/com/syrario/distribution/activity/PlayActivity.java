/*
 * Runs one payment screen for three flows chosen from intent extras: a balance recharge when money
 * is given, a deposit when bzj is given, and otherwise payment of an order parsed from the data
 * extra. Checking a radio button sets PlayType, and toplay posts that choice to the server
 * endpoint for the current flow. An Alipay reply passes its order string to payV2, which runs the
 * SDK on a worker thread and reports back through mHandler. A WeChat reply becomes a PayReq sent
 * through msgApi, which regtowx sets up in onCreate. A balance reply is handled at once.
 */
package com.syrario.distribution.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.Messag;
import com.syrario.distribution.Datas.Model.OrderInfo;
import com.syrario.distribution.Datas.Model.WXOrderInfo;
import com.syrario.distribution.Datas.Model.ZFBOrderInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.AuthResult;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.PayResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PlayActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {
    private static final String TAG = "支付界面选择模式界面";
    /**
     * Static, so every instance shares it. Each onCreate sets it: true in the order flow, false in
     * the recharge and deposit flows. After a balance or Alipay success it decides whether
     * GoodsActivity opens.
     */
    public static boolean sendgoods = false;
    /**
     * Chosen payment method. It is -1 until a radio button is checked, then 1 for balance, 2 for
     * WeChat and 3 for Alipay. toplay refuses to go on while it is -1, and each server call sends
     * it as pay_type.
     */
    private int PlayType = -1;
    /**
     * Static order parsed from the data extra in onCreate. Only the order flow reads it, for the
     * fee label and the order id.
     */
    public static OrderInfo info;
    private Button play_btn;
    /**
     * A non-null money selects the recharge flow and a non-null bzj the deposit flow. Both stay
     * null when a type extra is present, and with both null the screen pays an order.
     */
    private String money;
    private String data;
    private String bzj;//保证金
    private String name;
    private String idcard;
    private String info_id;
    private String city;
    //////////////////////////////////////////  // IWXAPI 是第三方app和微信通信的openapi接口  /////////////////////////
    private IWXAPI msgApi;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";  // APPID

    /**
     * Values of Message.what for mHandler: SDK_PAY_FLAG carries the map returned by the Alipay pay
     * call, and SDK_AUTH_FLAG an auth result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Rows around the WeChat and Alipay radio buttons; onClick uses them to switch which button
     * accepts touches.
     */
    private RelativeLayout weixing, zhifubao;
    private RadioButton radioButton_weixing, radioButton_zhifubao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_play);
        showNoStatusBarContentview();
        Intent intent = getIntent();
        play_btn = findViewById(R.id.play_btn);
        weixing = findViewById(R.id.weixing);
        zhifubao = findViewById(R.id.zhifubao);
        zhifubao.setOnClickListener(this);
        weixing.setOnClickListener(this);
        radioButton_weixing = findViewById(R.id.paly_r_1);
        radioButton_zhifubao = findViewById(R.id.paly_r_2);
        // Without a type extra, the balance option is hidden and the flow fields are read from the
        // extras. With one, name, idcard, bzj, money, info_id and city all stay null, so the
        // screen pays an order with balance still offered.
        if (intent.getStringExtra("type") == null) {
            findViewById(R.id.balance).setVisibility(View.GONE);
            findViewById(R.id.paly_r_3).setVisibility(View.GONE);
            name = intent.getStringExtra("name");
            idcard = intent.getStringExtra("idcard");
            bzj = intent.getStringExtra("bzj");
            money = intent.getStringExtra("money");
            info_id = intent.getStringExtra("info_id");
            city = intent.getStringExtra("city");
        }
        data = getIntent().getStringExtra("data");
        Log.e(TAG, "onCreate: " + data);
        // Parsed in every flow, though only the order flow dereferences it, for the fee label and
        // in play().
        info = MapperUtil.JsonToT(data, OrderInfo.class);
        // Reset here because the field is static and may still hold true from an earlier order
        // screen.
        sendgoods = false;
        // The order of these branches picks the label and the title: recharge first, then deposit,
        // then order payment showing the shipping fee from info.
        if (money != null) {//余额充值
            play_btn.setText(" 确定充值(" + money + "元)");
            new MytitleBar(this).initTitlebar(findViewById(R.id.title_bar), "余额充值");
        } else if (bzj != null) {//交保证金
            // The deposit label shows the fixed PublicDatas.BZJ amount, not the bzj extra, which
            // only selects the flow.
            play_btn.setText(" 确定支付" + PublicDatas.BZJ + "元保证金");
            new MytitleBar(this).initTitlebar(findViewById(R.id.title_bar), "支付保证金");
        } else {//普通支付跳转
            play_btn.setText(" 确定支付:" + info.getData().getShip_fee());
            sendgoods = true;
            new MytitleBar(this).initTitlebar(findViewById(R.id.title_bar), "支付");
        }
        RadioGroup radioGroup = findViewById(R.id.paly_r_g);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the checked radio id to the code later sent as pay_type; any other id
                // leaves PlayType unchanged.
                switch (checkedId) {
                    case R.id.paly_r_1:
                        PlayType = 2;
                        Log.e(TAG, "onCheckedChanged: 微信");
                        break;
                    case R.id.paly_r_2:
                        PlayType = 3;
                        Log.e(TAG, "onCheckedChanged: 支付宝");
                        break;
                    case R.id.paly_r_3:
                        PlayType = 1;
                        Log.e(TAG, "onCheckedChanged: 余额");
                        break;
                }
            }
        });
        // Registers with WeChat now, so msgApi exists before any WeChat reply reaches weixinplay.
        regtowx();
    }

    /**
     * Creates the WeChat API for APP_ID and registers the app with it. weixinplay and
     * isWXAppInstalledAndSupported both use msgApi, so this must run first.
     */
    private void regtowx() {
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        msgApi.registerApp(APP_ID);
    }

    /**
     * Pay button entry; it takes a View so it can serve as a click handler. It checks bzj before
     * money, so if both were set the deposit call wins, and with neither set it pays the order.
     */
    public void toplay(View v) {
        if (PlayType == -1) {
            Toast.makeText(getApplicationContext(), "请选择支付方式哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (bzj != null) {
            playBZJ();
        } else if (money != null) {
            playCZ();
        } else {
            play();
        }
    }

    /**
     * Asks the server for a recharge of money. The reply is read as Alipay data when PlayType is 3
     * and as WeChat data otherwise. Balance cannot be picked here because the recharge flow hides
     * that option. A null parse result is ignored.
     */
    private void playCZ() {
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_play_recharge))
                .tag(this)
                .params("pay_type", PlayType)
                .params("money", money)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        if (PlayType == 3) {
                            ZFBOrderInfo infob = MapperUtil.JsonToT(response.body(), ZFBOrderInfo.class);
                            if (infob != null) {
                                Log.e(TAG, "onSuccess: " + infob.getData().getPayment());
                                payV2(infob.getData().getPayment());
                            }
                        } else {
                            WXOrderInfo wxOrderInfo = MapperUtil.JsonToT(response.body(), WXOrderInfo.class);
                            if (wxOrderInfo != null) {
                                weixinplay(wxOrderInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "onError: " + response.body());
                    }
                });
    }

    /**
     * Asks the server to pay the deposit for info_id in city, with the same Alipay/WeChat split as
     * playCZ. Concatenating with an empty string sends pay_type as text and turns a null city into
     * the text null.
     */
    private void playBZJ() {
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_auth_pay))
                .tag(this)
                .params("info_id", info_id)
                .params("pay_type", "" + PlayType)
                .params("city", "" + city)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        if (PlayType == 3) {
                            ZFBOrderInfo infob = MapperUtil.JsonToT(response.body(), ZFBOrderInfo.class);
                            if (infob != null) {
                                Log.e(TAG, "onSuccess: " + infob.getData().getPayment());
                                payV2(infob.getData().getPayment());
                            }
                        } else {
                            WXOrderInfo wxOrderInfo = MapperUtil.JsonToT(response.body(), WXOrderInfo.class);
                            if (wxOrderInfo != null) {
                                Log.e(TAG, "onSuccess: " + wxOrderInfo.getData());
                                weixinplay(wxOrderInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "onError: " + response.getException());
                    }
                });
    }

    /**
     * Pays the order held in info. The order id is saved to local storage first, because the
     * Alipay result reaches mHandler later and reads it back from there to open GoodsActivity.
     */
    private void play() {
        LocalDataSp.putUserdata(getApplicationContext(), "Order_id", "" + info.getData().getOrder_id());
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_pay))
                .tag(this)
                .params("order_id", info.getData().getOrder_id())
                .params("pay_type", PlayType + "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        // Balance payment completes within this server call. Any parsed reply
                        // shows its message and closes the screen, first opening GoodsActivity
                        // with the order id and utype 0 when sendgoods is set.
                        if (PlayType == 1) {
                            Messag messag = MapperUtil.JsonToT(response.body(), Messag.class);
                            if (messag != null) {
                                Toast.makeText(getApplicationContext(), messag.getMsg(), Toast.LENGTH_SHORT).show();
                                if (sendgoods) {
                                    Intent intent = new Intent(getApplicationContext(), GoodsActivity.class);
                                    intent.putExtra("order_id", "" + info.getData().getOrder_id());
                                    intent.putExtra("utype", "0");
                                    startActivity(intent);
                                }
                                finish();
                            }
                        } else if (PlayType == 3) {
                            ZFBOrderInfo infob = MapperUtil.JsonToT(response.body(), ZFBOrderInfo.class);
                            if (infob != null) {
                                Log.e(TAG, "onSuccess: " + infob.getData().getPayment());
                                payV2(infob.getData().getPayment());
                            }
                        } else {
                            WXOrderInfo wxOrderInfo = MapperUtil.JsonToT(response.body(), WXOrderInfo.class);
                            if (wxOrderInfo != null) {
                                weixinplay(wxOrderInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "onError: " + response.getException());
                        // Unlike the other two calls, a failed order payment shows the exception
                        // text to the user.
                        Toast.makeText(getApplicationContext(), response.getException().toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 微信api支付方法
     *
     * @param wxOrderInfo
     */
    private void weixinplay(WXOrderInfo wxOrderInfo) {
        // Copies the server's signed payment fields into a WeChat PayReq; appId comes from this
        // class and packageValue is the fixed Sign=WXPay. The boolean from sendReq is only logged.
        WXOrderInfo.DataBean.PaymentBean payment = wxOrderInfo.getData().getPayment();
        //======组装支付信息======//
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = payment.getPartnerid();
        req.prepayId = payment.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = payment.getNoncestr();
        req.timeStamp = payment.getTimestamp();
        req.sign = payment.getSign();
        boolean r = msgApi.sendReq(req);
        Log.e(TAG, "weixinplay: " + r);
    }

    /**
     * A Handler built with no arguments binds to the thread creating the activity, the main
     * thread. Results posted from payV2's worker thread are therefore handled where toasts and
     * startActivity can run.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e(TAG, "resultInfo: " + resultInfo);
                    Log.e(TAG, "resultStatus: " + resultStatus);
                    // Only 9000 counts as paid. Any other status shows a failure toast and leaves
                    // the screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PlayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        if (sendgoods) {
                            // Reads the id that play() saved, because this handler has no
                            // reference to the server reply; only the order flow sets sendgoods.
                            String order_id = "" + LocalDataSp.getUserData(getApplicationContext(), "Order_id");
                            Intent intent = new Intent(getApplicationContext(), GoodsActivity.class);
                            intent.putExtra("order_id", "" + order_id);
                            intent.putExtra("utype", "0");
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        Toast.makeText(PlayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PlayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PlayActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 支付宝支付业务
     *
     * @param payment
     */
    public void payV2(final String payment) {
        final String orderInfo = payment;   // 订单信息
        // Each call starts a new thread because PayTask.payV2 blocks until the Alipay flow ends.
        // Its result map is then posted to mHandler with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PlayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only WeChat pay responses are acted on; their errCode is logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.e(TAG, "onPayFinish,errCode=" + resp.errCode);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_tip);

        }
    }

    /**
     * True only when WeChat is installed and the installed version supports the API.
     */
    private boolean isWXAppInstalledAndSupported() {
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();

        return sIsWXAppInstalledAndSupported;
    }

    @Override
    public void onClick(View v) {
        // Tapping a row makes its radio button clickable and the other one not. setClickable only
        // governs touches and checks neither button, so PlayType still changes only through the
        // radio group.
        switch (v.getId()) {
            case R.id.weixing://微信选择框设置
                radioButton_weixing.setClickable(true);
                radioButton_zhifubao.setClickable(false);
                break;
            case R.id.zhifubao://支付宝选择框设置
                radioButton_zhifubao.setClickable(true);
                radioButton_weixing.setClickable(false);
                break;

        }
    }
}
