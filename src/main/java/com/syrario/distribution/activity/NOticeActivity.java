/*
 * Shows an HTML page in a WebView, for either an advert or notice passed in or the merchant notice
 * fetched from the server. When the launching intent has a "value" extra, that HTML is loaded
 * directly and the "title" extra titles the bar. Otherwise a fixed heading is used and the HTML
 * comes from the data value of a ZSXZ response to the Url_shop post. Links clicked inside the page
 * open in the same WebView.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syrario.distribution.Datas.Model.ZSXZ;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class NOticeActivity extends BaseActivity {
    private static final String TAG = "广告详情或者招商公告";
    private TextView content;
    private WebView webView;
    private String titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_notice);
        showNoStatusBarContentview();
        content = (TextView) findViewById(R.id.content);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
//显示内置缩放控件
        settings.setBuiltInZoomControls(true);
//设置可以支持缩放
        settings.setSupportZoom(true);

        // Loading the link here and returning true keeps navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        initdata();

    }

    private void initdata() {
        //公告类或者广告类
        final String value = getIntent().getStringExtra("value");
        String title = getIntent().getStringExtra("title");
        // A null "value" means the screen was opened without HTML, so the content has to be
        // fetched.
        if (value != null) {
            Log.e(TAG, "initdata: " + value);
            // The charset is given in the MIME type so non-ASCII text in the HTML renders
            // correctly.
            webView.loadData(value, "text/html; charset=UTF-8", null);
            new MytitleBar(this).initTitlebar(findViewById(R.id.title_bar), title);
        } else {
            //直接跳过来的值为空
        title = "招商须知";
        // Any "title" extra is ignored here, and the fixed heading is used for the fetched notice.
        MytitleBar mytitleBar = new MytitleBar(this);
        mytitleBar.initTitlebar(findViewById(R.id.title_bar), title);

            OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_shop))
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG, "onSuccess: " + response.body());
                            ZSXZ baseModel = MapperUtil.JsonToT(response.body(), ZSXZ.class);
                            // A response that maps to null leaves the WebView blank.
                            if (baseModel != null) {
                                webView.loadData(baseModel.getData().getValue(), "text/html; charset=UTF-8", null);
                            }

                        }


                    });
        }


    }
}
