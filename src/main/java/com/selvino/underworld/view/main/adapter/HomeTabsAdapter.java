/*
 * Binds each home category tab to a cell with its name and an image loaded with Glide, reusing the
 * sub-category cell layout. There is no click handling here, so any tap behavior has to be
 * attached by the owner of the adapter.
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

public class HomeTabsAdapter extends BaseQuickAdapter<ClassifyBean.HomeTabsBean.CateBean, BaseViewHolder> {


    public HomeTabsAdapter(List<ClassifyBean.HomeTabsBean.CateBean> beanList) {
        super(R.layout.item_classify_tabs_item, beanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean.HomeTabsBean.CateBean item) {
        helper.setText(R.id.tv_name,item.getName());
        // The memory cache is bypassed on every load while the transformed image is cached on
        // disk, so a repeat load reads from disk rather than from memory.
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
