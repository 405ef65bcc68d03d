/*
 * Drives a courier identity-verification screen: the user enters a name and ID number and supplies
 * three ID photos (front, back and hand-held), which are compressed and uploaded with the city
 * passed to OpenActivity. On creation the screen labels and locks itself from the cached user in
 * PublicDatas, then initUserDatas refreshes that user from the server and chains into initDatas,
 * which loads the earlier submission when the auth state is 2, 3 or 4. Photo picks flow from the
 * check_img_* handlers through onActivityResult into ImgPaths setters, which start setluban
 * compression; downFile fills the same File slots from the server's stored images. toplay
 * validates the input and the three File slots, then postData uploads them and, on a usable reply,
 * opens PlayActivity with the new info_id.
 */
package com.syrario.distribution.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.syrario.distribution.Datas.Model.AuthInfo;
import com.syrario.distribution.Datas.Model.Rzinfo;
import com.syrario.distribution.Datas.Model.UserInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.IDCardValidate;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.PicassoImageLoader;
import com.syrario.distribution.tools.StringTools;
import com.syrario.distribution.tools.TimeToast;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AuthenticationActivity extends BaseActivity {


    /**
     * Used as the log tag by every Log call in this class.
     */
    private static final String TAG = "我的认证";
    private MytitleBar mytitleBar;
    private EditText user_name;
    private EditText user_idcard;
    private Button rz_btn;
    private ImgPaths imgPaths;
    private ImageView img_zm, img_fm, img_sc;
    /**
     * Request codes that route a picker result in onActivityResult to the front, back or hand-held
     * slot; the three must stay distinct.
     */
    private int IMAGE_PICKER_zm = 1;
    private int IMAGE_PICKER_fm = 2;
    private int IMAGE_PICKER_sc = 3;
    private PopupWindow popWindow;
    private DialogLoding loding;
    private SmartRefreshLayout smart;
    private static String city;
    /**
     * Set only by initUserDatas; initDatas serializes it back into PublicDatas.user, so initDatas
     * relies on running after a successful initUserDatas, which is the only place it is called.
     */
    private UserInfo userInfo1;

    /**
     * Stores the city in the static field first, because postData and the PlayActivity intent read
     * it later.
     */
    public static void OpenActivity(Context context, String cityname) {
        city = cityname;
        Log.e(TAG, "city" + cityname);
        context.startActivity(new Intent(context, AuthenticationActivity.class));
    }

    /**
     * Indexed directly by the server's is_auth value, so that value must be 0 to 4; index 0 is an
     * empty label and any other value throws ArrayIndexOutOfBoundsException.
     */
    String[] code = {"", "提交审核", "审核中", "已认证", "未通过，修改后提交"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_authentication);
        showNoStatusBarContentview();
        mytitleBar = new MytitleBar(this);
        mytitleBar.initTitlebar(findViewById(R.id.title_bar), "快递员认证");
        user_name = (EditText) findViewById(R.id.user_name);
        user_idcard = (EditText) findViewById(R.id.user_idcard);
        rz_btn = (Button) findViewById(R.id.rz_btn);
        img_zm = (ImageView) findViewById(R.id.img_zm);
        img_fm = (ImageView) findViewById(R.id.img_fm);
        img_sc = (ImageView) findViewById(R.id.img_sc);
        initImgPic();
        imgPaths = new ImgPaths();
        // Labels the button from the cached user before the network refresh in initUserDatas
        // replaces it.
        rz_btn.setText(code[PublicDatas.getUserInfo().getData().getIs_auth()]);
        // An already verified user gets a read-only form and no submit button; initDatas later
        // refills the fields.
        if (PublicDatas.getUserInfo().getData().isAuth()) {
            rz_btn.setEnabled(false);
            user_name.setFocusable(false);
            user_idcard.setFocusable(false);
            mytitleBar.show_gougou("快递员认证已通过");
            rz_btn.setVisibility(View.GONE);
            img_sc.setEnabled(false);
            img_zm.setEnabled(false);
            img_fm.setEnabled(false);

        }

        // Runs last so the views and imgPaths exist before the asynchronous callbacks touch them.
        initUserDatas();

    }

    /**
     * Fetches the current user, replaces the cached user in PublicDatas, relabels the button and
     * then loads the saved submission through initDatas.
     */
    private void initUserDatas() {
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_User_message))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //得到的用户信息
                        Log.e(TAG, "initUserDatas: " + response.body());
                        // A null result means the body did not map to UserInfo; in that case
                        // nothing is cached and initDatas is not called.
                        userInfo1 = MapperUtil.JsonToT(response.body(), UserInfo.class);

                        if (userInfo1 != null) {
                            // Caching the trimmed raw body makes later PublicDatas.getUserInfo()
                            // calls read the refreshed auth state.
                            PublicDatas.user = response.body().trim();
                            int is_auth = PublicDatas.getUserInfo().getData().getIs_auth();
                            Log.e("认证顺序号", is_auth + "");
                            rz_btn.setText(code[is_auth]);
                            initDatas();
                        }

                    }
                });
    }

    /**
     * The picker is a shared singleton, so this setup must happen before any check_img_* launch; a
     * select limit of 1 is why onActivityResult reads only index 0.
     */
    private void initImgPic() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    /**
     * Loads the user's earlier verification data and fills the form and the image slots according
     * to the auth state.
     */
    private void initDatas() {
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_my_auth_info))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        AuthInfo authInfo = MapperUtil.JsonToT(response.body(), AuthInfo.class);

                        if (authInfo != null) {
                            // Re-caches the user from userInfo1 instead of from this response,
                            // which holds AuthInfo, not user data.
                            PublicDatas.user = MapperUtil.TToJson(userInfo1);
                            int is_auth = PublicDatas.getUserInfo().getData().getIs_auth();
                            // 4 means rejected, so the form is refilled and stays editable; 2 and
                            // 3 refill and lock it; any other state (0 or 1) leaves the form as it
                            // is.
                            switch (is_auth) {
                                case 4:
                                    //未通过
                                    user_name.setText(authInfo.getData().getName());
                                    user_idcard.setText(authInfo.getData().getId_card());
                                    String hand = PublicDatas.getImgUrl(authInfo.getData().getIdentity_hand());
                                    String back = PublicDatas.getImgUrl(authInfo.getData().getIdentity_back());
                                    String front = PublicDatas.getImgUrl(authInfo.getData().getIdentity_front());
                                    // The downloads and a later picked, compressed image both
                                    // write the same *_f field; a download that finishes after a
                                    // new pick leaves the picked one, so that one gets uploaded.
                                    downFile(hand, "hand");
                                    downFile(back, "back");
                                    downFile(front, "front");
                                    // Picasso shows the remote images at once while downFile
                                    // fetches them as Files in the background; a failed load shows
                                    // banner_err.
                                    Picasso.with(getApplicationContext()).load(hand).error(R.drawable.banner_err).into(img_sc);
                                    Picasso.with(getApplicationContext()).load(back).error(R.drawable.banner_err).into(img_fm);
                                    Picasso.with(getApplicationContext()).load(front).error(R.drawable.banner_err).into(img_zm);
                                    // For a verified user the visible ID number is replaced with
                                    // the StringTools.stringConcealment form.
                                    if (PublicDatas.getUserInfo().getData().isAuth()) {
                                        Log.e(TAG, "sfz: " + StringTools.stringConcealment(authInfo.getData().getId_card()));
                                        Log.e(TAG, "sfz: " + authInfo.getData().getId_card().length());
                                        user_idcard.setText(StringTools.stringConcealment(authInfo.getData().getId_card()));
                                    }
                                    // Reopens the fields and images that onCreate may have locked,
                                    // so a rejected submission can be changed and sent again.
                                    user_name.setFocusable(true);
                                    user_name.setFocusableInTouchMode(true);
                                    user_idcard.setFocusable(true);
                                    user_idcard.setFocusableInTouchMode(true);
                                    img_sc.setClickable(true);
                                    img_fm.setClickable(true);
                                    img_zm.setClickable(true);
                                    break;
                                // Same loading as case 4 with the hand1, back1 and front1 names,
                                // but everything ends up locked and the submit button is disabled.
                                case 3:
                                case 2:
//待审核或者已通过
                                    user_name.setText(authInfo.getData().getName());
                                    user_idcard.setText(authInfo.getData().getId_card());
                                    String hand1 = PublicDatas.getImgUrl(authInfo.getData().getIdentity_hand());
                                    String back1 = PublicDatas.getImgUrl(authInfo.getData().getIdentity_back());
                                    String front1 = PublicDatas.getImgUrl(authInfo.getData().getIdentity_front());
                                    downFile(hand1, "hand");
                                    downFile(back1, "back");
                                    downFile(front1, "front");
                                    Picasso.with(getApplicationContext()).load(hand1).error(R.drawable.banner_err).into(img_sc);
                                    Picasso.with(getApplicationContext()).load(back1).error(R.drawable.banner_err).into(img_fm);
                                    Picasso.with(getApplicationContext()).load(front1).error(R.drawable.banner_err).into(img_zm);
                                    if (PublicDatas.getUserInfo().getData().isAuth()) {
                                        Log.e(TAG, "sfz: " + StringTools.stringConcealment(authInfo.getData().getId_card()));
                                        Log.e(TAG, "sfz: " + authInfo.getData().getId_card().length());
                                        user_idcard.setText(StringTools.stringConcealment(authInfo.getData().getId_card()));
                                    }
                                    user_name.setFocusable(false);
                                    user_name.setFocusableInTouchMode(false);
                                    user_idcard.setFocusable(false);
                                    user_idcard.setFocusableInTouchMode(false);
                                    img_sc.setClickable(false);
                                    img_fm.setClickable(false);
                                    img_zm.setClickable(false);
                                    rz_btn.setEnabled(false);
                                    user_name.setFocusable(false);
                                    user_idcard.setFocusable(false);


                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "onError: " + response.getException());
                        showErrorView(response.getException().toString());
                        TimeToast.show(getApplicationContext(), response.getException().toString());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });


    }

    /**
     * Submits only if the name and ID are non-empty, the ID passes IDCardValidate (an empty string
     * means valid and any other text is shown as the error) and all three File slots are filled;
     * an exception from the validator is only logged and stops the submission.
     */
    public void toplay(View view) {
        String name = user_name.getText().toString();
        String idcard = user_idcard.getText().toString();
        if (name.isEmpty() || idcard.isEmpty()) {
            TimeToast.show(getApplicationContext(), "请填写姓名或者身份证号哦");
            return;
        }
        try {
//            判断身份证号
            String validate = IDCardValidate.IDCardValidate(idcard);
            if (!validate.isEmpty()) {
                TimeToast.show(getApplicationContext(), validate);
                Log.e(TAG, "toplay: 身份证验证失败:" + validate);
                return;
            } else {
                Log.e(TAG, "toplay: 身份证验证成功");
            }
        } catch (Exception e) {
            Log.e(TAG, "toplay: 抛异常了哦：" + e.toString());
            return;
        }
        // Checks the File slots rather than the picked paths, so a photo whose compression or
        // download has not finished still counts as missing.
        if (imgPaths.fm_f == null || imgPaths.zm_f == null || imgPaths.sc_f == null) {
            TimeToast.show(getApplicationContext(), "请在身份证照片上传完整之后点击提交");
        } else {
            postData();
        }

    }

    /**
     * Uploads the form text, the three image Files and the city in a single post, showing a
     * loading dialog while the request runs.
     */
    private void postData() {

        Log.e(TAG, "postData: " + imgPaths.getSc());
        Log.e(TAG, "postData: " + imgPaths.getZm());
        Log.e(TAG, "postData: " + imgPaths.getFm());
        loding = new DialogLoding();
        // The dialog is stored in a field so onFinish can dismiss it.
        loding.show(getFragmentManager(), "");
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_auth_user))
                .tag(this)
                .params("id_card", user_idcard.getText().toString())//身份证号
                .params("name", user_name.getText().toString())//姓名
                .params("identity_hand", imgPaths.sc_f)//手持
                .params("identity_front", imgPaths.zm_f)//正面
                .params("identity_back", imgPaths.fm_f)//反面
                .params("city", city)//城市
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        // A null rzinfo, or one without data, skips the navigation below.
                        Rzinfo rzinfo = MapperUtil.JsonToT(response.body(), Rzinfo.class);
                        try {
                            // The user is refreshed only when the body parses as JSON, so the new
                            // auth state reaches the button and the form; a non-JSON body is only
                            // printed.
                            new JSONObject(response.body());
                            initUserDatas();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (rzinfo != null && rzinfo.getData() != null) {
                            int info_id = rzinfo.getData().getInfo_id();
                            // Passes the returned info_id and the city to PlayActivity as strings,
                            // along with a fixed "bzj" marker.
                            Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
                            intent.putExtra("bzj", "bzj");
                            intent.putExtra("info_id", info_id + "");
                            intent.putExtra("city", city + "");
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Closes the popup only if one has been set.
                        if (popWindow != null) {
                            popWindow.dismiss();
                        }
                        Log.e(TAG, "onError: " + response.message());
                        Toast.makeText(getApplicationContext(), response.message() + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after either success or error, so the loading dialog is
                        // closed in both cases.
                        loding.setDissmiss();
                    }
                });
    }


    /**
     * Public and taking a View, which is the signature Android needs for an onClick handler named
     * in XML; the request code picks the slot that the result fills.
     */
    public void check_img_zm(View view) {

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER_zm);

    }

    public void check_img_fm(View view) {

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER_fm);

    }

    public void check_img_sc(View view) {

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER_sc);

    }


    /**
     * Maps each picker result to its slot through the request code and passes the first image path
     * to the matching ImgPaths setter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // RESULT_CODE_ITEMS is the picker's result code for returned items. Other codes, such as a
        // cancelled pick, are ignored silently.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            if (data != null && requestCode == IMAGE_PICKER_zm) {
                // The picker returns its selection under "extra_result_items"; the list is not
                // checked for emptiness before index 0 is read.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // The setter stores the path and starts compression, so the File slot fills later
                // and asynchronously.
                imgPaths.setZm(images.get(0).path);
            } else if (data != null && requestCode == IMAGE_PICKER_fm) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                imgPaths.setFm(images.get(0).path);

            } else if (data != null && requestCode == IMAGE_PICKER_sc) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                imgPaths.setSc(images.get(0).path);
            } else {
                // Reached when data is null or the request code matches none of the three pickers.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * code zm_c updates zm, fm_c updates fm and any other value, such as sc_c, updates sc.
     * Images under the ignoreBy size (100) are returned without compression.
     */
    private void setluban(String path, int code) {
        // Luban compresses on its own schedule and reports through the listener; the result
        // reaches only the File slot and preview chosen by code.
        Luban.with(getApplicationContext())
                .load(path)                                   // 传入要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {

                        // The compressed File replaces whatever was in the slot, downloaded or
                        // earlier picked, and is also decoded into the preview.
                        if (code == zm_c) {
                            imgPaths.zm_f = file;
                            img_zm.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                        }else if (code==fm_c){
                            imgPaths.fm_f = file;
                            img_fm.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                        }else{
                            imgPaths.sc_f = file;
                            img_sc.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the slot keeps its previous File, yet the string path was
                        // already set, so downFile will no longer fill that slot.
                        TimeToast.show(getApplicationContext(), "图片压缩失败，请重新选择");
                    }
                }).launch();    //启动压缩
    }


    /**
     * Must stay distinct to match the branches in setluban.
     */
    private int zm_c = 0;
    /**
     * fm_c picks the back slot; any value equal to neither zm_c nor fm_c falls through to the
     * hand-held slot.
     */
    private int fm_c = 1;
    private int sc_c = 2;

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(TAG, "onRestart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    // 下载已上传的身份证照片，作为重新提交时的文件
    public void downFile(String path, final String type) {
        Log.e(TAG, "downFile:" + path);
        OkGo.<File>get(path)
                .tag(type)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // "hand" fills the hand-held slot, "back" fills the back slot and any
                        // other type falls through to the front slot.
                        if (type.equals("hand")) {
                            // The download is kept only if the user has not picked a photo for
                            // this slot, checked through the string path that the setters store.
                            if (imgPaths.sc == null) imgPaths.sc_f = response.body();
                        } else if (type.equals("back")) {
                            if (imgPaths.fm == null) imgPaths.fm_f = response.body();
                        } else {
                            if (imgPaths.zm == null) imgPaths.zm_f = response.body();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * The string fields hold the picked source paths. The File fields hold what is actually
     * uploaded, filled either by compression or by downFile. Each setter starts a compression.
     */
    class ImgPaths {
        /**
         * The getters are used only to log the picked paths before upload.
         */
        public String getZm() {
            return zm;
        }

        /**
         * Stores the path before compression starts, so downFile sees the pick at once even though
         * the File arrives later.
         */
        public void setZm(String zm) {
            this.zm = zm;
            setluban(zm, zm_c);
        }

        String zm;

        public String getFm() {
            return fm;
        }

        public void setFm(String fm) {
            this.fm = fm;
            setluban(fm, fm_c);
        }

        String fm;

        public String getSc() {
            return sc;
        }

        public void setSc(String sc) {
            this.sc = sc;
            setluban(sc, sc_c);
        }

        String sc;
        /**
         * Null until compression or downFile sets them; toplay refuses to submit while any of the
         * three is null.
         */
        File zm_f,fm_f,sc_f;
    }

}
