/*
 * Loads the upgrade route into the info text, with the fan requirement and the user's count, and
 * shows the apply button only while is_assistant is false. apply posts an empty body. On success
 * it posts both events and calls load again, which hides the button once the server reports the
 * new status.
 */
package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvino.underworld.Event.LoginEvent;
import com.selvino.underworld.Event.UserInfoEvent;
import com.selvino.underworld.R;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * What becoming a gang master takes, how far I am, and the apply button. A granted upgrade
 * reloads the "my" page (UserInfoEvent) and the gang page (LoginEvent).
 */
public class UpgradeActivity extends MineBase {
    private TextView tvContent, tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_mine_info, "成为帮主");
        tvContent = findViewById(R.id.tv_content);
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setText("申请成为帮主");
        tvOk.setOnClickListener(v -> apply());
        load();
    }

    private void load() {
        get("upgrade", data -> {
            // When this is true the button is hidden, so an existing master has no apply button
            // here.
            boolean master = data.get("is_assistant").getAsBoolean();
            int need = data.get("need").getAsInt(), fans = data.get("fans").getAsInt();
            tvContent.setText("成为帮主的条件：邀请至少" + need + "位粉丝\n我的粉丝：" + fans + "位"
                    + (master ? "\n你已是帮主，可以创建帮派了" : ""));
            tvOk.setVisibility(master ? View.GONE : View.VISIBLE);
        });
    }

    private void apply() {
        OkGoUtils.dialogPost(this, API + "apply", new JsonObject()).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String body) {
                ToastUtil.showShort(UpgradeActivity.this, "恭喜，你已成为帮主");
                EventBus.getDefault().post(new UserInfoEvent());
                EventBus.getDefault().post(new LoginEvent());
                // Reloading, rather than hiding the button directly, lets the server's answer
                // decide both the text and the button.
                load();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
