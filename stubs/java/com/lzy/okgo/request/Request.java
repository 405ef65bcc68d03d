/*
 * Stand-in for OkGo 3's request base (com.lzy.okgo.request), written from the app's callers:
 * tag and params, and execute, which runs the call over OkHttp on a worker thread and posts
 * onSuccess or onError, then onFinish, to the main looper (so always after execute returned).
 * A status other than 2xx is an error.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request<T, R>> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicInteger PENDING = new AtomicInteger();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "OkGo");
            thread.setDaemon(true);
            return thread;
        }
    });

    protected final String url;
    /** Values are String or File; a null value is left out, as OkGo does. */
    protected final Map<String, Object> params = new LinkedHashMap<>();
    private Object tag;

    Request(String url) {
        this.url = url;
    }

    /**
     * The tag is only stored here and is never read, unlike OkGo, which uses it to cancel requests
     * by tag.
     */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    protected abstract okhttp3.Request build(AbsCallback<T> callback);

    /**
     * No onStart or cache step runs here, unlike OkGo; the callback gets only onSuccess or
     * onError, then onFinish.
     */
    public void execute(final AbsCallback<T> callback) {
        PENDING.incrementAndGet();
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> result;
                try (okhttp3.Response raw = CLIENT.newCall(build(callback)).execute()) {
                    if (raw.isSuccessful()) {
                        result = new Response<>(callback.convertResponse(raw), null, raw.message());
                    } else {
                        result = new Response<>(null, new IOException("HTTP " + raw.code() + " " + raw.message()), raw.message());
                    }
                } catch (Exception e) {
                    result = new Response<>(null, e, e.getMessage());
                }
                final Response<T> response = result;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.getException() == null) {
                                callback.onSuccess(response);
                            } else {
                                callback.onError(response);
                            }
                            callback.onFinish();
                        } finally {
                            PENDING.decrementAndGet();
                        }
                    }
                });
            }
        });
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static int pending() {
        return PENDING.get();
    }
}
