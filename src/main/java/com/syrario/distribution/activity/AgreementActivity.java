/*
 * Shows the user agreement. initdata posts to the agreement URL through OkGo and parses the
 * response into a BaseModel. Its data string is then rendered as HTML both in a WebView and in a
 * TextView, with a loading dialog shown while the request runs.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syrario.distribution.Datas.Model.BaseModel;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.base.PandaBaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 用户协议
 */
public class AgreementActivity  extends PandaBaseActivity {

    private WebView mwebView;
    private TextView text;
    private String TAG ="用户协议";
    private DialogLoding loding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_agreement);
        setTitle("用户协议",null);
        mwebView = findViewById(R.id.web_view);

        WebSettings webSettings = mwebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setBuiltInZoomControls(true);//显示放大缩小
        webSettings.setSupportZoom(true);
        // Links clicked inside the page load in this same WebView; returning true tells the
        // WebView that the load was handled here.
        mwebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        text = findViewById(R.id.text);
        initdata();
    }

    @Override
    public void JsonTObj(String json) {

    }


    private void initdata(){
        // The dialog is shown before the request and dismissed in onFinish, which OkGo calls after
        // both success and error, so it closes either way.
        loding = new DialogLoding();
        loding.show(getFragmentManager(),"");
        // Tagging with this activity lets OkGo find or cancel the request by that tag.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_agreement))
                  .tag(this)
                 .execute(new StringCallback() {
                     @Override
                     public void onSuccess(Response<String> response) {
                           Log.e(TAG, "onSuccess: "+response.body() );
                         BaseModel baseModel = MapperUtil.JsonToT(response.body(), BaseModel.class);
                         // If parsing yields null, for example from an unreadable body, both views
                         // stay empty.
                         if (null != baseModel){
                             mwebView.loadData(baseModel.getData() ,"text/html; charset=UTF-8" ,null);//这种写法可以正确解码
                             // Html.fromHtml turns the same markup into styled text for the
                             // TextView.
                             text.setText(Html.fromHtml(baseModel.getData()));
                         }
                     }

                     @Override
                     public void onFinish() {
                         super.onFinish();
                         loding.setDissmiss();
                     }
                 });
    }
}
