/*
 * Runs two image carousels on one screen and auto-advances the second. A library Banner gets
 * BannerImageLoader, four image address strings and this activity as its click listener, then
 * start() is called once setup is done. A ViewPager shows an endless run of identical banner_item
 * pages, with a 25 dp gap, MyPageTransform effects and a 1200 ms ViewPagerScroller. onStart starts
 * a background thread that bumps postion every 2.5 s and posts it to handler, which moves the
 * pager on the main thread. onStop clears key so that thread stops.
 */
package com.syrario.distribution.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrario.distribution.R;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.BannerImageLoader;
import com.syrario.distribution.tools.MyPageTransform;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class MyBannerActivity extends BaseActivity implements OnBannerListener {
    private Banner banner;

    private ViewPager viewPager;
    ArrayList<Integer> imgs = new ArrayList<>();
    private RelativeLayout viewpager_container;
    int postion = 0;
    volatile boolean key = true;
    // The one running auto-scroll loop. A loop that onStart has replaced ends at its next turn.
    volatile Thread loop;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message's what field carries the target page index. For example, the third tick
            // sends 3 and the pager scrolls to page 3.
            viewPager.setCurrentItem(msg.what);
        }
    };
    String TAG = "activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_banner);
        Log.e(TAG, "onCreate: ");
        showNoStatusBarContentview();
        banner = (Banner) findViewById(R.id.banner);
//设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
//设置图片集合
        ArrayList<Object> objects = new ArrayList<>();
        objects.add("http://img0.imgtn.bdimg.com/it/u=799296502,1868528138&fm=27&gp=0.jpg");
        objects.add("http://img0.imgtn.bdimg.com/it/u=799296502,1868528138&fm=27&gp=0.jpg");
        objects.add("http://img0.imgtn.bdimg.com/it/u=799296502,1868528138&fm=27&gp=0.jpg");
        objects.add("http://img0.imgtn.bdimg.com/it/u=799296502,1868528138&fm=27&gp=0.jpg");
        banner.setImages(objects);
//setOnBannerListener 设置图片点击事件
        banner.setOnBannerListener(this);
//banner设置方法全部调用完毕时最后调用
        banner.start();

        imgs.add(R.drawable.appgg);
        imgs.add(R.drawable.appgg);
        imgs.add(R.drawable.appgg);
        imgs.add(R.drawable.appgg);
        imgs.add(R.drawable.appgg);
        imgs.add(R.drawable.appgg);

        viewpager_container = (RelativeLayout) findViewById(R.id.viewpager_container);
        viewpager_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches anywhere in the container are passed to the pager, so a swipe that
                // starts in the margin beside the centred page still turns it. viewPager is
                // assigned just below, but this runs only on a later touch, when it is already
                // set.
                return viewPager.onTouchEvent(event);
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        //最大能缓存多少个item
        viewPager.setOffscreenPageLimit(3);

        //拿到手机的像素密度值
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        //设置每个item之间的距离
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, displayMetrics));
        //设置viewpager的切换效果
        viewPager.setPageTransformer(true, new MyPageTransform());

        //设置viewpager的数据
        MyViewpagerAdapter adapter = new MyViewpagerAdapter();
        viewPager.setAdapter(adapter);
        // Starting at 0 matches postion's start. The loop only counts upward, and the endless
        // count leaves room ahead.
        viewPager.setCurrentItem(0);
        ViewPagerScroller viewPagerScroller = new ViewPagerScroller(this);
        //修改切换的速度
        viewPagerScroller.setScrollDuration(1200);
        viewPagerScroller.initViewPagerScroll(viewPager);

    }

    @Override
    protected void onStart() {
        super.onStart();
        key = true;
        Log.e(TAG, "onStart: ");
        // Each tick increments postion before sleeping, so the first message comes 2.5 s after
        // onStart and carries 1. postion is not reset here, so after a stop and restart the count
        // goes on from its last value.
        loop = new Thread(new Runnable() {
            @Override
            public void run() {
                while (key && loop == Thread.currentThread()) {
                    try {
                        postion++;
                        // key is checked only after this sleep and the send. After onStop a
                        // sleeping loop still sends one more page change before it exits.
                        Thread.sleep(2500);
                        handler.sendEmptyMessage(postion);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        loop.start();
    }

    @Override
    public void OnBannerClick(int position) {

    }

    class MyViewpagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // An Integer.MAX_VALUE count makes the pager endless, so the ever-growing postion
            // never passes the last page. Every page inflates the same layout, so the position
            // value itself is not used.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match
            // test.
            return view == object;
        }
        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as unchanged means a data-set change never removes or rebuilds
            // the pages already shown.
            return PagerAdapter.POSITION_UNCHANGED;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates with no parent, so no layout params come from the container. addView then
            // attaches the view, and destroyItem removes it again.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.banner_item, null);
            container.addView(view);
            return view;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the auto-scroll loop at its next check. onStart sets key back to true and starts a
        // new thread.
        key = false;
        Log.e(TAG, "onStop: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
    }
}
