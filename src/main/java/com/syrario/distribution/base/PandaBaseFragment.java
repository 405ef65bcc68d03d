/*
 * Wraps the view that a subclass builds in a PandaBaseLayout, so each page gets a shared title bar
 * and shared empty and error screens. onCreateView builds the wrapped view once and keeps it in
 * baseView. onStart then stores the application context in MyApplication and calls initView and
 * initData. The other public methods pass their calls to the layout, and the ones without a null
 * check need onCreateView to have run first.
 */
package com.syrario.distribution.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrario.distribution.Application.MyApplication;

public abstract class PandaBaseFragment extends Fragment implements PandaBaseLayout.OnBaseLayoutClickListener {
    /**
     * Caches the wrapped root for the life of this fragment instance; once it is set, createView
     * is never called again.
     */
    View baseView;
    public View title;
    private PandaBaseLayout myBaseLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Only the first call builds the layout. When the view is created again, the same root
        // object is returned instead of a new one.
        if (baseView==null){

            myBaseLayout = new PandaBaseLayout(getContext());
               View view= createView(inflater,container,savedInstanceState);
            baseView=myBaseLayout.setContentView(view);
        }

        // The title and the click listener are reassigned on every call, even when the cached root
        // is reused.
        title=myBaseLayout.title;
        myBaseLayout.setmOnBaseLayoutClickListener(this);

        return baseView;



    }



    @Override
    public void onStart() {


        super.onStart();

        MyApplication.context=getContext().getApplicationContext();
        // initView gets the wrapped root (title bar plus content), not the view createView
        // returned. Both hooks run on every start, so subclass setup repeats each time the
        // fragment restarts.
        initView(baseView);
        initData();


    }



    public abstract void initView(View rl_view);

    public abstract void initData();

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    


    /**
     * These three setters do nothing if called before onCreateView has created myBaseLayout.
     */
    public void notitleBar() {
        if(myBaseLayout!=null)myBaseLayout.noTitleBar();
    }

    public void setLeftImg(int id,View.OnClickListener onClickListener ){
        if(myBaseLayout!=null)myBaseLayout.setLeftImg(id,onClickListener);
    }

    public void setTleleName(String name,View.OnClickListener onClickListener){
        if(myBaseLayout!=null)myBaseLayout.setTitle(name, onClickListener);
    }

    public void setRigthImg(int id,View.OnClickListener onClickListener){
        myBaseLayout.setRigth_img(id,onClickListener);
    }
    public ImageView getImg(){
        return myBaseLayout.getImgView();
    }
    public void setRigthT(String name,View.OnClickListener onClickListener){
        myBaseLayout.setRigth_t(name,onClickListener );
    }


    //控制要左图标可见性
    public void noLeftImg(){

        myBaseLayout.noleftImg();
    }

    /**
     * Empty by default; subclasses override these two methods to react to taps on the error and
     * empty screens.
     */
    @Override
    public void onClickErr() {

        //页面错误被点击后操作方法
    }

    @Override
    public void onClickEmpty() {
        //空显示被点击后操作方法
    }

    //添加子view到titlebar
    public void addChildtitle(View v){
        // The caller's view wraps its content in both directions; addChileView then replaces any
        // child added earlier.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        myBaseLayout.addChileView(v);

    }

    //展示空界面
    public void showEmpty(String empty) {
        myBaseLayout.showEmptyView(empty);
    }
    //展示错误界面
    public void showErr(String err) {
        myBaseLayout.showErrorView(err);
    }


    public abstract void JsonTObj(String value);


    public void showcententview() {
        myBaseLayout.showContentView();
    }
}
