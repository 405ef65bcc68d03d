/*
 * Drives the sender registration form: it collects a phone number, password, SMS verification code
 * and an operating city, and posts them as a type 1 registration. The city comes from a
 * CityPickerView dialog opened by tapping t_city, or from a cityinfo result delivered to
 * onActivityResult. The code comes from a separate request fired by the modifyPassword text view,
 * which starts a CountDownHelper when the server answers 200. initView wires listeners onto
 * widgets that createView looks up, so it has to run after createView. A handled registration
 * reply stores the phone number and password through LocalDataSp and finishes the host activity.
 */
package com.syrario.distribution.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.Messag;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.base.BaseFragment;
import com.syrario.distribution.tools.CountDownHelper;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.TimeToast;
import com.syrario.distribution.tools.VibratorTools;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 用户注册 的 寄件
 * <p/>
 */

public class LoginFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Root view inflated in createView and returned to the fragment framework.
     */
    private View view;
    private EditText phone_num;
    private EditText phone_password;
    private EditText password;
    private Button login_btn;
    private TextView t_city;

    /**
     * Snapshots of the three inputs taken once in createView; the click handlers read the
     * EditTexts afresh instead of using these.
     */
    private String psw, yanzhengma, num;

    private CityPickerView mCityPickerView;

    /**
     * Host activity, cast in initView; the registration success callback declares its own local of
     * the same name, which hides this field there.
     */
    private RegisterActivity activity;
    private TextView modifyPassword;
    String TAG = "寄件用户注册";
    /**
     * Recreated on each valid verification-code request, bound to modifyPassword, and started only
     * when that request answers with code 200.
     */
    private CountDownHelper helper;
    /**
     * Kept so the background click handler in initView can reach the input method service.
     */
    private Context mContext;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.fr_login, container, false); // 加载布局
        mContext = getContext();
        phone_num = view.findViewById(R.id.phone_num);
        phone_password = view.findViewById(R.id.phone_password);
        password = view.findViewById(R.id.password);
        login_btn = view.findViewById(R.id.login_btn);

        t_city = view.findViewById(R.id.t_city);
        // Taps on the city field reach this fragment's onClick, which opens the picker through
        // show().
        t_city.setOnClickListener(this);

        psw = phone_password.getText().toString();
        yanzhengma = password.getText().toString();
        num = phone_num.getText().toString();


        VibratorTools tools = new VibratorTools(getContext());
        tools.init(phone_password);


        return view;
    }

    @Override
    public void initView(View view) {
        showContentView();
        mCityPickerView = new CityPickerView();
        mCityPickerView.init(getContext());
        // The cast throws ClassCastException unless the fragment is hosted by RegisterActivity.
        activity = (RegisterActivity) getActivity();

        CheckBox checkBox = view.findViewById(R.id.re_check);
        modifyPassword = (TextView) view.findViewById(R.id.modifyPassword);
        // Tapping the form background hides the soft keyboard, using the tapped view's window
        // token.
        view.findViewById(R.id.fr_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏虚拟键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: all three text fields filled, terms box ticked, city
                // chosen; the first failure shows a message and nothing is sent.
                if (phone_num.getText().toString().equals("") || phone_password.getText().toString().equals("") || password.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请输入完整信息", Toast.LENGTH_SHORT).show();
                } else {

                    Log.e(TAG, "onClick: ");
                    if (!checkBox.isChecked()) {
                        Toast.makeText(getContext(), "请同意服务条款", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // t_city is filled only by the picker's onSelected or by onActivityResult,
                        // so a user who never picked a city stops here.
                        if (t_city.getText().toString().isEmpty() || t_city.getText().toString().equals("")) {
                            TimeToast.show(getContext(), "请选择开通城市");
                            return;
                        }

                        // type is fixed to 1 and the SMS code typed into the password field goes
                        // out as verifyCode; this URL comes from getUrl, while the code request
                        // below uses getUrlNoToken.
                        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_register))
                                .tag(this)
                                .params("username", "" + phone_num.getText().toString())
                                .params("password", "" + phone_password.getText().toString())
                                .params("type", "1")
                                .params("city", t_city.getText().toString())
                                .params("verifyCode", "" + password.getText().toString())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        Log.e(TAG, "onSuccess: " + response.body());
                                        Messag baseModel = MapperUtil.JsonToT(response.body(), Messag.class);
                                        // Any body that maps to a non-null Messag is handled the
                                        // same way: its msg is shown, the credentials saved and
                                        // the screen closed; a body that fails to map leaves the
                                        // form open with no message.
                                        if (baseModel != null) {
                                            TimeToast.show(getContext(), baseModel.getMsg());
                                            LocalDataSp.putUserdata(getContext(), "TEL", phone_num.getText().toString());
                                            LocalDataSp.putUserdata(getContext(), "Password", phone_password.getText().toString());

                                            // A fragment's getContext() returns its host activity,
                                            // so finishing it closes the whole registration
                                            // screen.
                                            Activity activity = (Activity) getContext();
                                            activity.finish();
                                        }
                                    }
                                });
                    }
                }
            }
        });

        // 获取短信验证码
        modifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: " + isPhoneNumber(phone_num.getText().toString()));
                if (phone_num.getText().toString().equals("")) {

                    Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;

                } else {
                    // isPhoneNumber demands exactly 11 digits, a leading 1 and a second digit of 3
                    // to 9: 13000000000 passes, while 12000000000 or a 10-digit entry is rejected.
                    if (isPhoneNumber(phone_num.getText().toString())) {
                        helper = new CountDownHelper(getContext(), modifyPassword);

                        // Only the phone number is sent here; the code the user receives is later
                        // posted as verifyCode by the register button.
                        OkGo.<String>post(PublicDatas.getUrlNoToken(PublicDatas.Url_verification))
                                .tag(this)
                                .params("username", "" + phone_num.getText().toString())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {

                                        // A non-JSON body or a missing msg or code key throws into
                                        // the catch, which shows a generic failure; with a
                                        // readable body the server's msg is shown whatever the
                                        // code, and the countdown starts only on 200.
                                        try {
                                            JSONObject jsonObject = new JSONObject(response.body());
                                            TimeToast.show(getContext(), jsonObject.getString("msg"));
                                            if (jsonObject.getInt("code") == 200) {
                                                helper.toStart();
                                            }
                                        } catch (Exception e) {
                                            Log.e(TAG, "onSuccess: " + e);
                                            TimeToast.show(getContext(), "验证码发送失败");
                                        }

                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        Log.e(TAG, "onError: " + response.getException());
                                        // The exception's own text is what the user sees.
                                        TimeToast.show(getContext(), response.getException().toString());
                                    }
                                });
                    } else {
                        Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        view.findViewById(R.id.xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service terms that the re_check box asks the user to accept.
                startActivity(new Intent(getContext(), AgreementActivity.class));
            }
        });
    }

    //判断手机格式是否正确
    private static boolean isPhoneNumber(String phoneStr) {
        String regex = "1[3-9]\\d{9}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phoneStr);
        // matches() tests the whole string, so any characters before or after the 11 digits fail
        // the check.
        return m.matches();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 50 with RESULT_OK is handled; any other result gets just the
        // superclass call.
        if (requestCode == 50 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //从bundle取出cityinfo
                CityInfoBean cityInfoBean = data.getExtras().getParcelable("cityinfo");
                if (cityInfoBean != null) {
                    // The CityInfoBean's toString() text is what lands in t_city and is later sent
                    // as city.
                    t_city.setText("" + cityInfoBean.toString());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_city:
                // Only t_city registers this fragment as its click listener, so no other id
                // reaches the switch.
                show();
                break;
        }
    }

    private void show() {
        //对应属性在CityConfig
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .province("四川省")
                .city("成都市")
                .district("金牛区")
                .build();

        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //返回结果
                StringBuilder sb = new StringBuilder();
                sb.append("选择的结果：\n");

                if (province != null) {
                    sb.append(province.getName() + " " + province.getId() + "\n");
                }
                if (city != null) {
                    sb.append(city.getName() + " " + city.getId() + "\n");
                }
                if (district != null) {
                    sb.append(district.getName() + " " + district.getId() + "\n");
                }
                // Only the city name is written to t_city, so province and district are not part
                // of the value sent at registration.
                t_city.setText(city.getName());

            }


            @Override
            public void onCancel() {
                // Cancelling leaves t_city unchanged, so an earlier choice survives.
                ToastUtils.showLongToast(getContext(), "已取消");
            }
        });
        mCityPickerView.showCityPicker();
    }
}
