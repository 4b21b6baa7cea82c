/*
 * Pages the gold route through the shared list base, parsing each record as a gold-history row for
 * the gold-history adapter.
 */
package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;

import com.selvino.underworld.model.UserBean.GoldHistoryBean.DataBean.RecordsBean;
import com.selvino.underworld.view.mine.adapter.GoldHistoryAdapter;

public class GoldHistoryActivity extends MineListBase<RecordsBean> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init("金币明细", "gold", RecordsBean.class, new GoldHistoryAdapter(list));
    }
}
