/*
 * Lets the user pick a sender or receiver address; in sender mode a nearby-places tab comes before
 * the history tab. onCreate builds the views and tabs, then the GaoDeTools helper with the
 * handler. Each onStart starts a location fix and rereads the saved city. The fix goes through the
 * handler to initdatasLocation, which starts a POI search; initPoi adds that search's result to
 * the nearby tab. Typing in the search field queries input tips for the saved city, and tapping a
 * tip saves it through AddressUtils and opens AddressActivity.
 */
package com.syrario.distribution.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.syrario.distribution.Datas.AddressUtils;
import com.syrario.distribution.Datas.GreenAddress;
import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.LocalInfo;
import com.syrario.distribution.Dialog.DialogLoding;
import com.syrario.distribution.R;
import com.syrario.distribution.adapter.EditAddressRecyAdapter;
import com.syrario.distribution.adapter.TabPagerAdapter;
import com.syrario.distribution.tools.GaoDeTools;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.TimeToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜地址的页面
 */
public class SetAddressActivity extends AppCompatActivity implements Inputtips.InputtipsListener, View.OnClickListener {

    /**
     * Each text change sends the field's whole current text as an input-tips query through
     * initEdit.
     */
    private EditText edit_address;

    private TabLayout tablayout;
    private ViewPager viewpager;
    private TextView title_name;
    private RecyclerView recy_edit;
    private EditAddressRecyAdapter edadapter;
    /**
     * Both are read from LocalDataSp in every onStart, so a city stored while ChoiceCityActivity
     * was open applies on return. city limits tip queries, and both values are written into a
     * picked address.
     */
    private String city;
    private String citycode;
    private String TAG = "```````````";

    //名称默认值
    public static String NAME = "寄件地址";
    public static String NAME_1 = "收货地址";

    /**
     * Static, so every instance shares the last value set by init. It is compared with NAME to
     * choose sender mode; any other value means receiver mode.
     */
    public static String name;

    /**
     * Parallel lists: names holds the tab title of the fragment at the same index.
     */
    ArrayList<Fragment> fragments;
    ArrayList<String> names;
    /**
     * 附近的地址fragment
     * 历史地址fragment
     */
    private HistAddressFragment histAddressFragment;
    private AddressListFragment addressListFragment;
    /**
     * 地址解析工具类
     */
    private GaoDeTools tools;
    /**
     * init shows it only in sender mode, and initPoi closes it when the nearby search answers.
     */
    private DialogLoding loding;
    /**
     * 清除输入内容按钮
     * 收起搜索结果按钮
     */
    private View edit_clear;
    private View list_clear;
    /**
     * Created on the first tip tap and kept for later taps.
     */
    private AddressUtils addressUtils;
    private TextView rigth_t;

    /**
     * Receives results from GaoDeTools, which gets this handler in onCreate: code_local carries a
     * LocalInfo and code_jiansuo a PoiResult.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GaoDeTools.code_local:
                    LocalInfo amapLocation = (LocalInfo) msg.obj;
                    initdatasLocation(amapLocation);
                    break;
                case GaoDeTools.code_jiansuo:
                    PoiResult poiResult = (PoiResult) msg.obj;
                    initPoi(poiResult);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ac_set_address);
        initview();
        init();
        tools = new GaoDeTools(this, handler);
    }

    /**
     * Results are used only in sender mode, the only mode with a nearby tab. A failure to close
     * the dialog is only logged, so the list is still filled.
     */
    private void initPoi(PoiResult poiResult) {
        if (poiResult != null) {
            ArrayList<PoiItem> pois = poiResult.getPois();
            if (name.equals(NAME)) {
                try {
                    loding.setDissmiss();
                } catch (Exception e) {
                    Log.e(TAG, "initPoi: 关闭弹窗异常");
                }
                if (pois != null) {
                    addressListFragment.adddatas(pois);
                }
            }
        } else {
            loding.setDissmiss();   // a failed search (no city chosen yet) must not leave the page blocked
        }
    }

    private void initdatasLocation(LocalInfo amapLocation) {
        Log.e(TAG, "initdatasLocation: ");
        if (amapLocation != null) {
            // A fix inside the saved city searches around its coordinates. Otherwise the saved
            // city differs from where the device is, so a keyword search uses the city name as
            // both keyword and city; for example, a fix in Shanghai with Beijing saved calls
            // keytoFind("Beijing", "Beijing").
            if (city.equals(amapLocation.City)) {
                String adCode = amapLocation.adcode;
                Log.e(TAG, "initdatasLocation: adcode" + adCode);
                /**
                 * poi
                 */
                tools.tofind(amapLocation.latitude, amapLocation.longitude, amapLocation.cityCode);
            } else {
                tools.keytoFind(city, city);
            }
        } else {
            Log.e(TAG, "定位失败");
        }
    }

    /**
     * 初始化fragment和名字
     */
    private void init() {
        loding = new DialogLoding();
        //得到页面的类型
        name = getIntent().getStringExtra("name");
        title_name.setText("" + name);
        // Both lists are cleared before refilling, so calling init again rebuilds the tabs instead
        // of appending to them.
        if (fragments == null) {
            names = new ArrayList<>();
            fragments = new ArrayList<>();
        }
        names.clear();
        fragments.clear();
        addressListFragment = new AddressListFragment();
        histAddressFragment = new HistAddressFragment();
        // The caller must put a "name" extra, and only a value equal to NAME opens sender mode.
        // Sender mode gets two tabs, nearby then history of type send; receiver mode gets one
        // history tab of type take.
        if (name.equals(NAME)) {
            names.add("附近地址");
            names.add("历史地址");
            histAddressFragment.setType("send");
            // The dialog blocks the page until the first nearby search result reaches initPoi.
            loding.show(getFragmentManager(), "");
            fragments.add(addressListFragment);
            fragments.add(histAddressFragment);
        } else {
            names.add("历史地址");
            histAddressFragment.setType("take");
            fragments.add(histAddressFragment);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.setdatas(fragments, names);
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);
    }

