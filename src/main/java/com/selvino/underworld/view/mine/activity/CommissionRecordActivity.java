/*
 * Pages through the commissions route with the shared list base, reusing the gold-history row type
 * and adapter for each record.
 */
package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;

import com.selvino.underworld.model.UserBean.GoldHistoryBean.DataBean.RecordsBean;
import com.selvino.underworld.view.mine.adapter.GoldHistoryAdapter;

/** The rebates of my orders, grouped by month. */
public class CommissionRecordActivity extends MineListBase<RecordsBean> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init("佣金记录", "commissions", RecordsBean.class, new GoldHistoryAdapter(list));
    }
}
