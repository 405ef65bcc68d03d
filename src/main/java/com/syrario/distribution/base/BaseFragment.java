/*
 * Lets a fragment build only its own content while this base wraps that content in a BaseLayout
 * that can switch to empty or error views. onCreateView calls createView first and then builds the
 * wrapper around the result. onViewCreated later hands the unwrapped content view to initView, and
 * the show methods forward to the wrapper. A tap on the error view opens LoginActivity, and a tap
 * on the empty view does nothing unless a subclass overrides onClickEmpty.
 */
package com.syrario.distribution.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrario.distribution.activity.LoginActivity;

/**
 * Fragment base: the subclass builds its view in createView, which is wrapped in a BaseLayout
 * (content, empty, error views), and sets it up in initView once the view is created.
 */
public abstract class BaseFragment extends Fragment implements BaseLayout.OnBaseLayoutClickListener {

    private BaseLayout mBaseLayout;
    private View mContentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The content view is kept apart because the view Android later passes to onViewCreated is
        // the wrapper, not this content.
        mContentView = createView(inflater, container, savedInstanceState);
        mBaseLayout = new BaseLayout.Builder(getContext())
                .setContentView(mContentView)
                .setOnBaseLayoutClickListener(this)
                .build();
        // Android gets the wrapper, so it and its state views become the fragment's root view.
        return mBaseLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes mContentView rather than view, so initView can find the subclass's own widgets
        // directly.
        initView(mContentView);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View view);

    public void showContentView() {
        // The null check makes these calls do nothing before onCreateView has run.
        if (mBaseLayout != null) mBaseLayout.showContentView();
    }

    public void showEmptyView() {
        if (mBaseLayout != null) mBaseLayout.showEmptyView();
    }

    public void showErrorView(String reason) {
        if (mBaseLayout != null) mBaseLayout.showErrorView(reason);
    }

    /**
     * 点击空布局
     */
    @Override
    public void onClickEmpty() {

    }

    /**
     * 点击错误布局: like BaseActivity, the error means the user must log in.
     */
    @Override
    public void onClickRetry() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }
}
