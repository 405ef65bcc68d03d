/*
 * Base activity that wraps every content view in a BaseLayout, locks portrait, records analytics
 * page start and end on resume and pause, and runs onLazyLoad once, at the first resume. The show
 * helpers forward to the layout when it exists. The empty, error and progress views appear only
 * while isShowError holds, which onCreate sets to the inverse of getLocalData. Tapping retry opens
 * login and finishes the screen.
 */
package com.syrario.distribution.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.syrario.distribution.activity.LoginActivity;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity implements BaseLayout.OnBaseLayoutClickListener {
    boolean mIsInitialized;
    private BaseLayout mBaseLayout;
    private BaseLayout.Builder layoutBuilder;
    private boolean localData;
    private PopupWindow logdingdialog;
    boolean isShowError = true;
    public Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLocalData returns false here, so these state views are shown. A subclass returning
        // true hides them, and the value is read once, at creation.
        isShowError = !getLocalData();
        context = this;
    }

    /**
     * Set Content View
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        addSwipeLayout(view);
    }

    @Override
    public void setContentView(View view) {
        addSwipeLayout(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics failures are swallowed, so resume and the lazy load still run.
        try {
            //统计
            MobclickAgent.onPageStart("SplashScreen");
            MobclickAgent.onResume(this);
        }catch (Exception e){

        }

        // The flag makes onLazyLoad run once per instance, not on every return to the screen.
        if (!mIsInitialized) {
            mIsInitialized = true;
            onLazyLoad();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            //统计
            MobclickAgent.onPageEnd("SplashScreen");
            MobclickAgent.onPause(this);
        }catch (Exception e){

        }
    }

    /**
     * 懒加载，首次onResume时调用
     */
    protected void onLazyLoad() {

    }

    /**
     * super.setContentView is used so the overridden setContentView is not re-entered. Calling
     * showContentView last makes a new layout start on its content.
     */
    private void addSwipeLayout(View view) {
        View contentView = buildContentView(view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.setContentView(contentView);
        showContentView();
    }

    /**
     * 将状态栏颜色设置为透明
     */
    public void setStatusBarColor() {
        // Only API 21 and up have Window.setStatusBarColor, so older versions keep their status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)  //21
        {
            View decorView = getWindow().getDecorView();
            // 顶部显示透明状态栏，其他地方全屏显示
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private View buildContentView(View view) {

        if (hasBaseLayout()) {
            BaseLayout.Builder builder = getLayoutBuilder();
            // A subclass can override getLayoutBuilder to return null. The raw view is then used
            // unwrapped, and mBaseLayout stays null, so the show helpers do nothing.
            if (builder != null) {
                mBaseLayout = builder.setContentView(view).build();
                view = mBaseLayout;
            }
        }

        return view;
    }

    private boolean hasBaseLayout() {
        return true;
    }

    public BaseLayout.Builder getLayoutBuilder() {
        // Each call makes a new builder with this activity as its retry and empty listener.
        BaseLayout.Builder builder = new BaseLayout.Builder(BaseActivity.this);
        builder.setOnBaseLayoutClickListener(this);
        return builder;
    }

    /**
     * 点击重试
     */
    @Override
    public void onClickRetry() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 点击空布局
     */
    @Override
    public void onClickEmpty() {

    }

    /**
     * 展示空数据view
     */
    public void showEmptyView() {
        if (mBaseLayout != null && isShowError) {
            mBaseLayout.showEmptyView();
        }
    }

    /**
     * 展示网络错误View
     */
    public void showErrorView(String reson) {
        if (mBaseLayout != null && isShowError) {
            mBaseLayout.showErrorView(reson);
        }
    }

    /**
     * 展示Loading
     */
    public void showProgressView() {
        if (mBaseLayout != null && isShowError) {
            mBaseLayout.showProgressView();
        }
    }


    /**
     * 显示内容的View
     */
    public void showContentView() {
        // The content view is shown whatever isShowError holds.
        if (mBaseLayout != null) {
            mBaseLayout.showContentView();
        }
    }

    /**
     * The content is shown first, then the status bar is made transparent with layout drawn
     * beneath it.
     */
    public void showNoStatusBarContentview() {
        showContentView();
        setStatusBarColor();
    }


    public boolean getLocalData() {
		return false;
    }
}
