/*
 * Both buttons go through next, differing only in the type extra, login or register. next
 * validates the phone and passes it with the trimmed inviter id. The screen registers with the
 * default EventBus in onCreate and unregisters in onDestroy; between those, any LoginEvent
 * finishes it.
 */
package com.selvino.underworld.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.selvino.underworld.Event.LoginEvent;
import com.selvino.underworld.R;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Phone number and an optional inviter; login or register go on to InputCodeActivity, which sends
 * the SMS code. Closes when the login is done.
 */
public class LoginSelectActivity extends MineBase {
    private EditText etPhone, etId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_login_select, "登录/注册");
        etPhone = findViewById(R.id.et_phone);
        etId = findViewById(R.id.et_id);
        findViewById(R.id.btn_login).setOnClickListener(v -> next("login"));
        findViewById(R.id.btn_register).setOnClickListener(v -> next("register"));
        EventBus.getDefault().register(this);
    }

    private void next(String type) {
        String phone = etPhone.getText().toString().trim();
        // An invalid number only shows a toast and starts nothing. The inviter id is passed as
        // typed, even when it is empty.
        if (Storge.isMobileNO(phone)) {
            startActivity(new Intent(this, InputCodeActivity.class).putExtra("type", type)
                    .putExtra("phone", phone).putExtra("id", etId.getText().toString().trim()));
        } else {
            ToastUtil.showShort(this, "请输入正确的手机号");
        }
    }

    /**
     * MAIN mode delivers the event on the UI thread, where finish is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it the bus would keep a reference to the
        // destroyed activity and keep delivering to it.
        EventBus.getDefault().unregister(this);
    }
}
