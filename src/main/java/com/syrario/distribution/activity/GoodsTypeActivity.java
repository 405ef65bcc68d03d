/*
 * Lets the user pick a goods category from server-fetched labels, type a description, and save the
 * choice locally. initData fills datas and the label names in goods_type in the same order, so a
 * label's position indexes directly into datas. The click listener records the chosen name and id,
 * and postDatas writes them with the typed text through GoodsUtils and then closes the screen.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.syrario.distribution.Datas.GoodsUtils;
import com.syrario.distribution.Datas.GreenGoods;
import com.syrario.distribution.Datas.Model.GoodsTypeInfo;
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

import java.util.ArrayList;
import java.util.List;

/**Describe:物品类型
 */
public class GoodsTypeActivity extends BaseActivity{
    private static final String TAG="获取物品详情";
    private LabelsView labelsView;
    private List<GoodsTypeInfo.DataBean> datas;
    /**
     * Label texts kept parallel to datas: index i in both lists refers to the same category.
     */
    private ArrayList<String> goods_type;
    private DialogLoding loding;
    /**
     * Starts empty, so saving without tapping a label stores an empty name and a null id.
     */
    String c_goods_name="";
    private EditText goods_contens;
    private String  id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_goods_type);
        showNoStatusBarContentview();

        new MytitleBar(this).initTitlebar(findViewById(R.id.title_bar),"选择物品类型");
        goods_contens = (EditText) findViewById(R.id.goods_contens);
        labelsView = (LabelsView) findViewById(R.id.labels);

        goods_type = new ArrayList<>();

        // position is the label's index in goods_type. It equals the index in datas because both
        // lists come from the same loop; for example, names [A, B] give label B at position 1,
        // which reads datas.get(1).
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                Log.e(TAG, "onLabelClick: "+labelText +
                        datas.get(position).getPrice());
                c_goods_name=labelText;
                id=datas.get(position).getId();
            }
        });

        initData();
    }

    private void initData() {
        loding = new DialogLoding();
        loding.show(getFragmentManager(),"");
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_get_cate)).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Log.e(TAG, "onSuccess: " + response.body());
                            GoodsTypeInfo goodsTypeInfo = MapperUtil.JsonToT(response.body(), GoodsTypeInfo.class);
                            // Only code 200 updates the labels; any other code leaves the previous
                            // ones. If the parser returns null, getCode throws and the catch below
                            // shows the parse error view.
                            if (goodsTypeInfo.getCode() == 200) {
                                datas = goodsTypeInfo.getData();
                                // Cleared before refilling so that a reload replaces the labels
                                // instead of appending to them.
                                goods_type.clear();
                                for (int i = 0; i < datas.size(); i++) {
                                    goods_type.add(datas.get(i).getName());
                                }
                                labelsView.setLabels(goods_type);
                            }
                        }catch (Exception e){
                            Log.e(TAG, "onSuccess: ");
                            showErrorView("解析异常啦");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "onError: "+response.getException() );
                        // The exception text is shown both in the error view and as a toast.
                        showErrorView(response.getException().toString());
                        TimeToast.show(getApplicationContext(),response.getException().toString());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success, parse failure or a network error alike.
                        loding.setDissmiss();
                    }
                });
    }


    public void postDatas(View view) {
        //添加到数据库
        GoodsUtils goodsUtils=new GoodsUtils();
        // The record is built from whatever id and c_goods_name hold at the moment of the click.
        // finish then closes the screen without asking for confirmation.
        goodsUtils.add(new GreenGoods(null,id,c_goods_name,goods_contens.getText().toString(),""));
        finish();
    }
}
