/*
 * Binds one sub-category cell, putting its name in the text view and loading its image URL with
 * Glide into the picture view. It serves as the inner grid adapter of the category rows and has no
 * click handling of its own.
 */
package com.selvino.underworld.view.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.ClassifyBean;

import java.util.List;

public class ClassifyTabsItemAdapter extends BaseQuickAdapter<ClassifyBean.Classify2.ListBean.SubCateBean, BaseViewHolder> {


    public ClassifyTabsItemAdapter(List<ClassifyBean.Classify2.ListBean.SubCateBean> beanList) {
        super(R.layout.item_classify_tabs_item, beanList);
    }

    @Override
    protected void convert( BaseViewHolder helper, ClassifyBean.Classify2.ListBean.SubCateBean  item) {
        helper.setText(R.id.tv_name,item.getName());
        // Skips Glide's memory cache, keeps the decoded and transformed image in the disk cache,
        // and center-crops it to fill the view.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();
        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(item.getImgurl())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
