/*
 * Lists settlement records grouped by month. Every row gets a fixed title, the amount with a plus
 * sign, the date and the status name, and the first row of each month shows a header with the
 * month sum. As in the other grouped adapters here, convert reads the previous record from the
 * private list, which setNewData and addData keep pointing at the adapter's data.
 */
package com.selvino.underworld.view.mine.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UserBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WithdrawalRecordItemAdapter extends BaseQuickAdapter<UserBean.WithdrawalRecordBean.DataBean, BaseViewHolder> {

    private List<UserBean.WithdrawalRecordBean.DataBean> list = new ArrayList<>();

    public WithdrawalRecordItemAdapter(List<UserBean.WithdrawalRecordBean.DataBean> list) {
        super(R.layout.item_withdrawal_record_item, list);
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean.WithdrawalRecordBean.DataBean bean) {

        helper.setText(R.id.tv_title, "江湖有货收益结算")
                .setText(R.id.tv_money, "+¥" + bean.getAmount())
                .setText(R.id.tv_date, bean.getCreateDate())
                .setText(R.id.tv_month, bean.getYearmonth())
                .setText(R.id.tv_total, "¥" + String.valueOf(bean.getMonthSum()))
                .setText(R.id.tv_status, bean.getStatusName());

        // The header appears at position 0, or where yearmonth differs from the previous row's, so
        // months A, B, B give shown, shown, hidden.
        if (helper.getAdapterPosition() > 0) {
            if (bean.getYearmonth().equals(list.get(helper.getAdapterPosition() - 1).getYearmonth())) {
                helper.setGone(R.id.layout_month, false);
            } else {
                helper.setGone(R.id.layout_month, true);
            }
        } else {
            helper.setGone(R.id.layout_month, true);
        }
    }

    @Override
    public void setNewData(@Nullable List<UserBean.WithdrawalRecordBean.DataBean> data) {
        super.setNewData(data);
        this.list = data;
    }

    @Override
    public void addData(int position, @NonNull Collection<? extends UserBean.WithdrawalRecordBean.DataBean> newData) {
        // Re-reads the base adapter's data after insertion, so the previous-row lookup in convert
        // sees the new items at their shifted positions.
        super.addData(position, newData);
        list = getData();
    }
}
