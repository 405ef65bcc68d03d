/*
 * Builds a page frame: it inflates base_view, adds the caller's content view into main_view under
 * a title bar, and inflates the empty and error views from ViewStubs only when they are first
 * shown. showContentView, showEmptyView and showErrorView each make one of the three visible and
 * hide the others. setContentView must run before the other methods, because it inflates the frame
 * and looks up the title bar views that the setters use. Clicks on the back view and on the empty
 * and error views come back to onClick, which passes empty and error taps to the registered
 * OnBaseLayoutClickListener.
 */
package com.syrario.distribution.base;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrario.distribution.R;

public class PandaBaseLayout implements View.OnClickListener{

    /**contentView*/
    public View mContentView;
    private OnBaseLayoutClickListener mOnBaseLayoutClickListener;
    View base_view;
    public View mEmptyView;
    public  View mErrorView;
    /**
     * These tags are stored on the empty and error views so that onClick can tell which one was
     * tapped.
     */
    public static final String TAG_EMPTY = "empty";
    public static final String TAG_ERROR = "error";
    private ViewStub v_stub_empty;
    private ViewStub v_stub_err;
    private TextView tv_error;
    View title;
    ImageView left_img;
    View f_ac;
    Context context;
    TextView title_name;
    View title_more;
    private ImageView rigth_img;
    private TextView rigth_t;
    LayoutInflater inflater ;
    public View titleBar;
    private LinearLayout child_title;
    private TextView t_enpty_contet;
    private TextView rigth_bianji;
    private TextView rigth_quxiao;


    public void setmOnBaseLayoutClickListener(OnBaseLayoutClickListener mOnBaseLayoutClickListener) {
        this.mOnBaseLayoutClickListener = mOnBaseLayoutClickListener;
    }

    public PandaBaseLayout(Context context) {
        this.context=context;

    }

    public View setContentView(View view){

        // The frame is inflated only once. A second call adds another child to main_view next to
        // the first, while mContentView tracks only the newest one.
        if(base_view==null)
        base_view = View.inflate(context, R.layout.base_view, null);

             mContentView=view;

            if (v_stub_err==null) {
                v_stub_err = (ViewStub) base_view.findViewById(R.id.v_stub_err);
            }
        if (v_stub_empty==null) {
            v_stub_empty = (ViewStub) base_view.findViewById(R.id.v_stub_empty);
        }

        if (titleBar==null)titleBar=base_view.findViewById(R.id.title_bar);
        RelativeLayout main_view = (RelativeLayout) base_view.findViewById(R.id.main_view);
        child_title = (LinearLayout) base_view.findViewById(R.id.child_title);


        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        main_view.addView(view, contentParams);

        // initview needs base_view to exist, and showContentView needs mContentView, which is set
        // above.
        initview();
       showContentView();

        return base_view;
    }

    //添加titlebar子view
    public void addChileView(View view){
        // Clears child_title first, so only the latest view stays in it, and stretches the
        // container to full width.
        child_title.removeAllViews();
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        child_title.setLayoutParams(params);
        child_title.addView(view);

    }


    private void initview(){

        f_ac=  base_view.findViewById(R.id.finish_ac);
        f_ac.setOnClickListener(this);
        left_img = (ImageView) base_view.findViewById(R.id.left_img);
        title_name = (TextView) base_view.findViewById(R.id.title_name);
        title= base_view.findViewById(R.id.title);
        title_more= base_view.findViewById(R.id.title_more);
        // getImgView looks the view up with findViewById each time it is called, rather than
        // returning this field.
        rigth_img=getImgView();
        rigth_t=(TextView)base_view.findViewById(R.id.rigth_t);
        rigth_bianji=(TextView)base_view.findViewById(R.id.rigth_bianji);
        rigth_quxiao=(TextView)base_view.findViewById(R.id.rigth_quxiao);

    }
    public ImageView getImgView() {
        return (ImageView) base_view.findViewById(R.id.rigth_img);
    }

    public void setLeftImg(int id,View.OnClickListener onClickListener){

        // Hides the default back view f_ac, so the caller's listener on left_img takes its place.
        f_ac.setVisibility(View.GONE);
        left_img.setVisibility(View.VISIBLE);
        left_img.setImageResource(id);
        left_img.setOnClickListener(onClickListener);
    }
    public void setTitle(String name,View.OnClickListener onClickListener){

        title_name.setText(name);

        // A null listener hides title_more and leaves any listener set earlier on title in place.
        if(onClickListener==null){
            title_more.setVisibility(View.GONE);
        }else {
            title_more.setVisibility(View.VISIBLE);
            title.setOnClickListener(onClickListener);
        }
    }
    /**
     * Only one of the right image and the right text is shown at a time: each setter shows its own
     * view and hides the other.
     */
    public void setRigth_img(int id,View.OnClickListener onClickListener){
        rigth_img.setImageResource(id);
        rigth_img.setVisibility(View.VISIBLE);
        rigth_t.setVisibility(View.GONE);
        rigth_img.setOnClickListener(onClickListener);

    }

