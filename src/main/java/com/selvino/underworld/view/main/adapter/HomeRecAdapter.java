/*
 * Renders a product search result as a card. The card shows a title led by an inline shop-type
 * badge, the final price and a struck-through original price, the sales count, the estimated
 * reward, the coupon amount and a picture loaded with Glide.
 */
package com.selvino.underworld.view.main.adapter;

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

public class HomeRecAdapter extends BaseQuickAdapter<ClassifyBean.SearchBean.DataBean.ProductsBean, BaseViewHolder> {


    public HomeRecAdapter(List<ClassifyBean.SearchBean.DataBean.ProductsBean> beanList) {
        super(R.layout.item_good_deatail, beanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean.SearchBean.DataBean.ProductsBean item) {
        // The three leading spaces reserve room for the badge; the span covers indexes 0 to 2, so
        // the image replaces the first two spaces and the third separates it from the title.
        SpannableString spannableString = new SpannableString("   " + item.getTitle());
        Drawable drawable = null;
        // Shop type "C" picks ic_tb and "B" picks ic_tm; any other value leaves drawable null, and
        // a null shop type makes the string switch throw NullPointerException.
        switch (item.getShoptype()) {
            case "C":
                drawable = mContext.getResources().getDrawable(R.drawable.ic_tb);
                break;
            case "B":
                drawable = mContext.getResources().getDrawable(R.drawable.ic_tm);
                break;
        }
        if (drawable!=null){
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 2, 1);
        TextView tvMarketPrice=helper.getConvertView().findViewById(R.id.tv_market_price);
        // The flags are assigned rather than OR-ed in, so this paint carries only the
        // strike-through flag.
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        // Labels are built by concatenation, so a sale of 120 becomes "已售120件" and a coupon of 5
        // becomes "立减5元".
        helper.setText(R.id.tv_title,spannableString)
                .setText(R.id.tv_price,"¥"+item.getEndprice())
                .setText(R.id.tv_market_price,"¥"+item.getPrice())
                .setText(R.id.tv_sale,"已售"+item.getSale()+"件")
                .setText(R.id.tv_money,"预估金币"+item.getTkmoney()+"元")
                .setText(R.id.tv_coupon,"立减"+item.getCouponmoney()+"元")
        ;
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();
        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(item.getPic())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
