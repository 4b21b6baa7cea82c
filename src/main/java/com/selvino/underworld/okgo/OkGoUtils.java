/*
 * Starts a GET or a JSON POST as soon as get, post or dialogPost is called and returns an instance
 * that holds the outcome until a listener is attached. Each OkGo callback ends in handleBody or
 * handleFailure, which reduce the answer to a success flag plus a string and pass it to finish.
 * finish records only the first outcome, and deliver hands it over once both an outcome and a
 * listener are present, so setCallBack may be called before or after the answer arrives. The
 * fields answered, success, answer and listener are the state shared between these two paths.
 */
package com.selvino.underworld.okgo;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.selvino.underworld.utils.ToastUtil;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The app's requests: get with query parameters, post with a JSON body (dialogPost also shows a
 * progress dialog). An answer whose "code" is 0 goes to onSuccess with the whole body; any other
 * code shows the answer's "msg" and goes to onError; a failed request goes to onError as well.
 */
public class OkGoUtils {

    /**
     * onSuccess receives the whole response text. onError receives the message that was also shown
     * as a toast.
     */
    public interface CallbackListener {
        void onSuccess(String body);

        void onError(String msg);
    }

    private static final String NETWORK_ERROR = "网络错误";

    private final Context context;
    /**
     * deliver sets this back to null, so one listener hears at most one outcome; calling
     * setCallBack again after the answer delivers the stored outcome again.
     */
    private CallbackListener listener;
    // an answer that came before setCallBack was called
    private boolean answered;
    private boolean success;
    private String answer;

    private OkGoUtils(Context context) {
        this.context = context;
    }

    /**
     * Parameters with null values are left out and the others are sent as String.valueOf, for
     * example 2 becomes "2". The request is executed before the instance is returned, which is why
     * the outcome may be stored before a listener exists.
     */
    public static OkGoUtils get(Context context, String url, Map<String, ?> params) {
        OkGoUtils utils = new OkGoUtils(context);
        BaseRequest request = OkGo.get(url);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    request.params(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        request.execute(utils.callback(false));
        return utils;
    }

    public static OkGoUtils post(Context context, String url, JsonObject body) {
        return post(context, url, body, false);
    }

    public static OkGoUtils dialogPost(Context context, String url, JsonObject body) {
        return post(context, url, body, true);
    }

    private static OkGoUtils post(Context context, String url, JsonObject body, boolean dialog) {
        OkGoUtils utils = new OkGoUtils(context);
        // A null body is sent as an empty JSON object.
        OkGo.post(url)
                .upJson(body == null ? "{}" : body.toString())
                .execute(utils.callback(dialog));
        return utils;
    }

    public void setCallBack(CallbackListener listener) {
        this.listener = listener;
        if (answered) {
            deliver();
        }
    }

    /**
     * With dialog true, the dialogCallback superclass shows a progress dialog and its onError
     * dismisses it, so both overrides call super before handling the result.
     */
    private StringCallback callback(boolean dialog) {
        if (dialog) {
            return new dialogCallback(context) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    handleBody(s);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    handleFailure();
                }
            };
        }
        return new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleBody(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                handleFailure();
            }
        };
    }

    /**
     * A body that is not a JSON object is handled like a network failure. Given
     * {"code":1,"msg":"x"}, the code toasts "x" and calls onError("x"); given {"code":1}, it uses
     * the fallback text. A code that is not a number reads as -1 and is also an error.
     */
    private void handleBody(String body) {
        JSONObject object;
        try {
            object = new JSONObject(body);
        } catch (Exception e) {
            handleFailure();
            return;
        }
        // an answer without a code counts as a good one
        if (!object.has("code") || object.optInt("code", -1) == 0) {
            finish(true, body);
        } else {
            String msg = object.optString("msg", "");
            if (msg.isEmpty()) {
                msg = "请求失败";
            }
            ToastUtil.showShort(context, msg);
            finish(false, msg);
        }
    }

    private void handleFailure() {
        ToastUtil.showShort(context, NETWORK_ERROR);
        finish(false, NETWORK_ERROR);
    }

    /**
     * The first outcome wins and any later call is ignored. deliver runs now only if a listener is
     * already set; otherwise setCallBack runs it.
     */
    private void finish(boolean success, String answer) {
        if (answered) {
            return;
        }
        this.answered = true;
        this.success = success;
        this.answer = answer;
        if (listener != null) {
            deliver();
        }
    }

    private void deliver() {
        // a screen that is gone gets no answer (its views and dialogs could no longer be used)
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // The listener is cleared before it is called, so a setCallBack made from inside the
        // callback does not get this answer twice.
        CallbackListener l = listener;
        listener = null;
        if (success) {
            l.onSuccess(answer);
        } else {
            l.onError(answer);
        }
    }
}
