/*
 * Lets the user pick a working city, either from the server's list of opened cities or from the
 * device's current location. onStart fetches the opened-city list into data and into the parallel
 * label list citys. The location client, started in onCreate, passes each fix through a Handler
 * that fills the location label. Choosing a label writes the name and code to the shared
 * PublicDatas fields and to local storage, then closes the screen. Both click handlers index into
 * data, so they rely on citys and data being built together in the same order.
 */
package com.syrario.distribution.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.OpenCityInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.base.PandaBaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.TimeToast;
import com.donkingliang.labels.LabelsView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCityActivity extends PandaBaseActivity {

    private LabelsView labelsView;
    /**
     * Holds the names from data in the same order, so a label position is also an index into data.
     */
    private ArrayList<String> citys;
    private TextView city;
    private String TAG="已经开通城市";
    private List<OpenCityInfo.DataBean> data;

    private LabelsView local_labels;
    /**
     * Holds at most one entry: the city from the latest successful fix.
     */
    private ArrayList<String> local_city;
    private DialogLoding loding;
    private AMapLocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choice_city);
        setTitle("城市定位",null);
        labelsView=(LabelsView)findViewById(R.id.labels);
        local_labels=(LabelsView)findViewById(R.id.local_labels);
        citys=new ArrayList<>();
        local_city=new ArrayList<>();
        // position comes from labelsView, whose labels are citys, so data.get(position) picks the
        // matching code. For example, tapping the third label stores the third entry's code.
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                PublicDatas.city=""+labelText;
                PublicDatas.citycode=data.get(position).getCode();

                Log.e(TAG, "onLabelClick: "+PublicDatas.city);
                Log.e(TAG, "onLabelClick: "+PublicDatas.citycode);
                // Both values are persisted so the choice survives a restart, and the screen
                // closes right after.
                LocalDataSp.putUserdata(getApplication(), "City", PublicDatas.city);
                LocalDataSp.putUserdata(getApplicationContext(), "CityCode", PublicDatas.citycode);
                finish();

            }
        });
        local_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {

                // Looks for the located name among the opened cities by exact string match and
                // uses the matching index i into data to get the code. If the list has not loaded
                // yet, nothing happens. If it has loaded but no name matches, a toast asks the
                // user to pick an opened city.
                if(citys.size()>0){
                    for (int i=0;i<citys.size();i++){
                        if(citys.get(i).equals(labelText)){
                            TimeToast.show(getApplicationContext(),"已经为你定位到"+labelText);
                            PublicDatas.city=""+labelText;
                            PublicDatas.citycode=data.get(i).getCode();
                            Log.e(TAG, "onLabelClick: "+PublicDatas.city);
                            Log.e(TAG, "onLabelClick: "+PublicDatas.citycode);
                            LocalDataSp.putUserdata(getApplication(), "City", PublicDatas.city);
                            LocalDataSp.putUserdata(getApplicationContext(), "CityCode", PublicDatas.citycode);
                            finish();

                            return;
                        }

                    }
                    TimeToast.show(getApplicationContext(),"您所在的城市暂未开通本服务，请选择已经开通的城市");

                }
            }
        });
        city=(TextView)findViewById(R.id.city);

        // 定位结果交给 handler（50001）
        mLocationClient=new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // The fix is handed to the handler as message 50001, so the labels are updated in
                // handleMessage rather than inside the listener.
                handler.sendMessage(handler.obtainMessage(50001,amapLocation));
            }
        });
        // Location is started once here and stopped in onDestroy.
        mLocationClient.startLocation();
    }

    /**
     * Created with the no-argument constructor while the activity object is being built, so it is
     * bound to that thread's looper. Only code 50001 is handled; any other code is ignored.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // location succeeded
                case  50001:
                    AMapLocation amapLocation= (AMapLocation) msg.obj;
                    initdatasLocation(amapLocation);
                    break;
            }

        }
    };
    private String cityCode;
    /**
     * Clears the location list first. Error code 0 means the fix succeeded: the city name then
     * becomes the only location label and its city code is kept. A non-zero code or a null result
     * is only logged.
     */
    private void initdatasLocation(AMapLocation amapLocation) {

        if (amapLocation != null) {
            local_city.clear();
// 如果不为空，可以查看所有字段
            if (amapLocation.getErrorCode() == 0) {
                local_city.add(amapLocation.getCity());
                local_labels.setLabels(local_city);
                cityCode=amapLocation.getCityCode();
            } else {
                Log.e(TAG, "定位回调"+amapLocation.getErrorInfo());
            }

        } else {
            Log.e(TAG, "定位失败" );
        }


    }



    @Override
    public void JsonTObj(String json) {

    }

    /**
     * Loading in onStart fetches the opened-city list again every time the screen becomes visible,
     * not only on first creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initdata();
    }

    private void initdata() {
        loding=new DialogLoding();
        loding.show(getFragmentManager(),"");
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_open_city)).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "onSuccess: "+response.body() );
                OpenCityInfo openCityInfo= MapperUtil.JsonToT(response.body(),OpenCityInfo.class);
                if(openCityInfo!=null){
                    // Whenever the reply parses, the raw trimmed response is stored under
                    // opencitys before the lists are rebuilt.
                    LocalDataSp.putUserdata(getApplicationContext(),"opencitys",response.body().trim());
                    if(data!=null)
                    data.clear();
                    // data and citys are replaced together here, which keeps their indices aligned
                    // for both click handlers.
                    data=openCityInfo.getData();
                    citys.clear();
                    for (int i=0;i<data.size();i++){
                        citys.add(data.get(i).getName());

                    }
                    labelsView.setLabels(citys);

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the loading dialog closes even when the
                // request fails. No error callback is overridden, so a failure shows no message.
                loding.setDissmiss();
            }
        });



    }
     private String SETTINGS_ACTION="android.settings.APPLICATION_DETAILS_SETTINGS";
    /**
     * Shows a focusable popup that fills the window. The first button and the close view only
     * dismiss it. The second button dismisses it and opens this app's detail page in system
     * settings, using SETTINGS_ACTION and a package URI.
     */
    private void show_set_pop() {
        View view= LayoutInflater.from(ChoiceCityActivity.this).inflate(R.layout.dialog_to_set,null,false);
        final PopupWindow popWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches reach the popup's own views as usual.
                return false;
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white1)));
        popWindow.showAtLocation(ChoiceCityActivity.this.getWindow().getDecorView(), Gravity.CENTER,0,0);
        view.findViewById(R.id.dialog_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        view.findViewById(R.id.dialog_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Intent intent = new Intent()
                        .setAction(SETTINGS_ACTION)
                        .setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                startActivity(intent);
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    public void closse_city(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates so no more fixes are sent to the handler once the activity is
        // destroyed.
        mLocationClient.stopLocation();

    }
}
