/*
 * Pages the messages route through the shared list base, parsing each record as a message row for
 * the message adapter.
 */
package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;

import com.selvino.underworld.model.UserBean.MessageBean.DataBean.RecordsBean;
import com.selvino.underworld.view.mine.adapter.MessageAdapter;

public class MessageActivity extends MineListBase<RecordsBean> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init("消息", "messages", RecordsBean.class, new MessageAdapter(list));
    }
}
