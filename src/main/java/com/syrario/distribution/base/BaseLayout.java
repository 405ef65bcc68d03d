/*
 * Wraps a screen's content in a FrameLayout and keeps exactly one child visible. The Builder adds
 * the content view as the first child. Each other state view is inflated, appended and kept the
 * first time its show method runs. Every show method ends in showOnly, which hides all other
 * children. Taps on the empty and error views go to the listener given to the Builder, with a
 * half-second lockout against double taps.
 */
package com.syrario.distribution.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrario.distribution.R;

/**
 * Wraps a screen's content view and shows exactly one of content, empty, error or progress. The
 * empty, error and progress views are inflated on first use. A tap on the empty view reports
 * onClickEmpty, a tap on the error view onClickRetry.
 */
public class BaseLayout extends FrameLayout {

    private View mContentView;
    private View mEmptyView;
    private View mErrorView;
    private View mProgressView;
    private TextView tv_error;
    private OnBaseLayoutClickListener mOnBaseLayoutClickListener;

    /**
     * Private, so instances come only from Builder.build, which sets the listener and content
     * view.
     */
    private BaseLayout(Context context) {
        super(context);
    }

    public void showContentView() {
        // If the Builder got no content view, mContentView is null and showOnly hides every child.
        showOnly(mContentView);
    }

    public void showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = addState(R.layout.vw_base_empty);
            mEmptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is made unclickable for 500 ms before the listener is told, so a
                    // quick double tap reports onClickEmpty once.
                    ViewUtils.setDelayedClickable(v, 500);
                    if (mOnBaseLayoutClickListener != null) mOnBaseLayoutClickListener.onClickEmpty();
                }
            });
        }
        showOnly(mEmptyView);
    }

    /**
     * A null reason keeps the text shown before.
     */
    public void showErrorView(String reason) {
        if (mErrorView == null) {
            mErrorView = addState(R.layout.vw_base_error);
            // tv_error is looked up only when the error view is first inflated, and later calls
            // reuse it.
            tv_error = (TextView) mErrorView.findViewById(R.id.base_error_t);
            mErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.setDelayedClickable(v, 500);
                    if (mOnBaseLayoutClickListener != null) mOnBaseLayoutClickListener.onClickRetry();
                }
            });
        }
        // With a null reason the label keeps whatever text it showed before.
        if (reason != null) tv_error.setText(reason);
        showOnly(mErrorView);
    }

    public void showProgressView() {
        if (mProgressView == null) {
            mProgressView = addState(R.layout.vw_base_progress);
        }
        showOnly(mProgressView);
    }

    private View addState(int layout) {
        // Inflating against this parent without attaching lets the XML attributes resolve; addView
        // then attaches the view at full size, replacing its XML width and height.
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void showOnly(View shown) {
        // Walks every child, the content view included. GONE rather than INVISIBLE means hidden
        // children neither take layout space nor receive taps.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }

    public interface OnBaseLayoutClickListener {
        void onClickRetry();

        void onClickEmpty();
    }

    public static class Builder {
        private Context context;
        private View contentView;
        private OnBaseLayoutClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setOnBaseLayoutClickListener(OnBaseLayoutClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseLayout build() {
            BaseLayout layout = new BaseLayout(context);
            layout.mOnBaseLayoutClickListener = listener;
            layout.mContentView = contentView;
            // A null content view is allowed; the layout then has no children until a state view
            // is first shown.
            if (contentView != null) {
                layout.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            return layout;
        }
    }
}
