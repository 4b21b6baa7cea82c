package com.selvino.underworld.okgo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A StringCallback that shows a progress dialog while its request runs. The dialog is only shown
 * for a live Activity and is dismissed when the request ends, whichever way it ends.
 */
public abstract class dialogCallback extends StringCallback {

    private final Context context;
    private ProgressDialog dialog;

    public dialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (isAlive()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("请稍候...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        dismiss();
    }

    @Override
    public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the activity's window is already gone
            }
        }
        dialog = null;
    }

    private boolean isAlive() {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
