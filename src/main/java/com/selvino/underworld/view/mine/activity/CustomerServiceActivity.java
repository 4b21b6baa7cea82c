/*
 * Fetches the service route, writes its wechat, phone and hours fields into the info text, then
 * reveals the copy button with the wechat value.
 */
package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selvino.underworld.R;

/**
 * The service contact from the server; the button copies the WeChat id.
 */
public class CustomerServiceActivity extends MineBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_mine_info, "联系客服");
        get("service", data -> {
            // Kept in a variable because it is both shown and handed to the copy button.
            String wechat = data.get("wechat").getAsString();
            ((TextView) findViewById(R.id.tv_content)).setText("客服微信：" + wechat
                    + "\n客服电话：" + data.get("phone").getAsString()
                    + "\n服务时间：" + data.get("hours").getAsString());
            copyButton("复制微信号", wechat);
        });
    }
}
