/*
 * Pages the orders route through the shared list base; tapping a child view in a row copies that
 * order's number to the clipboard.
 */
package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;

import com.selvino.underworld.model.UserBean.OrderBean.DataBean.RecordsBean;
import com.selvino.underworld.view.mine.adapter.OrderListAdapter;

public class OrderActivity extends MineListBase<RecordsBean> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init("我的订单", "orders", RecordsBean.class, new OrderListAdapter(list));
        adapter.setOnItemChildClickListener((a, view, position) -> copy(list.get(position).getOrderNo()));
    }
}
