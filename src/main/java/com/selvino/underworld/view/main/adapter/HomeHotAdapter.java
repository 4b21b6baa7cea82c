/*
 * Binds each hot-goods entry to a card showing its final price, a struck-through original price
 * and a picture loaded with Glide.
 */
package com.selvino.underworld.view.main.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.HomeBean;

import java.util.List;

public class HomeHotAdapter extends BaseQuickAdapter<HomeBean.HomeContentBean.TodayBean, BaseViewHolder> {


    public HomeHotAdapter(List<HomeBean.HomeContentBean.TodayBean> beanList) {
        super(R.layout.item_hot_goods, beanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.HomeContentBean.TodayBean item) {
        TextView tvMarketPrice=helper.getConvertView().findViewById(R.id.tv_market_price);
        // The flag is OR-ed into the existing paint flags, so other flags survive, and repeating
        // this on a recycled view has no further effect.
        tvMarketPrice.getPaint().setFlags(tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        // Both prices get the yuan sign as a prefix; for endprice 19.9 and price 29.9 the card
        // shows "¥19.9" and a struck-through "¥29.9".
        helper.setText(R.id.tv_price,"¥"+item.getEndprice())
                .setText(R.id.tv_market_price,"¥"+item.getPrice());
        // Bypasses the memory cache, keeps the transformed image on disk and center-crops it.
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
