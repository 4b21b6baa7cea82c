/*
 * Binds one article record: the poster's name and time, the like count, the article HTML in a
 * WebView, a circular avatar and the article image. Clicks on the image and on the like count are
 * only registered here. Handling them is left to whatever item-child click listener the adapter's
 * owner sets.
 */
package com.selvino.underworld.view.union.adapter;

import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnionBean;
import com.selvino.underworld.utils.GlideCircleTransform;

import java.util.List;

public class MarketingAdapter extends BaseQuickAdapter <UnionBean.MarketingBean.DataBean.RecordsBean,BaseViewHolder>{

    public MarketingAdapter(List<UnionBean.MarketingBean.DataBean.RecordsBean> data) {
        super(R.layout.item_marketing, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnionBean.MarketingBean.DataBean.RecordsBean item) {
        helper.setText(R.id.tv_name,item.getCollegeName())
                .setText(R.id.tv_time,item.getArticleCreateDate())
                .addOnClickListener(R.id.iv_pic)
                .addOnClickListener(R.id.tv_appreciate)
                .setText(R.id.tv_appreciate,item.getArticleLikes()+"");

        WebView webView = helper.getView(R.id.webView);
        webView.loadDataWithBaseURL(null, item.getArticleDesc(), "text/html", "utf-8", null);


        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .transform(new GlideCircleTransform(mContext))//圆形图像
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存图片
        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(item.getCollegeAvatar())//加载图片
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_avatar));

        // The article image uses Glide's defaults, so it is neither cropped to a circle nor
        // center-cropped and goes through normal memory caching.
        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(item.getImage())//加载图片
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