    public void setRigth_t(String name,View.OnClickListener onClickListener){
        rigth_img.setVisibility(View.GONE);
        rigth_t.setVisibility(View.VISIBLE);
        rigth_t.setText(name);
        // name must not be null, since its length is read here. Two-character labels get 14sp, and
        // other lengths keep the current size.
        if(name.length()==2)rigth_t.setTextSize(TypedValue.COMPLEX_UNIT_SP,14.0f);
        rigth_t.setOnClickListener(onClickListener);
    }
    public void setRight_t(String name){

        rigth_t.setText(name);
    }

    public void noleftImg() {
        f_ac.setVisibility(View.GONE);
    }

    public void bianji(boolean b){
        if (b) {
            rigth_bianji.setVisibility(View.VISIBLE);
        }else {
            rigth_bianji.setVisibility(View.GONE);
        }
    }
    /**
     * mContentView must already be set; the error and empty views may not be inflated yet, which
     * is why they are null-checked.
     */
    public void showContentView() {

        mContentView.setVisibility(View.VISIBLE);
        if (mErrorView != null) mErrorView.setVisibility(View.GONE);
        if (mEmptyView != null) mEmptyView.setVisibility(View.GONE);
    }

    public void noTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void hideAllchildView(){
        mContentView.setVisibility(View.GONE);
        if (mEmptyView != null) mEmptyView.setVisibility(View.GONE);
        if (mErrorView != null) mErrorView.setVisibility(View.GONE);
    }

    public void showErrorView(String content) {

        // A ViewStub can be inflated only once, so the error view is inflated on the first call
        // and every later call reuses mErrorView.
        if (mErrorView==null){
            v_stub_err.inflate();
        mErrorView=base_view. findViewById(R.id.rl_error);
        mErrorView.setOnClickListener(this);
        mErrorView.setTag(TAG_ERROR);
        tv_error = (TextView) base_view.findViewById(R.id.tv_error);}

        if (mEmptyView != null) mEmptyView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        // A null content keeps the message that was shown before.
        if (content != null)
            tv_error.setText(content);

    }
    public void showEmptyView(String content) {
        if (mEmptyView==null){
            v_stub_empty.inflate();
            mEmptyView=base_view.findViewById(R.id.rl_empty);
            mEmptyView.setOnClickListener(this);
            mEmptyView.setTag(TAG_EMPTY);

            // The empty layout reuses the tv_error id. It is looked up inside mEmptyView, so it
            // does not match the error view's text.
            t_enpty_contet = (TextView) mEmptyView.findViewById(R.id.tv_error);
        }
        if (mErrorView != null) mErrorView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);

        if (content != null)
            t_enpty_contet.setText(content);
    }



    @Override
    public void onClick(View view) {
        //点击后短时间内禁止再次点击
        ViewUtils.setDelayedClickable(view, 500);
        final Object object = view.getTag();
        // Dispatch by tag happens only when a listener is registered. A view with neither tag
        // falls through to the id switch.
        if (mOnBaseLayoutClickListener != null) {
            if (object != null) {
                String tag = view.getTag().toString();

                //分发空页面/错误页面的点击
                if (TAG_EMPTY.equals(tag))
                    mOnBaseLayoutClickListener.onClickEmpty();

                if (TAG_ERROR.equals(tag))
                    mOnBaseLayoutClickListener.onClickErr();
            }
        }
        switch (view.getId()){
            case R.id.finish_ac:
                // context must be an Activity, or this cast throws ClassCastException.
                Activity ac= (Activity) context;

                ac.finish();
                break;
            // The rigth_bianji case shows rigth_bianji and hides rigth_quxiao, and the
            // rigth_quxiao case does the reverse. These cases run only while this object is the
            // view's click listener, and onClickBianJi and onClickQuXiao replace it.
            case R.id.rigth_bianji:
                bianji(true);
                quxiao(false);
                break;
            case R.id.rigth_quxiao:
                bianji(false);
                quxiao(true);

                break;

        }


    }

    public void onClickBianJi( View.OnClickListener onClickListener) {
        rigth_bianji.setOnClickListener(onClickListener);
    }
    public void onClickQuXiao( View.OnClickListener onClickListener) {
        rigth_quxiao.setOnClickListener(onClickListener);
    }

    public void quxiao(boolean b) {

        if (b) {
            rigth_quxiao.setVisibility(View.VISIBLE);
        }else {
            rigth_quxiao.setVisibility(View.GONE);
        }

    }



    /**
     * Callbacks for taps on the empty and error views, passed on by onClick according to their
     * tags.
     */
    public interface OnBaseLayoutClickListener {
        void onClickEmpty();

        void onClickErr();
    }
}
