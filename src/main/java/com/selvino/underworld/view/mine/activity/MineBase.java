package com.selvino.underworld.view.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvino.underworld.R;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.main.activity.BaseActivity;

import java.util.function.Consumer;

/**
 * A screen of the "my" area: sets the layout, the title and the back arrow; reads the area's
 * routes under API; copies texts.
 */
public abstract class MineBase extends BaseActivity {
    static final String API = "http://api.shop-app.example/app/user/mine/";

    protected void init(int layout, String title) {
        setContentView(layout);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    /** Gets API + path and hands its answer's data object on. */
    protected void get(String path, Consumer<JsonObject> then) {
        OkGoUtils.get(this, API + path, null).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String body) {
                then.accept(new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data"));
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    protected void copy(String text) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", text));
        ToastUtil.showShort(this, "复制成功");
    }

    /** Shows the screen's button (tv_ok) as label; it copies text. */
    protected void copyButton(String label, String text) {
        TextView ok = findViewById(R.id.tv_ok);
        ok.setText(label);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(v -> copy(text));
    }
}
