/*
 * Binds search-result products into single-layout rows where the shop type is written as a red
 * text label in front of the title instead of an icon. The title string is built first, then
 * styled with spans whose ranges depend on labelEnd. The price, sales, coupon and picture views
 * are then filled from the product.
 */
package com.selvino.underworld.view.classify.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.ClassifyBean;

import java.util.List;

public class ClassifyGoodsAdapter2 extends BaseQuickAdapter<ClassifyBean.SearchBean.DataBean.ProductsBean, BaseViewHolder> {

    public ClassifyGoodsAdapter2(List<ClassifyBean.SearchBean.DataBean.ProductsBean> products) {
        super(R.layout.item_classify_goods2, products);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyBean.SearchBean.DataBean.ProductsBean product) {

        // The label prefix is five characters: a space, two characters, then two spaces. For " 淘宝
        // " + "Cup" (8 chars), indices 0-3 get the red background and label style. Indices 4-7,
        // one space plus the title, get the title style. Any other shop type shows the title alone.
        String s = product.getTitle();
        int labelEnd = 4;
        // Only C and B get a label; default sets labelEnd to 0, which both skips the label spans
        // and makes the title style start at index 0.
        switch (product.getShoptype()) {
            case "C":
                s = " 淘宝  " + product.getTitle();
                break;
            case "B":
                s = " 天猫  " + product.getTitle();
                break;
            default:
                labelEnd = 0;
                break;
        }
        SpannableString spannableString = new SpannableString(s);
        BackgroundColorSpan labelBackgroundSpan = new BackgroundColorSpan(Color.RED);
        TextAppearanceSpan labelStyleSpan = new TextAppearanceSpan(mContext, R.style.good_name1);
        TextAppearanceSpan titleStyleSpan = new TextAppearanceSpan(mContext, R.style.good_name2);
        // The background span is inclusive at both ends and the style span exclusive; both cover
        // the same range, 0 to labelEnd.
        if (labelEnd > 0) {
            spannableString.setSpan(labelBackgroundSpan, 0, labelEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE); //为”淘宝“与天猫设置背景色
            spannableString.setSpan(labelStyleSpan, 0, labelEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //为”淘宝"与天猫设置字体格式
        }
        // For an unlabeled title "Cup", labelEnd is 0 and s.length() is 3, so this covers 0 to 3,
        // the whole string.
        spannableString.setSpan(titleStyleSpan, labelEnd, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //为后面的字体设置不同格式

        TextView title = holder.getConvertView().findViewById(R.id.tv_name);
        title.setText(spannableString);
        TextView t_market_price = holder.getConvertView().findViewById(R.id.tv_market_price);
        // Struck through to mark the list price.
        t_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // Unlike tv_price, the list price gets no ¥ sign here, and the coupon text is shown for
        // every product, zero included.
        holder.setText(R.id.tv_price, "¥" + product.getEndprice())
                .setText(R.id.tv_market_price, product.getPrice())
                .setText(R.id.tv_sale, "已售" + product.getSale())
                .setText(R.id.tv_coupon, "券  ¥" + product.getCouponmoney());
        // Skips the memory cache, keeps the decoded image on disk and center-crops it to fill the
        // view.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();

        Glide.with(holder.itemView.getContext())
                .asDrawable()
                .load(product.getPic())
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_pic));
    }
}
