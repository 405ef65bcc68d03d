/*
 * Stand-in for OkGo 3's GetRequest (com.lzy.okgo.request), written from the app's callers:
 * a GET with the params added to the query.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build(AbsCallback<T> callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), (String) param.getValue());
        }
        return new okhttp3.Request.Builder().url(builder.build()).get().build();
    }
}
