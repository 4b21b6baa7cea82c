/*
 * Fills one goods row from a collect-list record: a title led by a shop-type icon, the end price
 * and the struck-through original price, units sold, estimated coins, the coupon amount and a
 * center-cropped picture loaded through Glide.
 */
package com.selvino.underworld.view.union.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.ClassifyBean;
import com.selvino.underworld.utils.CenterAlignImageSpan;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter <ClassifyBean.CollectListBean.DataBean.RecordsBean,BaseViewHolder> {

    public CollectAdapter(List<ClassifyBean.CollectListBean.DataBean.RecordsBean> data) {
        super(R.layout.item_good_deatail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean.CollectListBean.DataBean.RecordsBean item) {
        // Three leading spaces leave room for the icon, and the span covers indices 0 and 1. For
        // the title "Shoes" the text is "   Shoes": the icon replaces the first two spaces and the
        // third separates it from the title.
        SpannableString spannableString = new SpannableString("   " + item.getTitle());
        Drawable drawable = null;
        // Shop type "B" picks ic_tm and "C" picks ic_tb, and any other value leaves drawable null.
        // A null shop type makes the string switch throw NullPointerException.
        switch (item.getShoptype()) {
            case "B":
                drawable = mContext.getResources().getDrawable(R.drawable.ic_tm);
                break;
            case "C":
                drawable = mContext.getResources().getDrawable(R.drawable.ic_tb);
                break;
            default:
                break;
        }
        if (drawable != null) {
            // An image span draws within the drawable's bounds, so they are set to its minimum
            // size before the span is built.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(span, 0, 2, 1);
        TextView textView = helper.getConvertView().findViewById(R.id.tv_market_price);
        // setFlags replaces every paint flag on this view with strike-through alone rather than
        // adding it to the existing ones.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加上中间线
        helper.setText(R.id.tv_title, spannableString)
                .setText(R.id.tv_price, "¥" + item.getEndprice())
                .setText(R.id.tv_market_price, "¥" + item.getPrice())
                .setText(R.id.tv_sale, "已售" + item.getSale() + "件")
                .setText(R.id.tv_money, "预估金币" + item.getTkmoney() + "元")
                .setText(R.id.tv_coupon, "立减" + item.getCouponmoney() + "元");

        // With the memory cache skipped, each bind reads the image from the disk cache, which
        // holds the decoded, cropped resource.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存图片
                .centerCrop();
        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(item.getPic())//加载图片
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
