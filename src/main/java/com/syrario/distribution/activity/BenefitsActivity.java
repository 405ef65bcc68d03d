/*
 * Shows the courier's deposit and lets the user ask for it back. On creation it posts to the
 * user-message endpoint and fills the amount and the button state from the parsed UserInfo,
 * showing a loading dialog until the request ends. Pressing the button opens a two-choice confirm
 * dialog. Confirming posts to the refund endpoint and, when the reply parses, shows the server
 * message and reloads the user data along the same loading path.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syrario.distribution.Datas.Model.Messag;
import com.syrario.distribution.Datas.Model.UserInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.Dialog.DialogTowButton;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.TimeToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class BenefitsActivity extends BaseActivity {


    private MytitleBar mytitleBar;
    private TextView my_money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_benefits);
        showNoStatusBarContentview();

        mytitleBar=new MytitleBar(this);
        // TAG also serves as the title bar text, so changing it changes the visible title as well
        // as the log tag.
        mytitleBar.initTitlebar(findViewById(R.id.title_bar),TAG);
        my_money=(TextView) findViewById(R.id.my_money);
        // be_btn has to be bound before initdata runs, because the response handler writes to it.
        be_btn=(Button) findViewById(R.id.be_btn);
        initdata();
    }

    private static final String TAG="我的保证金";
    private DialogLoding loding;
    private Button be_btn;
    /**
     * Creates a new loading dialog on every call, including the reload after a refund. The field
     * then holds only the newest one, and that is the one onFinish dismisses.
     */
    private void initdata(){
      loding=new DialogLoding();
        loding.show(getFragmentManager(),"");
       OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_User_message)).tag(this).execute(new StringCallback() {
           @Override
           public void onSuccess(Response<String> response) {
               try{
                   Log.e(TAG, "onSuccess: "+response.body());
                   // A null parse result is treated as a not-logged-in state and replaced by an
                   // error view with the Login_t string. Any exception while reading the fields,
                   // such as a missing data object, is caught and turned into a failure toast.
                   UserInfo userInfo= MapperUtil.JsonToT(response.body(),UserInfo.class);
                   if(userInfo!=null){
                       my_money.setText(userInfo.getData().getPa_money());
                      // When auth is true the title bar gets the paid mark. Otherwise the button
                      // is disabled, so no refund can be started from this screen.
                      if(userInfo.getData().isAuth()){
                          mytitleBar.show_gougou("已交保证金");
                        be_btn.setText("退回保证金");
                        }else {
                          be_btn.setEnabled(false);

                        }
                       be_btn.setText("退回保证金");

                   }else{
                       showErrorView(getString(R.string.Login_t));
                   }
               }catch (Exception e){
                   Log.e(TAG, "onSuccess: "+e);
                   TimeToast.show(getApplicationContext(),"保证金信息获取失败");
               }

           }

           @Override
           public void onError(Response<String> response) {
               super.onError(response);
               Log.e(TAG, "onError: "+response.getException());
               // On a network failure the empty view replaces the content and the exception text
               // is shown to the user.
               showEmptyView();
               TimeToast.show(getApplicationContext(),response.getException().toString());
           }

           @Override
           public void onFinish() {
               super.onFinish();
               // Runs after both success and error, so the loading dialog is dismissed on every
               // outcome.
               loding.setDissmiss();
           }
       });
    }
    /**
     * The dialog is built lazily on the first tap and reused after that. Both listeners capture
     * this same instance, so each of them dismisses it.
     */
    private DialogTowButton dialog;
    String tost="退还保证金之后将取消您的实名认证信息，将无法接快递哦，同时保证金将返回到您的余额";
    String b_name1="留下来";
    String b_name2="想好了";
    public void be_onclick(View view) {
        if(dialog==null){
            dialog=new DialogTowButton();
            // The first button keeps the deposit and only closes the dialog. The second button
            // closes it and starts the refund.
            dialog.set(tost, b_name1, b_name2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    bace_money();
                }
            });
        }
        dialog.show(getFragmentManager(),"");
    }

    /**
     * Posts the refund request with no parameters. When the reply parses, it shows the server
     * message and calls initdata so the amount and the button reflect the new state. A body that
     * does not parse gives no feedback.
     */
    private void bace_money() {
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_bace_money)).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Messag messag= MapperUtil.JsonToT(response.body(),Messag.class);
                if(messag!=null){
                    Toast.makeText(getApplicationContext(),messag.getMsg(),Toast.LENGTH_SHORT).show();
                    initdata();

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                TimeToast.show(getApplicationContext(),response.getException().toString());
            }
        });
    }


}
