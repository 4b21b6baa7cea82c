/*
 * Binds each message record's title and creation date into a row. It reuses the withdrawal-record
 * item layout and fills only those two text views.
 */
package com.selvino.underworld.view.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UserBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<UserBean.MessageBean.DataBean.RecordsBean, BaseViewHolder> {

    public MessageAdapter(List<UserBean.MessageBean.DataBean.RecordsBean> list) {
        super(R.layout.item_withdrawal_record_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean.MessageBean.DataBean.RecordsBean bean) {

        helper.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_date, bean.getCreateDate());
    }
}
