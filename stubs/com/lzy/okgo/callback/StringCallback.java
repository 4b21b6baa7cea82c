// Stand-in for OkGo 2's StringCallback (com.lzy.okgo.callback.StringCallback), written from this app's calls;
// hands on to OkHttp 3.
package com.lzy.okgo.callback;

import okhttp3.Response;

/** Delivers the answer's body as a String. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
