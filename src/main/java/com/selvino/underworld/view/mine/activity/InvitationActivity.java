package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selvino.underworld.R;

/**
 * My invite code and the registration link that carries it; the button copies both.
 */
public class InvitationActivity extends MineBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_mine_info, "邀请好友");
        get("invite", data -> {
            String text = "我的邀请码：" + data.get("invite_code").getAsString()
                    + "\n注册链接：" + data.get("link").getAsString();
            ((TextView) findViewById(R.id.tv_content)).setText(text);
            copyButton("复制邀请码和链接", text);
        });
    }
}
