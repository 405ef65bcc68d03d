// Stand-in for the Tencent QQ SDK's UserInfo, written from the app's callers. QQ sign-in is not
// rebuilt, so asking for the user's info reports on the main thread that it is not available.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always an error; the SDK instead fetches the profile into onComplete.
                listener.onError(new UiError(-1, "QQ sign-in is not available here", null));
            }
        });
    }
}
