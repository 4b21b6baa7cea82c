// Stand-in for OkGo 2's entry class (com.lzy.okgo.OkGo), written from this app's calls; hands on to OkHttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.OkHttpClient;

/**
 * Holds the application context and the OkHttpClient every request runs on, and starts requests:
 * OkGo.get(url) / OkGo.post(url) return a {@link BaseRequest} to fill and execute.
 */
public class OkGo {
    private static OkGo instance;

    private Application context;
    private OkHttpClient okHttpClient;

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    /** Called once from the Application class. */
    public static void init(Application app) {
        getInstance().context = app;
    }

    public static BaseRequest get(String url) {
        return new BaseRequest("GET", url);
    }

    public static BaseRequest post(String url) {
        return new BaseRequest("POST", url);
    }

    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("call OkGo.init(application) first");
        }
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.okHttpClient = client;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /** Handler of the main thread; every callback is delivered through it. */
    public Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }
}
