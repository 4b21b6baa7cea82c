/*
 * Binds the similar-products list of a goods detail into rows: a title led by a shop icon, final
 * and struck-through list prices, sales count, estimated earnings, coupon amount and the product
 * picture. Every text view is filled for every item; none is hidden for zero or equal values.
 */
package com.selvino.underworld.view.classify.adapter;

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
import com.selvino.underworld.model.GoodsBean;
import com.selvino.underworld.utils.CenterAlignImageSpan;

import java.util.List;

public class GoodDetailAdapter extends BaseQuickAdapter<GoodsBean.GoodDetails.DataBean.SimilarProductsBean, BaseViewHolder> {
    public GoodDetailAdapter(List<GoodsBean.GoodDetails.DataBean.SimilarProductsBean> similarProducts) {
        super(R.layout.item_good_deatail, similarProducts);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsBean.GoodDetails.DataBean.SimilarProductsBean bean) {
        //设置相似商品Tilte
        // The icon span covers indices 0-1 of the three leading spaces, and the third space
        // separates icon and title.
        SpannableString spannableString = new SpannableString("   " + bean.getTitle());
        Drawable drawable = null;
        // C maps to ic_tb and B to ic_tm; other shop types leave drawable null, and the span is
        // still attached.
        switch (bean.getShoptype()) {
            case "C":
                drawable = mContext.getResources().getDrawable(R.drawable.ic_tb);
                break;
            case "B":
                drawable = mContext.getResources().getDrawable(R.drawable.ic_tm);
                break;
        }
        if (drawable != null) {
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(span, 0, 2, 1);
        TextView t_market_price = holder.getConvertView().findViewById(R.id.tv_market_price);
        // Sets only the strike-through flag on the market price's paint.
        t_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Prices are prefixed with ¥, and sales, earnings and coupon are wrapped in fixed Chinese
        // text; e.g. sale "120" shows as 已售120件.
        holder.setText(R.id.tv_title, spannableString)
                .setText(R.id.tv_price, "¥" + bean.getEndprice())
                .setText(R.id.tv_market_price, "¥" + bean.getPrice())
                .setText(R.id.tv_sale, "已售" + bean.getSale() + "件")
                .setText(R.id.tv_money, "预估金币" + bean.getTkmoney() + "元")
                .setText(R.id.tv_coupon, "立减" + bean.getCouponmoney() + "元");
        // Skips the memory cache, keeps the decoded image on disk and center-crops it into iv_pic.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();

        Glide.with(holder.itemView.getContext())
                .asDrawable()
                .load(bean.getPic())
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_pic));
    }
}
