package com.selvino.underworld;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.selvino.underworld.utils.Storge;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.init(this);
        // the code's hosts are placeholders for the one server named by api_server; the login
        // token travels in the "token" header only
        final HttpUrl server = HttpUrl.parse(getString(R.string.api_server));
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder()
                            .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    return chain.proceed(request.newBuilder().url(url)
                            .header("token", Storge.getInstanced(this).getToken()).build());
                })
                .build());
    }
}
