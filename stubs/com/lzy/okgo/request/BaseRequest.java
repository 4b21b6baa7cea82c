// Stand-in for OkGo 2's request builder (com.lzy.okgo.request.BaseRequest), written from this app's calls;
// hands on to OkHttp 3 (enqueue).
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One GET or POST request. GET puts its params in the query string; POST sends them form-encoded,
 * or sends the JSON given to upJson (params then go in the query string).
 * The call runs on OkHttp's threads; the callback hears about it on the main thread.
 */
public class BaseRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String method;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String json;

    public BaseRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public BaseRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public BaseRequest params(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    /** Body sent as application/json; POST only. */
    public BaseRequest upJson(String json) {
        // Only POST may carry JSON in this stub, and any other method throws here; in OkGo 2,
        // upJson sits on the body-carrying request types, such as PUT and DELETE, and does not
        // throw for them.
        if (!"POST".equals(method)) {
            throw new IllegalStateException("upJson needs a POST request");
        }
        this.json = json;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    private Request buildRequest() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        // Every method other than "GET" is sent as a POST in this stub, whereas OkGo 2 has its own
        // request class for each HTTP method, each sending its own verb.
        if ("GET".equals(method)) {
            return new Request.Builder().url(withQuery(parsed)).get().build();
        }
        if (json != null) {
            return new Request.Builder().url(withQuery(parsed)).post(RequestBody.create(JSON, json)).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return new Request.Builder().url(parsed).post(form.build()).build();
    }

    private HttpUrl withQuery(HttpUrl base) {
        HttpUrl.Builder b = base.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return b.build();
    }

    /** Calls onBefore here, then runs the request; onSuccess or onError, then onAfter, on the main thread. */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Handler delivery = OkGo.getInstance().getDelivery();
        Request request;
        try {
            request = buildRequest();
        } catch (final RuntimeException e) {
            delivery.post(new Runnable() {
                @Override
                public void run() {
                    deliverError(callback, null, null, e);
                }
            });
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverError(callback, call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        final IOException e = new IOException("HTTP " + response.code() + " " + response.message());
                        delivery.post(new Runnable() {
                            @Override
                            public void run() {
                                deliverError(callback, call, response, e);
                            }
                        });
                        return;
                    }
                    final T result = callback.convertSuccess(response);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onSuccess(result, call, response);
                            } finally {
                                callback.onAfter(result, null);
                            }
                        }
                    });
                } catch (final Exception e) {
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            deliverError(callback, call, response, e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliverError(AbsCallback<T> callback, Call call, Response response, Exception e) {
        try {
            callback.onError(call, response, e);
        } finally {
            callback.onAfter(null, e);
        }
    }
}
