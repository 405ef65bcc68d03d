/*
 * Edits the user's profile. It loads the current values from the server, lets the user change them
 * through text fields, pickers and other screens, and posts them back. Industry and interests go
 * through the static fields PublicDatas.HY and LOve: initDatas seeds them, onStart copies them
 * into the text views, and postDatas sends them. The avatar path runs from ImageGridActivity
 * through onActivityResult to a multipart upload in postfile. The field sexid holds the chosen
 * gender code (1 male, 2 female) and is what gets submitted.
 */
package com.syrario.distribution.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.BaseModel;
import com.syrario.distribution.Datas.Model.CardBean;
import com.syrario.distribution.Datas.Model.Messag;
import com.syrario.distribution.Datas.Model.ModifyUserInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.PicassoImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity{

    private MytitleBar mytitleBar;
    private TextView user_sex;
    private TextView user_years;
    private OptionsPickerView pvCustomOptions;
    /**
     * Age choices for the picker; each has id 1, and only its text is used.
     */
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    /**
     * Gender choices; their ids 1 and 2 are the codes sent as "sex".
     */
    private ArrayList<CardBean> sexs = new ArrayList<>();
    private EditText nickname;   // 昵称
    private EditText sign;
    private EditText company;
    private EditText job;
    private TextView hangye;
    private TextView love;
    private ImageView user_head;
    /**
     * Request code for ImageGridActivity, checked in onActivityResult.
     */
    private int IMAGE_PICKER = 5;
    private String TAG="编辑个人资料";
    /**
     * Gender code sent on save; it starts at 1 and is replaced by the server value and by the
     * picker.
     */
    int sexid=1;
    private TextView phone_number;
    private TextView user_type;
    /**
     * Message set by Datajudgment for the first check that fails, then shown as a toast.
     */
    String ERR="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_info);
        showNoStatusBarContentview();
        mytitleBar=new MytitleBar(this);
        mytitleBar.initTitlebar(findViewById(R.id.title_bar),"编辑个人资料");
        user_years=(TextView) findViewById(R.id.user_years);
        user_sex=(TextView) findViewById(R.id.user_sex);
        hangye=(TextView) findViewById(R.id.hangye);
        love=(TextView) findViewById(R.id.love);
        // The title bar's "完成" button is the only path that saves the profile.
        mytitleBar.ShowR_btn("完成", 15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postDatas();


            }
        });
        user_head=(ImageView)findViewById(R.id.user_head);
        // The shared picker is configured before any chance to open ImageGridActivity.
        initImgPicer();
        nickname=(EditText)findViewById(R.id.nickname);
        sign=(EditText)findViewById(R.id.sign);
        company=(EditText)findViewById(R.id.company);
        job=(EditText)findViewById(R.id.job);
        // The request goes out before the phone and type views are looked up. Its callback only
        // touches views that are already bound above.
        initDatas();
        phone_number=(TextView)findViewById(R.id.phone_num);
        user_type=(TextView)findViewById(R.id.user_type);
        // 设置默认数据
        phone_number.setText(PublicDatas.getUserInfo().getData().getUsername());
        int type=PublicDatas.getUserInfo().getData().getType();
        user_type.setText(type==1?"普通用户":"快递员用户");
    }
