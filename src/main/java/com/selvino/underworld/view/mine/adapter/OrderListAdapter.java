/*
 * Lists orders grouped by month. Each row shows a title, creation and settlement dates, the order
 * number, the amount, the expected gold and a product image. The first row of each month gets a
 * header with that month's total. The header check reads the previous order from the private list,
 * which setNewData and addData repoint at the adapter's current data, and the copy button's clicks
 * go to the base adapter's child-click listener.
 */
package com.selvino.underworld.view.mine.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UserBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<UserBean.OrderBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * After construction or any data change this is the same object as the adapter's data. Only
     * convert reads it, to fetch the previous row.
     */
    private List<UserBean.OrderBean.DataBean.RecordsBean> list = new ArrayList<>();

    public OrderListAdapter(List<UserBean.OrderBean.DataBean.RecordsBean> list) {
        super(R.layout.item_order_list, list);
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean.OrderBean.DataBean.RecordsBean bean) {

        // The settlement-date view is shown only when freeTime is non-null and non-empty. Its text
        // is still set below, so a missing value is hidden rather than skipped.
        if (bean.getFreeTime() != null && !bean.getFreeTime().equals("")) {
            helper.setGone(R.id.tv_free_date, true);
        } else {
            helper.setGone(R.id.tv_free_date, false);
        }

        helper.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_date, "创建日  " + bean.getCreateTime())
                .setText(R.id.tv_free_date, "结算日  " + bean.getFreeTime())
                .setText(R.id.tv_order_code, "订单号  " + bean.getOrderNo())
                .setText(R.id.tv_price, "消费金额¥" + bean.getOrderAmount())
                .setText(R.id.tv_month, bean.getYearmonth())
                .setText(R.id.tv_total, "¥" + String.valueOf(bean.getMonthamount()))
                .setText(R.id.tv_commission, "预计金币¥" + String.valueOf(bean.getGoldAmount()))
                .addOnClickListener(R.id.tv_copy);

        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();

        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(bean.getItemPic())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_pic));

        // Header visibility follows the gold-history rule: it shows at position 0 or when
        // yearmonth changes from the previous row, and hides for a null yearmonth. tv_state is
        // shown only on the first row, and only when that row has a yearmonth; every other row
        // hides it.
        if (bean.getYearmonth() != null) {
            if (helper.getAdapterPosition() > 0) {
                if (bean.getYearmonth().equals(list.get(helper.getAdapterPosition() - 1).getYearmonth())) {
                    helper.setGone(R.id.layout_month, false);
                } else {
                    helper.setGone(R.id.layout_month, true);
                }
                helper.setGone(R.id.tv_state, false);
            } else {
                helper.setGone(R.id.layout_month, true).setGone(R.id.tv_state, true);
            }
        } else {
            helper.setGone(R.id.layout_month, false).setGone(R.id.tv_state, false);
        }


    }

    @Override
    public void setNewData(@Nullable List<UserBean.OrderBean.DataBean.RecordsBean> data) {
        super.setNewData(data);
        this.list = data;
    }

    @Override
    public void addData(int position, @NonNull Collection<? extends UserBean.OrderBean.DataBean.RecordsBean> newData) {
        super.addData(position, newData);
        // The lookup list read by the month-header check is the adapter's data, already grown.
        list = getData();
    }
}
