/*
 * Binds a third-party account to a phone number. The external identity fields arrive as Intent
 * extras in onCreate, and onStart shows the avatar and a gender badge. The user then enters a
 * phone number, SMS code, password, user type and city. get_message requests the SMS code and
 * starts a countdown on the send label through CountDownHelper, while check_user_type and the city
 * picker fill u_type and t_city. datajudge checks all of these before toregister posts them, and
 * on a parsed reply the token and account fields are saved, PublicDatas.TOKEN is set and
 * MainActivity replaces this screen.
 */
package com.syrario.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.CardBean;
import com.syrario.distribution.Datas.Model.LoginInfo;
import com.syrario.distribution.Datas.Model.Messag;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.CountDownHelper;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.TimeToast;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The class acts as click listener only for the city label; the register button has its own inner
 * listener, and get_message and check_user_type take a View so they can be bound as click
 * handlers.
 */
public class OtherLoginActivity extends BaseActivity implements View.OnClickListener {
    String TAG="第3方登录，如qq微信等";
    private EditText user_phone;
    private EditText yzm;
    private EditText password;
    private Button other_register;
    private TextView time;
    private boolean canEn=true;
    private int timeNum=60;

    private  Thread thread;

    /**
     * Drives the countdown on the time label; it is started only after the verification request
     * returns code 200.
     */
    private CountDownHelper helper;
    private String openid;//第三方openid
    /**
     * The "" default is overwritten in onCreate by the extra, which is null when the Intent lacks
     * that key.
     */
    private String unionid="";//unoinid
    /**
     * Kept as a string from the Intent and parsed as an integer in onStart, where 1 and 2 pick an
     * icon and any other number hides it.
     */
    private String sex;
    private String nickname;//昵称
    private CircleImageView user_img;//头像
    private ImageView user_sex;//性别
    private String header;//头像链接
    /**
     * Holds the message of the first check that failed in datajudge, for toregister to show.
     */
    String ERR="";
    private   OptionsPickerView user_type;//用户类型选择器
    /**
     * Filled only on the first picker open, with ids 1 and 2, so reopening adds no duplicates.
     */
    private   ArrayList<CardBean> tyeps=new ArrayList<>();//可选的用户类型
    private TextView user_type_t;
    /**
     * Starts at 1, so the type check passes even if the picker is never opened; datajudge rejects
     * only -1.
     */
    private int u_type=1;//用户类型
    private TextView t_city;
    private CityPickerView mCityPickerView;
   private String openid_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_other_login);
        showNoStatusBarContentview();
        MytitleBar titleBar=new MytitleBar(this);
        titleBar.initTitlebar(findViewById(R.id.title_bar),"联合登录");
        user_phone=(EditText)findViewById(R.id.user_phone);
        yzm=(EditText)findViewById(R.id.yzm);
        password=(EditText)findViewById(R.id.password);
        other_register=(Button)findViewById(R.id.other_register);
        user_type_t=(TextView)findViewById(R.id.user_type_t);
        time=(TextView)findViewById(R.id.time);
        // The helper is bound to the same label that onCreate then sets to its initial send text.
        helper=new CountDownHelper(this,time);
        time.setText("发送验证码");
        other_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toregister();
            }
        });
        // Identity extras are read here because onStart, which runs after onCreate, needs header
        // and sex.
        Intent intent=getIntent();
        openid=intent.getStringExtra("openid");
        sex=intent.getStringExtra("sex");
        nickname=intent.getStringExtra("nickname");
        unionid=intent.getStringExtra("unionid");
        header=intent.getStringExtra("header");
        openid_type=intent.getStringExtra("openid_type");
        user_img=(CircleImageView)findViewById(R.id.user_img);
        user_sex=(ImageView)findViewById(R.id.user_sex);

        t_city=(TextView)findViewById(R.id.t_city);
        // Routes city-label taps to onClick, which opens the city picker.
        t_city.setOnClickListener(this);

        // The picker is initialised with this activity once; show() reconfigures it on every open.
        mCityPickerView = new CityPickerView();
        mCityPickerView.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
            Log.e(TAG,"--------------------------------------");
    }

    private void toregister() {


        // Nothing is sent unless every field check passes; otherwise the stored ERR text is shown.
        if(datajudge()){
            // Uses getUrl, unlike the verification request which uses getUrlNoToken; tag(this)
            // groups the request under this activity.
            OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_other_sing))
                    .tag(this)
                    .params("openid", openid)
                    .params("sex", sex)
                    .params("unionid", unionid)
                    .params("openid_type", openid_type)
                    .params("nickname", nickname)
                    .params("header", header)
                    .params("city",t_city.getText().toString())

                    .params("type",u_type)
                    .params("username", user_phone.getText().toString())

                    .params("password",  password.getText().toString())
                    .params("verifyCode",  yzm.getText().toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG, "onSuccess: " + response.body());
                            // If parsing yields null, nothing is stored and the user stays on this
                            // screen.
                            LoginInfo messag = MapperUtil.JsonToT(response.body(), LoginInfo.class);
                            if (messag != null) {
                                TimeToast.show(getApplicationContext(),messag.getMsg());
                                // The phone number is stored under both TEL and NickName; the type
                                // is stored as a string by appending "".
                                LocalDataSp.putUserdata(getApplication(), "TEL", user_phone.getText().toString());
                                LocalDataSp.putUserdata(getApplication(), "NickName", user_phone.getText().toString());
                                LocalDataSp.putUserdata(getApplication(), "Password", password.getText().toString());
                                LocalDataSp.putUserdata(getApplication(), "Token", messag.getData().getToken());
                                LocalDataSp.putUserdata(getApplication(),"U_type",messag.getData().getType()+"");
                                // The token is also kept in the shared static field for use within
                                // the running process.
                                PublicDatas.TOKEN=messag.getData().getToken();
                                startActivity(new Intent(getApplication(), MainActivity.class));
                                // Finishing removes this screen from the back stack, so Back from
                                // MainActivity does not return here.
                                finish();
                            }
                        }
                    });

        }else {
            TimeToast.show(this,ERR);

        }
    }

    /**
     * Checks run in a fixed order and the first failure sets ERR; for example, with a phone number
     * filled in and an empty code field, ERR becomes the code prompt and false is returned.
     */
    private boolean datajudge() {
        boolean isok=false;
        if(user_phone.getText().toString().isEmpty()){ERR="请输入手机号";
        }else if(yzm.getText().toString().isEmpty()){ERR="请输入验证码";
        }else if(password.getText().toString().isEmpty()){ERR="请输入密码";
        }else if(u_type==-1){ERR="请选择用户类型哦";
        }else if(t_city.getText().toString().isEmpty()||t_city.getText().length()<=0){ERR="请选择注册城市";
        }else {
            isok=true;
        }

        return isok;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onCreate: "+header );
        Log.e(TAG, "onCreate: "+sex );

        // Loads the avatar URL from the extras, falling back to R.drawable.tx when loading fails.
        Picasso.with(context).load(header).error(R.drawable.tx).into(user_img);
        // Example: "1" shows the boy icon, "2" the girl icon, and "0" hides the view.
        int sex_num=Integer.parseInt(sex);
        if(1==sex_num){
            user_sex.setBackgroundResource(R.drawable.circular_boy);
            user_sex.setImageResource(R.drawable.boy);
        }else if(2==sex_num){
            user_sex.setBackgroundResource(R.drawable.circular_girl);
            user_sex.setImageResource(R.drawable.gril);
        }else {
            user_sex.setVisibility(View.GONE);
        }
    }


    /**
     * Requires a phone number, then posts it without a token to request an SMS code.
     */
    public void get_message(View view) {
        if(user_phone.getText().toString().isEmpty()){
            Toast.makeText(getApplicationContext(),"输入手机号哦",Toast.LENGTH_SHORT).show();
        }else {

            OkGo.<String>post(PublicDatas.getUrlNoToken(PublicDatas.Url_verification))
                    .tag(this)
                    .params("username", user_phone.getText().toString()+"")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                Log.e(TAG, "onSuccess: " + response.body());

                                Messag messag = MapperUtil.JsonToT(response.body(),Messag.class);
                                // The body is read again as a JSONObject; a missing msg or code
                                // key throws and lands in the catch below.
                                JSONObject jsonObject =new JSONObject(response.body());
                                TimeToast.show(getApplicationContext(),jsonObject.getString("msg"));
                                if (jsonObject.getInt("code") == 200) {//验证码已发送，开始倒计时
                                    helper.toStart();
                                }
                            }catch (Exception e){
                                // Any failure while handling the reply re-enables the send label
                                // and restores its text so the user can retry.
                                Log.e(TAG, "onSuccess: " + e);
                                time.setEnabled(true);
                                time.setText("发送验证码");
                                TimeToast.show(getApplicationContext(), "验证码发送失败");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            time.setEnabled(true);
                            time.setText("发送验证码");
                            Log.e(TAG, "onError: "+response.getException());
                            TimeToast.show(getApplicationContext(), response.getException().toString());
                        }
                    });

        }

    }

    /**
     * Builds a new single-column picker on every call, reusing the lazily filled type list.
     */
    public void check_user_type(View view) {
        if(tyeps.size()==0){
            tyeps.add(new CardBean(1,"寄件用户"));
            tyeps.add(new CardBean(2,"快递员用户"));
        }

        user_type = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes tyeps; the other option indexes are ignored because only one
                // column is set.
                String tx = tyeps.get(options1).getPickerViewText();//获取的是选择框的text
                u_type=tyeps.get(options1).getId();
                Log.e(TAG, "onOptionsSelect: "+ tyeps.get(options1).getId());
                user_type_t.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pop_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {

                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                user_type.returnData();
                                user_type.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                user_type.dismiss();

                            }
                        });

                    }
                })

                .isDialog(true)
                .build();

        // Data is attached after build and before show so the wheel has rows when it appears.
        user_type.setPicker(tyeps);//类型对象
        user_type.show();

    }

    @Override
    public void onClick(View view) {
        show();
    }

    private void show() {

        // Each open preselects the same default province, city and district.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .province("四川省")
                .city("成都市")
                .district("金牛区")
                .build();
        mCityPickerView.setConfig(cityConfig);

        // The listener is replaced on every open, so only one is ever active.
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                StringBuilder sb = new StringBuilder();
                sb.append("选择的结果：\n");
                if (null != province) {
                    sb.append(province.getName() + " " + province.getId() + "\n");
                }
                if (null != city) {
                    sb.append(city.getName() + " " + city.getId() + "\n");
                }
                if (null != district) {
                    sb.append(district.getName() + " " + district.getId() + "\n");
                }
                // Only the city name goes into t_city, and that text is what toregister sends as
                // the city parameter.
                t_city.setText(city.getName());
            }

            @Override
            public void onCancel() {
                // Cancelling leaves any previously chosen city in place.
                ToastUtils.showLongToast(OtherLoginActivity.this, "已取消");
            }
        });
        //显示
        mCityPickerView.showCityPicker();

    }
}
