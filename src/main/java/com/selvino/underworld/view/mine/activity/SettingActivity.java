/*
 * On open, shows the installed version and fills the Alipay fields from the getAlipay route. bind
 * posts those fields back. The update row compares the server's latest version with the installed
 * one. Logout clears stored user info and posts UserInfoEvent before closing. Every request here
 * goes through done, so only successes are handled.
 */
package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvino.underworld.Event.UserInfoEvent;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UserBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.utils.UpdateAppUtils;

import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds the Alipay account, checks for a newer version (UpdateAppUtils downloads and opens it) and
 * logs out.
 */
public class SettingActivity extends MineBase {
    /**
     * Root of the user routes; package-visible so that WithdrawalActivity can import it.
     */
    static final String USER = "http://api.shop-app.example/app/user/";
    private EditText etAccount, etName;
    /**
     * The installed version name, kept for checkUpdate. It falls back to 0 when unreadable, so any
     * server version above 0 counts as newer.
     */
    private String version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_setting, "设置");
        etAccount = findViewById(R.id.et_account);
        etName = findViewById(R.id.et_name);
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "0";
        }
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本 " + version);
        findViewById(R.id.btn_bind).setOnClickListener(v -> bind());
        findViewById(R.id.layout_update).setOnClickListener(v -> checkUpdate());
        findViewById(R.id.btn_logout).setOnClickListener(v -> {
            // Cleared before the event is posted, so the stored info is already gone when
            // subscribers receive it.
            Storge.getInstanced(this).clearUserInfo();
            EventBus.getDefault().post(new UserInfoEvent());
            finish();
        });
        OkGoUtils.get(this, USER + "getAlipay", null).setCallBack(done(body -> {
            UserBean.AlipayInfoBean.DataBean data = new Gson().fromJson(body, UserBean.AlipayInfoBean.class).getData();
            etAccount.setText(data.getAccount());
            etName.setText(data.getName());
        }));
    }

    /** A callback for the account screens that acts on success only (OkGoUtils shows the errors). */
    static OkGoUtils.CallbackListener done(Consumer<String> then) {
        // Static and package-visible so WithdrawalActivity can import it; each call wraps one
        // lambda.
        return new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String body) {
                then.accept(body);
            }

            @Override
            public void onError(String msg) {
            }
        };
    }

    private void bind() {
        JsonObject params = new JsonObject();
        params.addProperty("account", etAccount.getText().toString().trim());
        params.addProperty("name", etName.getText().toString().trim());
        // Both fields are sent trimmed, even when empty; the toast appears only on success.
        OkGoUtils.dialogPost(this, USER + "bindAlipay", params).setCallBack(done(body -> ToastUtil.showShort(this, "绑定成功")));
    }

    private void checkUpdate() {
        OkGoUtils.get(this, "http://api.shop-app.example/app/version/latest", null).setCallBack(done(body -> {
            JsonObject data = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
            // Only a strictly newer server version opens the download dialog; an equal or older
            // one shows the up-to-date toast.
            if (newer(data.get("version").getAsString(), version)) {
                new UpdateAppUtils(this, data.get("url").getAsString()).showDownProgressDialog();
            } else {
                ToastUtil.showShort(this, "已是最新版本");
            }
        }));
    }

    /** Whether version a is above b, number by number ("1.10" is above "1.9"). */
    private static boolean newer(String a, String b) {
        // split takes a regex, so the dot is escaped.
        String[] x = a.split("\\."), y = b.split("\\.");
        // Missing parts count as 0, so 1.2 equals 1.2.0. With 1.10 against 1.9, the second part
        // gives 10 - 9 = 1, so the result is true.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A part that is not a whole number throws NumberFormatException.
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d > 0;
        }
        // All parts equal means not newer.
        return false;
    }
}
