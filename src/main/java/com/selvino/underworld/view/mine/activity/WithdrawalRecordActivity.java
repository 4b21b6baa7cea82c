/*
 * Shows the withdrawal record list by passing MineListBase a title, the "withdrawals" key, the
 * item class and an adapter over the inherited list.
 */
package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;

import com.selvino.underworld.model.UserBean.WithdrawalRecordBean.DataBean;
import com.selvino.underworld.view.mine.adapter.WithdrawalRecordItemAdapter;

public class WithdrawalRecordActivity extends MineListBase<DataBean> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init("提现记录", "withdrawals", DataBean.class, new WithdrawalRecordItemAdapter(list));
    }
}
