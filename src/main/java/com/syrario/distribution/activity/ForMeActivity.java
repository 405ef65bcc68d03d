/*
 * Shows company contact details fetched from the server and lets the user open the dialer with the
 * listed phone number. initdata posts to the about URL and stores the parsed result in forMe,
 * which call reads later. Until a load succeeds, call does nothing.
 */
package com.syrario.distribution.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syrario.distribution.Datas.Model.ForMe;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.base.PandaBaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**Describe:关于我们
 */
public class ForMeActivity extends PandaBaseActivity{
    /**
     * Serves as both the log tag and the screen title.
     */
    private static final String TAG="关于我们";
    private TextView jianjie,lianxidizhi,lianxidianhua;
    private DialogLoding loding;
    private ForMe forMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_for_me);
        setTitle(TAG,null);

        lianxidizhi = (TextView) findViewById(R.id.lianxidizhi);
        jianjie = (TextView) findViewById(R.id.gongshimingcheng);
        lianxidianhua = (TextView) findViewById(R.id.lianxidianhua);

        initdata();

    }

    private void initdata() {
        loding = new DialogLoding();
        loding.show(getFragmentManager(),"");
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_about_me)).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        // Stored in a field because call needs the phone number after this
                        // callback has returned.
                        forMe = MapperUtil.JsonToT(response.body(), ForMe.class);
                        if (forMe!=null){
                            lianxidizhi.setText("联系地址："+forMe.getData().getAddress());
                            lianxidianhua.setText("联系电话："+forMe.getData().getPhone());
                            // This line is fixed text, not a value taken from the response.
                            jianjie.setText("所属公司：示例公司");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so the loading dialog never stays open.
                        loding.setDissmiss();
                    }
                });

    }

    public void call(View view){
        // contact data not loaded yet
        if (forMe==null){
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; the
        // user still has to confirm.
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + forMe.getData().getPhone()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }
    public void JsonTObj(String Json){

    }
}
