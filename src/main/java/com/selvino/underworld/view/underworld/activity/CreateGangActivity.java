/*
 * Reads a gang name and summary from two fields and posts them to the shared gang API's create
 * path. On success it broadcasts a LoginEvent, opens GangDetailsActivity with the id from the
 * response and closes itself.
 */
package com.selvino.underworld.view.underworld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvino.underworld.Event.LoginEvent;
import com.selvino.underworld.R;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.main.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A master's new gang: name and summary. Once made, the gang page reloads (LoginEvent) and the new
 * gang's details open.
 */
public class CreateGangActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_gang);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_ok).setOnClickListener(v -> create());
    }

    private void create() {
        // Both fields are trimmed, so a name of only spaces counts as empty and is refused with a
        // toast before any request; the summary may be empty.
        String name = ((EditText) findViewById(R.id.et_name)).getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.showShort(this, "请输入帮派名称");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("summary", ((EditText) findViewById(R.id.et_summary)).getText().toString().trim());
        OkGoUtils.dialogPost(this, GangDetailsActivity.API + "create", body).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showShort(CreateGangActivity.this, "创建成功");
                EventBus.getDefault().post(new LoginEvent());
                // The response must hold data.id; Gson returns null for a missing "data" object,
                // so the chained call would throw instead of opening the details.
                String id = new JsonParser().parse(s).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
                startActivity(new Intent(CreateGangActivity.this, GangDetailsActivity.class).putExtra("id", id));
                // Finishing after starting the details screen means Back from the details skips
                // this form.
                finish();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
