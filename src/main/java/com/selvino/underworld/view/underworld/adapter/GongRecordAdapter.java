/*
 * Shows one tribute record per row: the amount with an "x" prefix and the username.
 */
package com.selvino.underworld.view.underworld.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnderworldBean;

import java.util.List;

public class GongRecordAdapter extends BaseQuickAdapter<UnderworldBean.UWDetailBean.TributeBean, BaseViewHolder> {
    public GongRecordAdapter(List<UnderworldBean.UWDetailBean.TributeBean> list) {
        super(R.layout.item_gang_gong, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnderworldBean.UWDetailBean.TributeBean bean) {
        // For example, an amount of 5 is shown as "x5".
        helper.setText(R.id.tv_gong, "x" + bean.getAmount())
                .setText(R.id.tv_name, bean.getUsername());
    }
}
