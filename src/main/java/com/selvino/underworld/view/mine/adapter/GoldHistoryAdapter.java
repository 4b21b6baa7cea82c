/*
 * Lists gold-coin history records grouped by month. Each row shows a title, a date and a signed
 * amount. A month header with the month total appears only at the first row of each month. The
 * header check compares an item with the one before it, read from the private list, so setNewData
 * and addData keep that list pointing at the adapter's current data.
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

public class GoldHistoryAdapter extends BaseQuickAdapter<UserBean.GoldHistoryBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Holds the adapter's data for the previous-item lookup in convert. It is replaced, not
     * copied, on every data change.
     */
    private List<UserBean.GoldHistoryBean.DataBean.RecordsBean> list = new ArrayList<>();

    public GoldHistoryAdapter(List<UserBean.GoldHistoryBean.DataBean.RecordsBean> list) {
        super(R.layout.item_gold_history, list);
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean.GoldHistoryBean.DataBean.RecordsBean bean) {

        helper.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_date, bean.getCreateTime())
                .setText(R.id.tv_month, bean.getDisplaymonth())
                .setText(R.id.tv_total, "¥" + String.valueOf(bean.getMonthAmount()));

        // Positive amounts show in red with a plus sign. Zero and negatives fall to the else
        // branch and show in green with a minus sign and the absolute value, so an amount of -30
        // renders as "-¥" followed by 30, and zero also gets a minus sign.
        if (bean.getGoldAmount() > 0) {
            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.red))
                    .setText(R.id.tv_price, "+¥" + String.valueOf(bean.getGoldAmount()));
        } else {
            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.colorGreen))
                    .setText(R.id.tv_price, "-¥" + String.valueOf(Math.abs(bean.getGoldAmount())));
        }

        // The header shows at position 0, or when yearmonth differs from the previous row's, so
        // months A, A, B give header, no header, header. A null yearmonth hides it.
        if (bean.getYearmonth() != null) {
            if (helper.getAdapterPosition() > 0) {
                if (bean.getYearmonth().equals(list.get(helper.getAdapterPosition() - 1).getYearmonth())) {
                    helper.setGone(R.id.layout_month, false);
                } else {
                    helper.setGone(R.id.layout_month, true);
                }
            } else {
                helper.setGone(R.id.layout_month, true);
            }
        } else {
            helper.setGone(R.id.layout_month, false);
        }
    }

    /**
     * Keeps the lookup list in step with the base adapter after a full replacement, so convert
     * compares against the rows now on screen.
     */
    @Override
    public void setNewData(@Nullable List<UserBean.GoldHistoryBean.DataBean.RecordsBean> data) {
        super.setNewData(data);
        this.list = data;
    }

    @Override
    public void addData(int position, @NonNull Collection<? extends UserBean.GoldHistoryBean.DataBean.RecordsBean> newData) {
        super.addData(position, newData);
        // The lookup list read by the month-header check is the adapter's data, already grown.
        list = getData();
    }
}
