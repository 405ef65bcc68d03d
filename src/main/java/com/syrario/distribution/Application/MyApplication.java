/*
 * Fills static fields on process start: the app context, the screen density, a rotation animation
 * and a greenDAO session on "distribution.db". It then copies the saved token into
 * PublicDatas.TOKEN. Other classes read these fields directly, so they hold real values only after
 * onCreate has run; before that density is 1 and daoSession is null.
 */
package com.syrario.distribution.Application;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.greendao.DaoMaster;
import com.syrario.distribution.greendao.DaoSession;

public class MyApplication extends Application {
    public static Context context;
    public static DaoSession daoSession;
    /**
     * Only initGreenDao sets this to true, so it tells readers whether daoSession is usable.
     */
    public static boolean GREENDAO_INIT;
    public static float density = 1;
    public static Animation animation;
    public static int havaSt = View.VISIBLE;
    private static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = this;
        density = getResources().getDisplayMetrics().density;
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_t_10);
        initGreenDao();
        // 启动时恢复登录状态，首页广告每次启动显示一次
        PublicDatas.TOKEN = LocalDataSp.getUserData(this, LocalDataSp.Token);
        LocalDataSp.putUserdata(this, LocalDataSp.SHOW_POP, LocalDataSp.SHOW_true);
    }

    /**
     * Reads app, so it works only after onCreate has stored it. Each call opens a new helper and
     * replaces daoSession.
     */
    public static void initGreenDao() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, "distribution.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        GREENDAO_INIT = true;
    }
}