    /**
     * 搜索输入联想
     *
     * @param key 联想关键词
     */
    private void initEdit(String key) {
        Log.e(TAG, "initEdit: " + city);
        // setCityLimit(true) keeps the tips inside city. The request is asynchronous, so the
        // answer arrives later in onGetInputtips.
        InputtipsQuery inputquery = new InputtipsQuery(key, city);
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    private void initview() {
        edit_clear = findViewById(R.id.edit_clear);
        list_clear = findViewById(R.id.list_clear);
        // The clear buttons start hidden and are afterwards shown or hidden together with the tip
        // list.
        edit_clear.setVisibility(View.GONE);
        list_clear.setVisibility(View.GONE);

        findViewById(R.id.finish_ac).setOnClickListener(this);
        edit_clear.setOnClickListener(this);
        list_clear.setOnClickListener(this);

        title_name = (TextView) findViewById(R.id.title_name);
        rigth_t = (TextView) findViewById(R.id.rigth_t);
        rigth_t.setOnClickListener(this);
        edit_address = (EditText) findViewById(R.id.edit_address);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        edit_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG, "onTextChanged: " + edit_address.getText().toString());
                // This fires on every edit, including the clear button's setText(""), so each
                // keystroke starts its own request.
                initEdit(edit_address.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recy_edit = (RecyclerView) findViewById(R.id.recy_edit);
        recy_edit.setLayoutManager(new LinearLayoutManager(this));
        edadapter = new EditAddressRecyAdapter(this);
        edadapter.setOnItemClickListener(new EditAddressRecyAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, Tip tip) {
                Log.e(TAG, "onItemClick: " + MapperUtil.TToJson(tip));
                // A tip without a point (a bus line, a district) is no address to send to.
                if (tip.getPoint() == null) {
                    TimeToast.show(getApplicationContext(), "请选择具体的地址");
                    return;
                }
                // Hiding the list and both buttons before leaving puts the page back in its idle
                // state if the user returns.
                recy_edit.setVisibility(View.GONE);
                edit_clear.setVisibility(View.GONE);
                list_clear.setVisibility(View.GONE);
                if (addressUtils == null) {
                    addressUtils = new AddressUtils();

                }
                // The address takes city and city code from the saved values, not from the tip,
                // and stores the coordinates as strings. setIsNOW(true) marks it as the current
                // pick.
                GreenAddress address = new GreenAddress();
                address.setIsNOW(true);
                address.setCity(city);
                address.setCitycode(citycode);
                address.setName(tip.getName());
                address.setAddress(tip.getAddress());
                address.setLa("" + tip.getPoint().getLatitude());
                address.setLng("" + tip.getPoint().getLongitude());
                if (name.equals(NAME)) {
                    address.setType("SEND");
                } else {
                    address.setType("TAKE");
                }
                addressUtils.delNowAddress(address.getType());     // a new pick replaces the earlier one of its type
                addressUtils.add(address);
                //点击后跳转到  AddressActivity
                Intent intent = new Intent(getApplicationContext(), AddressActivity.class);
                // Only the address text travels in the Intent; the full record is the one just
                // stored through AddressUtils.
                intent.putExtra("address", address.getAddress());
                startActivity(intent);
            }
        });
        recy_edit.setAdapter(edadapter);
        recy_edit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_ac:
                finish();
                break;
            case R.id.edit_clear:
                // Nothing is hidden here. The text change runs the watcher, whose query result
                // then decides the list's visibility in onGetInputtips.
                edit_address.setText("");
                break;
            case R.id.list_clear:
                recy_edit.setVisibility(View.GONE);
                edit_clear.setVisibility(View.GONE);
                list_clear.setVisibility(View.GONE);
                break;
            case R.id.rigth_t:
                // onStart rereads the saved city when this page shows again, so a city stored by
                // the chooser applies.
                startActivity(new Intent(getApplicationContext(), ChoiceCityActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is started in every onStart but stopped only here, when the page is destroyed.
        tools.stopLical();
    }

    /**
     * Only a successful search (code 1000) shows the list and both clear buttons and hands the
     * tips to the adapter. Any other code, as for the emptied field, hides them.
     */
    @Override
    public void onGetInputtips(List<Tip> list, int code) {
        int shown = code == 1000 ? View.VISIBLE : View.GONE;
        recy_edit.setVisibility(shown);
        edit_clear.setVisibility(shown);
        list_clear.setVisibility(shown);
        if (code == 1000) {
            edadapter.adddatas(list);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new fix is requested each time the page becomes visible, and its result reaches
        // initdatasLocation through the handler.
        tools.initLocaltion();
        city = LocalDataSp.getUserData(getApplicationContext(), "City");
        citycode = LocalDataSp.getUserData(getApplicationContext(), "CityCode");
        Log.e(TAG, "onStart: " + city);
        Log.e(TAG, "onStart: " + citycode);
        // The city label doubles as the button that opens ChoiceCityActivity.
        rigth_t.setText(city);
        if (name.equals(NAME)) {
        }
    }
}
