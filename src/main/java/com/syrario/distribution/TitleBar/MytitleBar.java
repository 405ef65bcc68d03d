/*
 * Wires up the shared title bar views inside activity and fragment layouts: it sizes a status-bar
 * spacer, sets the title text, and attaches click handlers for back, an optional right button, a
 * drawer opener and a messages button. The constructor reads the system status bar height into
 * statusBarHeight, and each init method applies it to the spacer view with id sturs. initTitlebar
 * must run before setLeftToMain, ShowR_btn or show_gougou, because those use the views it stores
 * in fields. The class itself is the click listener for the main header's two buttons.
 */
package com.syrario.distribution.TitleBar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syrario.distribution.Application.MyApplication;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.activity.MessageListActivity;

public class MytitleBar implements View.OnClickListener{
    Context context;
    private TextView r_btn;
    private View finish_ac;
    private View gougou;
    private TextView title_t;
    public MytitleBar(Context context){
        this.context  =context;
        getstatusBarH();
    }
    /**
     * Stays 0 when the platform has no status_bar_height dimen, so the spacer then gets a height
     * of 0.
     */
    int statusBarHeight;

    public void initTitlebar(View titlebar, String titlename){
        TextView sturs = titlebar.findViewById(R.id.sturs);
        // Visibility comes from the app-wide MyApplication.havaSt flag, so one setting decides
        // whether the spacer shows on every screen.
        sturs.setVisibility(MyApplication.havaSt);
        sturs.setHeight(statusBarHeight);
        finish_ac = titlebar.findViewById(R.id.finish_ac);
        finish_ac.setVisibility(View.VISIBLE);
        gougou = titlebar.findViewById(R.id.gougou);
        r_btn = titlebar.findViewById(R.id.r_btn);
        // The default back action finishes the host, and the cast assumes the constructor was
        // given an Activity.
        finish_ac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)context).finish();
            }
        });
        title_t = titlebar.findViewById(R.id.title_name);
        title_t.setText(titlename);
    }
    public void setLeftToMain(){
        // Replaces the finish listener set in initTitlebar. NEW_TASK with CLEAR_TASK empties the
        // task, so MainActivity becomes the only activity instead of stacking on top.
        finish_ac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
    }
    public void ShowR_btn(String name, int size, View.OnClickListener onClickListener){
        r_btn.setText(name);
        r_btn.setTextSize(16);
        // A size of 0 keeps the default 16 from the line above; a size of 14, for example, sets
        // 14sp.
        if(size != 0)   r_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        r_btn.setVisibility(View.VISIBLE);
        r_btn.setOnClickListener(onClickListener);
    }
    public void initMainTitleBar(View header){
        getstatusBarH();
        Log.e("initMainTitleBar", "initMainTitleBar: "+MyApplication.havaSt );
        TextView sturs = header.findViewById(R.id.sturs);
        sturs.setVisibility(MyApplication.havaSt);
        sturs.setHeight(statusBarHeight);
        // Both header buttons route to this object's onClick, which dispatches on the view id.
        header.findViewById(R.id.open_dr).setOnClickListener(this);
        header.findViewById(R.id.open_messg).setVisibility(View.VISIBLE);
        header.findViewById(R.id.open_messg).setOnClickListener(this);
    }

    public void initFragmentTitleBar(View fragentView,String titlename){
        TextView sturs = fragentView.findViewById(R.id.sturs);
        sturs.setVisibility(MyApplication.havaSt);
        sturs.setHeight(statusBarHeight);
        ((TextView)fragentView.findViewById(R.id.title_name)).setText(titlename);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.open_dr:
                // PublicDatas.main_drawer is a static field that must already hold the main drawer
                // when this is clicked.
                PublicDatas.main_drawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.open_messg:
                context.startActivity(new Intent(context, MessageListActivity.class));
                break;
        }
    }

    public void getstatusBarH(){
        // The framework's own dimen is looked up by name at runtime; a result of 0 means it was
        // not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            Log.e("statusBarHeight", "getstatusBarH: "+statusBarHeight );
        }
    }
    /**
     * Needs initTitlebar first; shows the gougou view and replaces the title text.
     */
    public void  show_gougou(String titleanme){
        gougou.setVisibility(View.VISIBLE);
        title_t.setText(titleanme);
    }
}
