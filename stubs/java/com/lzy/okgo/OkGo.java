/*
 * Stand-in for the OkGo 3 library (com.lzy.okgo), written from the app's callers: the static
 * request factories over OkHttp, plus pending() so tests can wait for the replies.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

public class OkGo {

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** Requests executed whose onFinish has not run yet (not part of OkGo; for tests). */
    public static int pending() {
        return Request.pending();
    }
}
