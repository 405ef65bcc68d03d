/*
 * Serves both the forgotten-password and the reset-password screen: the int extra type picks the
 * title (1 or 2), and both run the same flow. sendYZM requests an SMS code for the entered phone
 * number and, when the server answers code 200, starts the CountDownHelper bound to myyzm.
 * modify_password posts the phone number, both new-password entries and the code; a mapped reply
 * clears the saved token, opens LoginActivity and closes this screen. Both are public void methods
 * taking a View, the shape Android requires for handlers named in a layout's android:onClick
 * attribute.
 */
package com.syrario.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.Messag;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.CountDownHelper;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.TimeToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

/**
 *  忘记密码 | 重置密码
 * */

public class ModifyActivity extends BaseActivity {

    private static final String TAG = "修改密码界面";
    private EditText modify_ph_number, modify_password_1, modify_password_2;
    private EditText modify_yzm;
    private TextView myyzm;
    private int type;
    private CountDownHelper helper;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showNoStatusBarContentview();
        setContentView(R.layout.act_modify);

        // Defaults to 0 when the extra is absent, in which case neither title is set and the
        // layout's own text stays.
        type = getIntent().getIntExtra("type", 0);

        myyzm = (TextView) findViewById(R.id.myyzm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // One helper serves the whole screen, so every successful send starts the countdown on the
        // same myyzm view.
        helper = new CountDownHelper(ModifyActivity.this, myyzm);
        if (type==1)tv_title.setText("忘记密码");
        else if (type==2)tv_title.setText("重置密码");

        modify_ph_number = (EditText) findViewById(R.id.modify_ph_number);
        modify_password_1 = (EditText) findViewById(R.id.modify_password_1);
        modify_password_2 = (EditText) findViewById(R.id.modify_password_2);
        modify_yzm = (EditText) findViewById(R.id.modify_yzm);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * No emptiness or format check is made before sending; the typed text goes out as it is.
     */
    public void sendYZM(View view) {
        Log.e(TAG, "onClick: ");
        OkGo.<String>post(PublicDatas.getUrlNoToken(PublicDatas.Url_verification))
                .tag(this)
                .params("username", "" + modify_ph_number.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // A body that is not JSON or lacks msg or code lands in the catch and
                        // shows a generic failure; otherwise the server's msg is shown whatever
                        // the code.
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            TimeToast.show(getApplication(), jsonObject.getString("msg"));
                            if (jsonObject.getInt("code") == 200) {
                                helper.toStart();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onSuccess: " + e);
                            TimeToast.show(getApplication(), "验证码发送失败");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "onError: " + response.getException());
                        TimeToast.show(getApplicationContext(), response.getException().toString());
                    }
                });
    }

    /**
     * Both password fields are sent, as password and password1, with the code as verifyCode; no
     * local comparison of the two entries is made.
     */
    public void modify_password(View view) {

        Log.e(TAG, "modify_password: ," + modify_ph_number.getText().toString());
        OkGo.<String>post(PublicDatas.getUrlNoToken(PublicDatas.Url_ModifyPassword))
                .tag(this)
                .params("username", "" + modify_ph_number.getText().toString())
                .params("password", "" + modify_password_1.getText().toString())
                .params("password1", "" + modify_password_2.getText().toString())
                .params("verifyCode", "" + modify_yzm.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            Log.e(TAG, "onSuccess: " + response.body());
                            // If the body maps to null, getMsg throws, the catch only logs, and
                            // the user stays on this screen with no message.
                            Messag messag = MapperUtil.JsonToT(response.body(), Messag.class);
                            Toast.makeText(getApplicationContext(), messag.getMsg() + "，请重新登陆", Toast.LENGTH_SHORT).show();
                            // 请重新登陆: the old session ends, or LoginActivity would close at once on the stored Token
                            LocalDataSp.putUserdata(getApplication(), "Token", "");
                            PublicDatas.TOKEN = "";

                            // The token is cleared before LoginActivity starts, and finish() keeps
                            // Back from returning to this screen.
                            startActivity(new Intent(ModifyActivity.this, LoginActivity.class));
                            finish();

                        } catch (Exception e) {
                            Log.e(TAG, "onSuccess: ");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "onError: " + response.getException());
                        // The exception's own text is shown to the user.
                        TimeToast.show(getApplicationContext(), response.getException().toString());
                    }
                });
    }
}
