/*
 * Binds search-result products into rows that hold two alternative layouts, layout_item1 and
 * layout_item2, and the type value picks which one is shown. convert fills both layouts with the
 * same product data every time, so changing the type with setType only needs the rows to be bound
 * again. The title gets a shop icon spliced in front, and prices get a ¥ sign. The coupon,
 * earnings and market-price views hide themselves when their value gives nothing to show.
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
import com.selvino.underworld.model.ClassifyBean;
import com.selvino.underworld.utils.CenterAlignImageSpan;

import java.util.List;

public class ClassifyGoodsAdapter extends BaseQuickAdapter<ClassifyBean.SearchBean.DataBean.ProductsBean, BaseViewHolder> {
    /**
     * Layout choice: 1 shows layout_item1 and 2 shows layout_item2; it is read again on each
     * convert.
     */
    private int type;

    public ClassifyGoodsAdapter(List<ClassifyBean.SearchBean.DataBean.ProductsBean> products, int type) {
        super(R.layout.item_classify_goods, products);
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyBean.SearchBean.DataBean.ProductsBean product) {
        // setGone(id, true) shows a view and false removes it from the layout; any type other than
        // 1 or 2 changes neither, so a recycled row keeps whatever layout it last had.
        switch (type) {
            case 1:
                holder.setGone(R.id.layout_item1, true);
                holder.setGone(R.id.layout_item2, false);
                break;
            case 2:
                holder.setGone(R.id.layout_item1, false);
                holder.setGone(R.id.layout_item2, true);
                break;
        }
        // Three leading spaces: the icon span below covers indices 0-1 and the third space
        // separates the icon from the title.
        SpannableString spannableString = new SpannableString("   " + product.getTitle());
        Drawable drawable = null;
        // Shop type C picks ic_tb and B picks ic_tm; any other value leaves drawable null.
        switch (product.getShoptype()) {
            case "C":
                drawable = mContext.getResources().getDrawable(R.drawable.ic_tb);
                break;
            case "B":
                drawable = mContext.getResources().getDrawable(R.drawable.ic_tm);
                break;
        }
        if (drawable != null) {
            // Bounds are set to the drawable's minimum size, so the span draws it at that size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(span, 0, 2, 1);
        TextView t_title1 = holder.getConvertView().findViewById(R.id.tv_name);
        TextView t_title2 = holder.getConvertView().findViewById(R.id.tv_name2);
        TextView t_market_price = holder.getConvertView().findViewById(R.id.tv_market_price);
        TextView t_market_price2 = holder.getConvertView().findViewById(R.id.tv_market_price2);
        // Both market-price views are drawn struck through, as the old price beside the final one.
        t_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        t_market_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        t_title1.setText(spannableString);
        t_title2.setText(spannableString);
        holder.setText(R.id.tv_price, "¥" + product.getEndprice())
                .setText(R.id.tv_market_price, "¥" + product.getPrice())
                .setText(R.id.tv_sale, "已售" + product.getSale())
                .setText(R.id.tv_coupon, "立减" + product.getCouponmoney() + "元")
                .setText(R.id.tv_price2, "¥" + product.getEndprice())
                .setText(R.id.tv_market_price2, "¥" + product.getPrice())
                .setText(R.id.tv_get, "预估金币" + product.getTkmoney() + "元")
                .setText(R.id.tv_get2, "预估金币¥" + product.getTkmoney())
                .setText(R.id.tv_sale2, "已售" + product.getSale())
                .setText(R.id.tv_coupon2, "券  ¥" + product.getCouponmoney());
        // Compared as exact text, so only the string "0" hides the coupon views; "0.00" still
        // shows them.
        if (product.getCouponmoney().equals("0")) {
            holder.setGone(R.id.tv_coupon, false)
                    .setGone(R.id.tv_coupon2, false);
        } else {
            holder.setGone(R.id.tv_coupon, true)
                    .setGone(R.id.tv_coupon2, true);
        }
        // setVisible(false) makes these views invisible but keeps their space, unlike the setGone
        // calls above.
        if (product.getTkmoney().equals("0")) {
            holder.setVisible(R.id.tv_get, false)
                    .setVisible(R.id.tv_get2, false);
        } else {
            holder.setVisible(R.id.tv_get, true)
                    .setVisible(R.id.tv_get2, true);
        }
        // When the final and list prices are equal text, e.g. both "19.9", the struck-through
        // price is hidden.
        if (product.getEndprice().equals(product.getPrice())) {
            holder.setVisible(R.id.tv_market_price, false)
                    .setVisible(R.id.tv_market_price2, false);
        } else {
            holder.setVisible(R.id.tv_market_price, true)
                    .setVisible(R.id.tv_market_price2, true);
        }
        // Skips the memory cache, stores the decoded and transformed image on disk, and
        // center-crops it to fill the view.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();

        // The same picture is loaded into the image views of both layouts.
        Glide.with(holder.itemView.getContext())
                .asDrawable()
                .load(product.getPic())
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_pic));
        Glide.with(holder.itemView.getContext())
                .asDrawable()
                .load(product.getPic())
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_pic2));
    }
}
