/*
 * Abstract base activity that wraps each content view in a new PandaBaseLayout with a title bar,
 * locks portrait, and registers itself as the layout's click listener. The title, image and edit
 * helpers forward to myBaseLayout without a null check, so they must run after setContentView. The
 * show helpers do check it. The edit and cancel pair swap their own visibility and then call
 * optional callbacks. Subclasses must implement JsonTObj.
 */
package com.syrario.distribution.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syrario.distribution.Application.MyApplication;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.Stop_appActivity;

public abstract class PandaBaseActivity extends AppCompatActivity implements PandaBaseLayout.OnBaseLayoutClickListener {
    public PandaBaseLayout myBaseLayout;
    private View baseView;
    public View titleBar;
    int page = 1;
    private onClickBianji onClickBianji;
    private onClickQuXiao onClickQuXiao;
    boolean isShow=false;

    public abstract void JsonTObj(String json);

    @Override
    public void setContentView(View view) {
        addSwipeLayout(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        addSwipeLayout(view);
        // titleBar is set only on this resource-id path, not when a View is passed in.
        titleBar = myBaseLayout.titleBar;
    }

    private void addSwipeLayout(View view) {

        // Each call builds a new layout, replacing the one from any earlier call.
        myBaseLayout = new PandaBaseLayout(this);

        baseView = myBaseLayout.setContentView(view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        myBaseLayout.setmOnBaseLayoutClickListener(this);
        // Calling super here keeps the overridden setContentView from being re-entered.
        super.setContentView(baseView);
    }

    public void showContentView() {
        if (myBaseLayout != null) {
            myBaseLayout.showContentView();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // MyApplication.context shows toasts; the application's context holds no finished screen.
        MyApplication.context = getApplicationContext();
    }


    public void setTitle(String name, View.OnClickListener onClickListener) {
        myBaseLayout.setTitle(name, onClickListener);
    }

    public void setRigthT(String name, View.OnClickListener onClickListener) {
        myBaseLayout.setRigth_t(name, onClickListener);
    }

    public void setRigth_t(String name) {
        myBaseLayout.setRight_t(name);
    }

    public void showErrorView(String content) {
        if (myBaseLayout != null) {
            myBaseLayout.showErrorView(content);
        }
    }

    /**
     * 去除标题
     */
    public void notitleBar() {
        if (myBaseLayout != null) {
            myBaseLayout.noTitleBar();
        }
    }

    public void showEmptyView(String content) {
        if (myBaseLayout != null) {
            myBaseLayout.showEmptyView(content);
        }
    }

    @Override
    public void onClickErr() {

    }

    @Override
    public void onClickEmpty() {

    }

    public void ShowLodingDialog() {

    }


    /**
     * 标题下
     */
    public void addChildTitle(View view) {
        // The child spans the full width and wraps its height below the title.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        myBaseLayout.addChileView(view);
    }

    public void clearAllActivityAndOpenMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK ends every activity in the task, leaving MainActivity as its
        // only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    public void clearAllActivity() {
        // The same flags leave Stop_appActivity as the only screen in the task.
        Intent intent = new Intent(this, Stop_appActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    public void visibleBianJi01() {
        myBaseLayout.bianji(true);
    }

    public void noLeftImg() {
        myBaseLayout.noleftImg();
    }


    public void visibleBianJi() {
        myBaseLayout.onClickBianJi(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping edit hides it and shows cancel before the optional callback runs.
                // visibleQuXiao does the reverse.
                myBaseLayout.bianji(false);
                myBaseLayout.quxiao(true);
                if (onClickBianji != null) {
                    onClickBianji.onClickBianJi();
                }
            }
        });
    }

    public void setOnClickBianji(onClickBianji onClickBianji) {
        this.onClickBianji = onClickBianji;

    }

    public void setOnClickQuXiao(onClickQuXiao onClickQuXiao) {

        this.onClickQuXiao = onClickQuXiao;
    }

    public void visibleQuXiao() {
        myBaseLayout.onClickQuXiao(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myBaseLayout.bianji(true);
                myBaseLayout.quxiao(false);

                if (onClickQuXiao != null) {
                    onClickQuXiao.onClickQuXiao();
                }
            }
        });
    }

    public interface onClickBianji {
        void onClickBianJi();
    }

    public interface onClickQuXiao {
        void onClickQuXiao();
    }

    public void setleftimg(int id, View.OnClickListener onClickListener) {
        myBaseLayout.setLeftImg(id, onClickListener);
    }

    public void setrightImg(int id, View.OnClickListener onClickListener) {
        myBaseLayout.setRigth_img(id, onClickListener);
    }


}
