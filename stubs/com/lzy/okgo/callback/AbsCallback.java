// Stand-in for OkGo 2's callback base (com.lzy.okgo.callback.AbsCallback), written from this app's calls;
// hands on to OkHttp 3.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of a request. convertSuccess runs on OkHttp's thread and turns a 2xx answer into T;
 * every other method runs on the main thread (onBefore on the caller's thread, before the request).
 * onAfter comes after onSuccess (with the result) or after onError (with the exception).
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** A failed connection, a non-2xx answer or a failed conversion; call and response may be null. */
    public void onError(Call call, Response response, Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    public void onAfter(T t, Exception e) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
