/*
 * Stand-in for OkGo 3's StringCallback (com.lzy.okgo.callback), written from the app's callers:
 * the body is the response text.
 */
package com.lzy.okgo.callback;

import java.io.IOException;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws IOException {
        return response.body().string();
    }
}
