/*
 * Shows the bound Alipay account and the unused gold as the balance, and submits the typed amount
 * to the withdraw route. After a successful submit the field is cleared, the balance is fetched
 * again and UserInfoEvent is posted. USER and done come from SettingActivity.
 */
package com.selvino.underworld.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvino.underworld.Event.UserInfoEvent;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UserBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import static com.selvino.underworld.view.mine.activity.SettingActivity.USER;
import static com.selvino.underworld.view.mine.activity.SettingActivity.done;

/** The balance and the bound Alipay account; the stand-in refuses an amount above the balance. */
public class WithdrawalActivity extends MineBase {
    private TextView tvBalance;
    private EditText etAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_withdrawal, "提现");
        tvBalance = findViewById(R.id.tv_balance);
        etAmount = findViewById(R.id.et_amount);
        // Opens the record list with no extras.
        findViewById(R.id.tv_record).setOnClickListener(v -> startActivity(new Intent(this, WithdrawalRecordActivity.class)));
        findViewById(R.id.btn_submit).setOnClickListener(v -> withdraw());
        OkGoUtils.get(this, USER + "getAlipay", null).setCallBack(done(body -> ((TextView) findViewById(R.id.tv_account))
                .setText("提现到支付宝：" + new Gson().fromJson(body, UserBean.AlipayInfoBean.class).getData().getAccount())));
        // The account and the balance load independently, so either answer may arrive first.
        getBalance();
    }

    private void getBalance() {
        OkGoUtils.get(this, USER + "getUserProfit", null).setCallBack(done(body -> tvBalance.setText("可提现余额：¥"
                + new Gson().fromJson(body, UserBean.UserProfitBean.class).getProfit().getGoldUnused())));
    }

    private void withdraw() {
        JsonObject params = new JsonObject();
        // Sent as the trimmed text without parsing, so empty or non-numeric input reaches the
        // server as typed.
        params.addProperty("amount", etAmount.getText().toString().trim());
        OkGoUtils.dialogPost(this, USER + "withdraw", params).setCallBack(done(body -> {
            ToastUtil.showShort(this, "提现申请已提交");
            etAmount.setText("");
            // Fetched again instead of subtracted locally, so the shown balance is the one the
            // server returns after the request.
            getBalance();
            EventBus.getDefault().post(new UserInfoEvent());
        }));
    }
}