//    获取 个人的基本数据信息
    private void initDatas() {
        // The response fills every editable field. It also stores industry and interests in
        // PublicDatas so that onStart and postDatas use them.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_get_user_info))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: "+response.body());
                        ModifyUserInfo modifuser = MapperUtil.JsonToT(response.body(), ModifyUserInfo.class);
                        if (modifuser!=null){
                            // 设置图片
                            ModifyUserInfo.DataBean data = modifuser.getData();
                            Picasso.with(context)
                                    .load("http://"+data.getHeader())
                                    .placeholder(R.drawable.tx)
                                    .into(user_head);
                            // 设置昵称
                            nickname.setText(data.getNickname());
                            // 设置年龄
                            user_years.setText(data.getAge());
                            // 设置个人签
                            sign.setText(data.getSign());
                            // 设置行业
                            hangye.setText(data.getJob_type());
                            // 设置公司
                            company.setText(data.getCompany());
                            // 设置具体的职业
                            job.setText(data.getJob());
                            // 设置兴趣爱好
                            love.setText(data.getLike());
                            // These statics are what onStart copies back into the views and what
                            // postDatas sends as job_type and like.
                            PublicDatas.HY=data.getJob_type();
                            PublicDatas.LOve=data.getLike();
                            // 设置 性别
                            int sex = data.getSex();
                            // The server value is kept even when it is neither 1 nor 2. In that
                            // case the label is blank, but the code is still submitted unchanged.
                            sexid=sex;
                            if (sex==1){
                                user_sex.setText("男");
                            }else if (sex==2) {
                                user_sex.setText("女");
                            }else {
                                user_sex.setText("");
                            }

                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate and again whenever this screen becomes visible. Either way,
        // the industry and interest views show whatever PublicDatas holds at that moment,
        // including values set while IndustryActivity or LoveListActivity was in front.
        hangye.setText(PublicDatas.HY);
        love.setText(PublicDatas.LOve);
    }

    //    保存/提交数据，然后获取结果显示给用户信息
    private void postDatas() {
    //    先数据判断数据信息是否已经完备
        if (!Datajudgment()){
            // ERR was just set by Datajudgment, so the toast names the first missing field.
            Toast.makeText(getApplicationContext(),ERR,Toast.LENGTH_SHORT).show();
        }else{
            // Text fields are read at click time. Industry and interests come from the PublicDatas
            // statics rather than from their TextViews.
            OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_save_info))
                    .tag(this)
                    .params("sex", sexid)
                    .params("nickname", nickname.getText().toString())
                    .params("age", user_years.getText().toString())
                    .params("sign", sign.getText().toString())
                    .params("job_type", PublicDatas.HY)
                    .params("company", company.getText().toString())
                    .params("job", job.getText().toString())
                    .params("like", PublicDatas.LOve)
                    .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e(TAG, "onSuccess: "+response.body());
                    Messag messag = MapperUtil.JsonToT(response.body(), Messag.class);
                    // Only a body that parses into Messag shows the server message and closes the
                    // screen; otherwise the user stays here with no feedback.
                    if (messag!=null){
                        Toast.makeText(getApplicationContext(),messag.getMsg(),Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
        }

    }

    /**
     * The checks run in order, and only the first failure is reported. For example, with an empty
     * nickname and an empty age, ERR becomes "请输入昵称" and the age is not mentioned.
     */
    private boolean Datajudgment() {
        if(sexid==-1){
            ERR="请选择性别";
            return false;
        }else if (nickname.getText().toString().isEmpty()) {
            ERR="请输入昵称";
            return false;
        }else if(user_years.getText().toString().isEmpty()){
            ERR="请选择年龄";
            return false;
        }
        return true;
    }

    private void initImgPicer() {
        // These settings go on the library's shared instance, which ImageGridActivity reads when
        // close_img opens it. The result is one image, cropped in a circle.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);      //显示拍照按钮
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        imagePicker.setFocusWidth(400);                 //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(400);                //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(500);                    //保存文件的宽度。单位像素
        imagePicker.setOutPutY(500);                    //保存文件的高度。单位像素
    }

    // 设置年龄
    public void show_time_pop(View view) {
        // The list is filled only on first use, so reopening the picker does not add the decades
        // again.
        if (cardItem.size()==0) {
            cardItem.add(new CardBean(1, "50后"));
            cardItem.add(new CardBean(1, "60后"));
            cardItem.add(new CardBean(1, "70后"));
            cardItem.add(new CardBean(1, "80后"));
            cardItem.add(new CardBean(1, "90后"));
            cardItem.add(new CardBean(1, "00后"));
        }

        //条件选择器
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cardItem.get(options1).getPickerViewText();
                user_years.setText(tx);
            }
        }).setContentTextSize(16)//设置滚轮文字大小
                .isDialog(false)//默认设置为false 内部会自动添加一个dialog
                .setLayoutRes(R.layout.pop_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onOptionsSelect with the current wheel
                                // position, which writes the chosen decade into user_years.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)//是否显示为对话框样式
                .build();
        pvCustomOptions.setPicker(cardItem);
        pvCustomOptions.show();
    }

    // 择业
    public void industry(View view) {
        // The chosen industry is expected back through PublicDatas.HY, which onStart shows on
        // return.
        startActivity(new Intent(this,IndustryActivity.class));
    }

    // 兴趣爱好
    public void mylove(View view) {
        // The chosen interests are expected back through PublicDatas.LOve, which onStart shows on
        // return.
        startActivity(new Intent(this,LoveListActivity.class));
    }

    // 设置性别
    public void closse_sex(View view) {
        // Filled once, as with the age list. Picking index 1 gives id 2 and the text "女".
        if (sexs.size()==0) {
            sexs.add(new CardBean(1, "男"));
            sexs.add(new CardBean(2, "女"));
        }

        //条件选择器
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = sexs.get(options1).getPickerViewText();
                // 记录性别选择。
                sexid = sexs.get(options1).getId();
                Log.e(TAG, "onOptionsSelect: "+sexs.get(options1).getId());
                user_sex.setText(tx);
            }
        }).setLayoutRes(R.layout.pop_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData calls onOptionsSelect, and that is the only place the gender
                        // code changes from the picker.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        })
                .isDialog(true)//是否显示为对话框样式
                .build();
        pvCustomOptions.setPicker(sexs);
        pvCustomOptions.show();
    }

    // 更换头像
    public void close_img(View view) {
    //  跳转到网格布局图
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The result comes back in onActivityResult with request code IMAGE_PICKER (5).
        startActivityForResult(intent, IMAGE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//          选择照片成功
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data!=null&&requestCode == IMAGE_PICKER) {
                // The selection limit is 1, so only the first item is used. Its path is shown at
                // once and saved locally as "user_local_head" before the upload starts.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                user_head.setImageBitmap(BitmapFactory.decodeFile(images.get(0).path));
                LocalDataSp.putUserdata(this,"user_local_head",images.get(0).path);
                postfile(images.get(0).path);
            }else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

//  上传文件
    private void postfile(String path) {
        // The file goes out as a multipart field named "UploadForm[imageFile]".
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_user_heaid_img))
                .tag(this)
                .params("UploadForm[imageFile]", new File(path))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                         Log.e(TAG, "onSuccess: "+response.body());
                         BaseModel baseModel = MapperUtil.JsonToT(response.body(), BaseModel.class);
                         // On a parseable reply, the returned data string is saved as
                         // "user_url_head". The local path saved earlier stays as well.
                         if (baseModel!=null){
                             Toast.makeText(getApplicationContext(),"头像修改成功",Toast.LENGTH_SHORT).show();
                             // 更换头像
                             LocalDataSp.putUserdata(getApplication(),"user_url_head",baseModel.getData());
                         }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        // Upload progress is only logged; nothing on screen changes while the file
                        // is sent.
                        Log.e(TAG, "uploadProgress: "+progress.currentSize );
                        Log.e(TAG, "uploadProgress: "+progress.date );
                        Log.e(TAG, "uploadProgress: "+progress.speed );
                        Log.e(TAG, "uploadProgress: "+progress.status );
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Upload failures are only logged; the locally shown avatar is not rolled
                        // back.
                        Log.e(TAG, "onError: "+response.getException() );
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
