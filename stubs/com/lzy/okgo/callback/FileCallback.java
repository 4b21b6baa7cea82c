// Stand-in for OkGo 2's FileCallback (com.lzy.okgo.callback.FileCallback), written from this app's calls;
// hands on to OkHttp 3.
package com.lzy.okgo.callback;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the answer's body as fileName in the app's external Downloads folder
 * (Context.getExternalFilesDir(DIRECTORY_DOWNLOADS), or the internal files dir when there is no
 * external storage), reporting downloadProgress on the main thread as the bytes arrive.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private static final long UNKNOWN_LENGTH_STEP = 64 * 1024;

    private final String fileName;

    public FileCallback(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        Context context = OkGo.getInstance().getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        long start = SystemClock.elapsedRealtime();
        long lastStep = -1;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        boolean done = false;
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                // one report per whole percent (or per 64 KB when the length is unknown)
                long step = total > 0 ? current * 100 / total : current / UNKNOWN_LENGTH_STEP;
                if (step != lastStep) {
                    lastStep = step;
                    postProgress(current, total, SystemClock.elapsedRealtime() - start);
                }
            }
            out.flush();
            done = true;
        } finally {
            out.close();
            in.close();
            if (!done) {
                file.delete();
            }
        }
        if (total <= 0) {
            // unknown length: the end is the total
            postProgress(current, current, SystemClock.elapsedRealtime() - start);
        }
        return file;
    }

    private void postProgress(final long current, final long total, long elapsedMs) {
        final float progress = total > 0 ? (float) current / total : 0f;
        final long speed = elapsedMs > 0 ? current * 1000 / elapsedMs : current;
        Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
