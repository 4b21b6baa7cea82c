/*
 * Downloads an APK from a stored URL and hands it to the system installer, showing a
 * non-cancelable progress dialog while it runs. getInstanced keeps one shared instance, and
 * callers then call showDownProgressDialog, which builds the dialog and, for a non-empty URL,
 * starts the OkGo download. The callback updates the dialog's status text and bar, and on success
 * dismisses it and launches the install intent.
 */
package com.selvino.underworld.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selvino.underworld.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateAppUtils {

    private Context context;
    private static UpdateAppUtils instanced;
    private String url;

    public UpdateAppUtils(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static UpdateAppUtils getInstanced(Context context, String url) {
        if (instanced == null) {
            instanced = new UpdateAppUtils(context, url);
        }
        // Overwritten even when the instance already exists, so the latest caller's context and
        // URL are used rather than those of the first call.
        instanced.context = context;
        instanced.url = url;
        return instanced;
    }

    private NumberProgressBar pbProgress;//进度条
    private Dialog downdialog;
    private TextView text_downstatus;//正在下载。。。

    public void showDownProgressDialog() {
        // 先声明一个 Dialog
        downdialog = new Dialog(context, R.style.circular_dialog);
        //去掉对话框title
        downdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_update_app, null);
        pbProgress = layout.findViewById(R.id.pbProgress);
        text_downstatus = layout.findViewById(R.id.text_downstatus);
        downdialog.setContentView(layout);
        downdialog.setTitle("下载进度");
        //点击外面和返回键，不消失
        downdialog.setCancelable(false);
        downdialog.setCanceledOnTouchOutside(false);
        downdialog.show();
        // The dialog is already shown here, so a null or empty URL makes it appear and close at
        // once with only a toast, and no download starts.
        if (url == null || url.equals("")) {
            downdialog.dismiss();
            ToastUtil.showShort(context, "下载地址错误");
        } else {
            initGetAppPack();
        }
    }

    private void initGetAppPack() {
        // The callbacks run after this method returns and use the dialog fields set in
        // showDownProgressDialog, so this must only be called from there.
        OkGo.get(url).execute(new FileCallback("underworld.apk") {
            @Override
            public void onBefore(BaseRequest request) {
                text_downstatus.setText("准备下载...");
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                text_downstatus.setText("下载完成");
                downdialog.dismiss();
                openFile(file);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                text_downstatus.setText("下载中，请勿退出");
                System.out.println("downloadProgress -- " + totalSize + "  " + currentSize + "  " + progress + "  " + networkSpeed);
                pbProgress.setMax(100);
                // The fraction is scaled against a max of 100, so a progress of 0.375 gives 37.5,
                // which the int cast truncates to 37.
                pbProgress.setProgress((int) (progress * 100));
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                text_downstatus.setText("下载失败");
                // On failure the dialog closes and no install is attempted.
                downdialog.dismiss();
            }
        });
    }

    /**
     * 打开Apk
     */
    private void openFile(File file) {
        try {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // Needed to start an activity from a context that may not be an Activity.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本是否在7.0及以上
                //参数1 上下文, 参数2 在AndroidManifest中的android:authorities值, 参数3  更新的文件
                uri = FileProvider.getUriForFile(context,
                        "com.selvino.underworld.updateProvider", file);
                // Lets the installer read the content URI it is given.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(install);
        } catch (Exception e) {
            // Launch failures, such as a bad provider authority, are only logged.
            e.printStackTrace();
        }
    }

}
