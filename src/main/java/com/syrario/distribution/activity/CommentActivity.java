/*
 * Collects a rating for an order. The caller's intent supplies the order id, the target user id,
 * an avatar path and sex, and the sex value decides which label set the server returns. Tapping a
 * label stores its id, and moving the rating bar stores the star count and shows a matching
 * phrase. comment checks that both were chosen, then posts the order, target, label, star and free
 * text, and closes the screen when the reply parses.
 */
package com.syrario.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syrario.distribution.Datas.Model.LableInfo;
import com.syrario.distribution.Datas.Model.Messag;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.TimeToast;
import com.donkingliang.labels.LabelsView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity {


    private LabelsView labels;
    private ArrayList<String> labedatas;
    private CircleImageView user_img;
    /**
     * Indexed by the integer part of the rating, so it needs an entry for each of 0 through 5. For
     * example, a rating of 3.5 becomes index 3 and shows the fourth phrase.
     */
    String []starts={"非常不满意，各方面都很差","非常不满意，各方面都很差","不满意，比较差","一般，还需要改善","比较满意，仍可改善","非常满意，无可挑剔"};
    private RatingBar ratingBar;
    private TextView ratingtext;
    private EditText content;
    private String TAG="评论界面";
    private List<LableInfo.DataBean> data;
    private DialogLoding loding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_comment);
        showNoStatusBarContentview();
        MytitleBar mytitleBar=new MytitleBar(this);
        mytitleBar.initTitlebar(findViewById(R.id.title_bar),"评论");
        labels=(LabelsView)findViewById(R.id.labels);
        labedatas=new ArrayList<String>();
        ratingBar=(RatingBar)findViewById(R.id.ratingbar);
        ratingtext=(TextView)findViewById(R.id.ratingtext);
        content=(EditText)findViewById(R.id.content);
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
             Log.e(TAG, "onLabelClick: "+labelText );
             // position refers to labedatas, which is built in the same order as data, so it maps
             // straight to the label record. Only the id of the last tapped label is kept.
             c_type_id=data.get(position).getId();
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        Log.e(TAG, "onRatingChanged: "+rating );
                        // The float rating is truncated, so 4.5 stores star 4, and that value is
                        // what gets sent as the star parameter.
                        ratingtext.setText(starts[(int) rating]);
                        star=(int) rating;
                    }
                });
        user_img=(CircleImageView)findViewById(R.id.user_img);
        Intent intent=getIntent();
        order_id=intent.getStringExtra("order_id");
        to_uid=intent.getStringExtra("to_uid");
        head=intent.getStringExtra("head");
        sex=intent.getStringExtra("sex");
        initdatas();
        // The avatar path from the intent is turned into a full URL, and the tx drawable shows
        // until the image loads.
        Picasso.with(context).load(PublicDatas.getImgUrl(head)).placeholder(R.drawable.tx).into(user_img);

    }
    private String sex;
    private String order_id;
    private String to_uid;
    private String head;
    private void initdatas() {
        // sex is sent as the type parameter, so the label set returned depends on it.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_get_biaoqian)).tag(this).params("type",sex).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "onSuccess: "+response.body() );
                LableInfo lableInfo= MapperUtil.JsonToT(response.body(),LableInfo.class);
                if(lableInfo!=null){
                    data=lableInfo.getData();
                    labedatas.clear();
                    for (int i=0;i<data.size();i++){
                        labedatas.add(data.get(i).getContent());

                    }
                    labels.setLabels(labedatas);
                }



            }
        });

    }

    public void comment(View view) {
        dataJudge();
        // dataJudge sets ERR as a side effect, so the toast shows the reason from the first check
        // that failed.
        if(!dataJudge()){
          TimeToast.show(this,ERR);

        }else{
            loding=new DialogLoding();
            loding.show(getFragmentManager(),"");
            // Every value is sent as a string; star is prefixed with an empty string to convert
            // it.
            OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_comment)).tag(this).params("order_id",order_id)
                    .params("to_uid",to_uid)
                    .params("c_type_id",c_type_id)
                    .params("star",""+star)
                    .params("content",content.getText().toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG, "onSuccess: "+response.body() );
                            Messag messag= MapperUtil.JsonToT(response.body(),Messag.class);
                            if(messag!=null){
                                TimeToast.show(getApplicationContext(),messag.getMsg());
                                // The screen closes only when the reply parses. Otherwise the
                                // loading dialog still closes and the screen stays open.
                                finish();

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
     String  c_type_id;
    /**
     * -1 means no rating yet. Any rating change, even to 0, counts as rated.
     */
    int star=-1;
    String ERR="";
    /**
     * Checks the star first and then the label, returning false with ERR set at the first missing
     * item. The comment text is never checked, so empty text passes.
     */
    private boolean dataJudge() {
        boolean ok=false;
        if(star==-1){
            ERR="请评星哦";
            return ok;
        }else if(c_type_id==null){
            ERR="请选择标签哦";
            return ok;
        }
        ok=true;
        return ok;
    }

    public void to_user_info(View view) {
        // Opens the profile of the user being rated, passing to_uid as a string. A missing id
        // becomes the text "null".
        Intent intent=new Intent(getApplicationContext(),NewUserActivity.class);
        intent.putExtra("to_uid",""+to_uid);
        startActivity(intent);
    }
}
