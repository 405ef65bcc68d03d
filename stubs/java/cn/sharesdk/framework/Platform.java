// Stand-in for ShareSDK's Platform, written from the app's callers. Not rebuilt: without a test's
// user, authorize()/showUser() report on the main thread that it is not available, so the app's
// failure path runs. With one, they report it as done from a worker thread, as ShareSDK does, and
// the user stays authorised.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name, PlatformDb db) {
        this.name = name;
        this.db = db;
    }

    public String getName() {
        return name;
    }

    public boolean isAuthValid() {
        return db.token != null;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Empty here. In ShareSDK, this switch controls whether sign-in may use the installed client
     * app.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        if (db.getUserId() != null) {
            db.token = "token-" + db.getUserId();
        }
        report(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        report(ACTION_USER_INFOR);
    }

    private void report(final int action) {
        final PlatformActionListener l = listener;
        if (db.getUserId() == null || l == null) {
            notAvailable(action);
            return;
        }
        // the stand-in has nothing to wait for, so it waits for its worker's report
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // The result map is always empty here, unlike ShareSDK, whose showUser result
                // carries the user's profile.
                l.onComplete(Platform.this, action, new HashMap<String, Object>());
            }
        });
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void notAvailable(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new Throwable(name + " sign-in is not available here"));
            }
        });
    }
}
