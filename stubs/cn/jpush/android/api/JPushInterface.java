// Stand-in for the push SDK's JPushInterface (cn.jpush.android.api), written from this app's use;
// it is a stand-in, not the push SDK: there is no push service, the alias is only kept on the device.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/** Keeps the push alias in the app's SharedPreferences "jpush" (key "alias"). */
public class JPushInterface {

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, Collections.<String>emptySet());
                }
            });
        }
    }
}
