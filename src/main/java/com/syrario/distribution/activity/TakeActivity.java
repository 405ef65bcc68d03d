/*
 * Shows pickup orders in three pages, under tabs titled for distance, time and price sorting, once
 * a position is known. onStart reads the cached coordinates and their save time from LocalDataSp.
 * With no save time, or one older than five minutes, it requests a fix; otherwise it attaches the
 * pages at once. A fix reaches initdatasLocation through the handler, which stores it, attaches
 * the pages, saves the coordinates with a new time and links tabs and pages. The progress view set
 * in onCreate stays until the pages are attached.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.LocalInfo;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.GaoDeTools;

import java.util.ArrayList;
import java.util.List;

public class TakeActivity extends BaseActivity {

    private TabLayout take_tab;
    private ViewPager take_viewpager;
    private List<Fragment> fragments;
    /**
     * Tab titles, indexed like fragments: 0 distance, 1 time, 2 price. getPageTitle reads from
     * this array.
     */
    private String[] titles;
    /**
     * Filled from the cache in onStart or from a fix in initdatasLocation.
     */
    public double latitude;
    public double longitude;
    private GaoDeTools tools;
    private boolean isfrist = true;
    /**
     * Seconds since the epoch of the last saved fix, parsed from "putTime". It stays 0 while
     * nothing is stored.
     */
    private int putTimeSeconds = 0;
    String TAG = "接件中心";

    /**
     * Only GaoDeTools.code_local, carrying a LocalInfo, is handled; other messages are ignored.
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
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_take);
        // The progress view stays until an adapter is attached, either in onStart when the cache
        // is fresh or in initdatasLocation.
        showProgressView();
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // This order must match titles, since the adapter pairs them by index.
        fragments.add(new TakeLongFragment());
        fragments.add(new TakeTimeFragment());
        fragments.add(new TakePriceFragment());
        MytitleBar mytitleBar = new MytitleBar(this);
        mytitleBar.initTitlebar(findViewById(R.id.title_bar), "接件中心");

        take_tab = findViewById(R.id.take_tab);
        take_viewpager = findViewById(R.id.take_viewpager);
        titles = new String[]{"距离排序", "时间排序", "价格排序"};
        take_tab.addTab(take_tab.newTab().setText(titles[0]));
        take_tab.addTab(take_tab.newTab().setText(titles[1]));
        take_tab.addTab(take_tab.newTab().setText(titles[2]));
        take_tab.setupWithViewPager(take_viewpager);
    }

    private void initdatasLocation(LocalInfo amapLocation) {
        if (amapLocation != null) {
            latitude = amapLocation.latitude;
            longitude = amapLocation.longitude;
            showNoStatusBarContentview();
            // Pages are attached only once a position exists. The save that follows lets the next
            // onStart within five minutes skip locating.
            take_viewpager.setAdapter(new ViewpagerAdapter(getSupportFragmentManager()));
            isfrist = false;
            //存储信息
            putdatas();
            // These two listeners keep the selected tab and the visible page in step, in both
            // directions.
            take_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(take_tab));
            take_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    take_viewpager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } else {
            Log.e(TAG, "定位失败");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new helper is made on each start, matching the location stop in onStop.
        tools = new GaoDeTools(getApplicationContext(), handler);
        //读取数据
        String longitude = LocalDataSp.getUserData(getApplicationContext(), "longitude");
        String latitude = LocalDataSp.getUserData(getApplicationContext(), "latitude");
        String putTime = LocalDataSp.getUserData(getApplicationContext(), "putTime");
        // A failed parse is only logged. A field not yet assigned keeps its earlier value, which
        // is 0.0 on a first run.
        try {
            if (putTime != null && !putTime.equals("")) {
                putTimeSeconds = Integer.parseInt(putTime);
            }
            this.longitude = Double.parseDouble(longitude);
            this.latitude = Double.parseDouble(latitude);
        } catch (Exception e) {
            Log.e(TAG, "onStart: ");
        }
        if (putTime == null || putTime.equals("")) {
            tools.initLocaltion();
        } else {
            // Example: saved at 1000 s and now 1301 s gives 301 > 300, so a new fix is requested;
            // at 1300 s the difference is exactly 300, so the cache is still used.
            if (System.currentTimeMillis() / 1000 - putTimeSeconds > 5 * 60) {
                tools.initLocaltion();
            } else {
                showNoStatusBarContentview();
                take_viewpager.setAdapter(new ViewpagerAdapter(getSupportFragmentManager()));
            }
        }
    }

    /**
     * 存储经纬度
     */
    private void putdatas() {
        LocalDataSp.putUserdata(getApplicationContext(), "latitude", "" + latitude);
        LocalDataSp.putUserdata(getApplicationContext(), "longitude", "" + longitude);
        // Stored as whole seconds, the unit onStart compares against.
        LocalDataSp.putUserdata(getApplicationContext(), "putTime", (System.currentTimeMillis() / 1000) + "");
    }

    @Override
    protected void onStop() {
        // Location stops whenever the page leaves the screen; onStart requests a fix again if the
        // cache has gone stale.
        tools.stopLical();
        super.onStop();
        isfrist = true;
    }

    /**
     * Serves the activity's fragments list and titles array, so titles needs at least as many
     * entries as fragments.
     */
    class ViewpagerAdapter extends FragmentPagerAdapter {

        public ViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
