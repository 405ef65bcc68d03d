/*
 * Shows a list of industry categories fetched from the server. onCreate sets up the title bar, a
 * refresh layout and a RecyclerView whose adapter is built with IndustryRecyAdapter.HY, then calls
 * initDatas. initDatas posts once with type set to 1 and hands the parsed entries to the adapter,
 * with a loading dialog covering the request.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.syrario.distribution.Datas.Model.LoveInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.adapter.IndustryRecyAdapter;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

/**Describe:行业分类
 */
public class IndustryActivity extends BaseActivity{
    private IndustryRecyAdapter adapter;
    private RecyclerView industry_recy;
    private DialogLoding loding;
    /**
     * Used only as the log tag; the title bar text is set separately.
     */
    private String TAG="行业列表哦";
    private SmartRefreshLayout smart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_industry);
        showNoStatusBarContentview();

        new MytitleBar(this).initTitlebar(findViewById(R.id.title_bar),"行业");


        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        // Neither gesture reloads data; each only ends its indicator after 2000 ms. The list
        // therefore changes only through the load started in onCreate.
        smart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                smart.finishLoadmore(2000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smart.finishRefresh(2000);
            }
        });

        industry_recy = (RecyclerView) findViewById(R.id.industry_recy);
        industry_recy.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IndustryRecyAdapter(this, IndustryRecyAdapter.HY);
        // The adapter is attached before the request starts, so the callback always has a target.
        industry_recy.setAdapter(adapter);
        initDatas();
    }

    private void initDatas() {
        loding = new DialogLoding();
        loding.show(getFragmentManager(),"");
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_get_love)).tag(this)
                .params("type","1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        LoveInfo loveInfo = MapperUtil.JsonToT(response.body(), LoveInfo.class);
                        // When the parse result is null, the list is left unchanged.
                        if (loveInfo!=null){
                            List<LoveInfo.DataBean> data = loveInfo.getData();
                            adapter.adddatas(data);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the dialog is always dismissed.
                        loding.setDissmiss();
                    }
                });
    }
}
