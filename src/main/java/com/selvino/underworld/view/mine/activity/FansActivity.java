/*
 * Pages the fans route through the shared list base, reading each row as a fans data bean that the
 * fans adapter draws.
 */
package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;

import com.selvino.underworld.model.UserBean.FansBean.DataBean;
import com.selvino.underworld.view.mine.adapter.FansListAdapter;

public class FansActivity extends MineListBase<DataBean> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init("我的粉丝", "fans", DataBean.class, new FansListAdapter(list));
    }
}
