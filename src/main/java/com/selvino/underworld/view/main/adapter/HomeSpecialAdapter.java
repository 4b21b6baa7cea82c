/*
 * Binds each special square entry to the same cell layout used by the category grids, showing its
 * title in black and its image loaded with Glide and center-cropped.
 */
package com.selvino.underworld.view.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.HomeBean;

import java.util.List;

public class HomeSpecialAdapter extends BaseQuickAdapter<HomeBean.HomeContentBean.SquaredBean, BaseViewHolder> {


    public HomeSpecialAdapter(List<HomeBean.HomeContentBean.SquaredBean> beanList) {
        super(R.layout.item_classify_tabs_item, beanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.HomeContentBean.SquaredBean item) {
        // The black text color is set on every bind, so each cell shows it whatever the layout's
        // default color is.
        helper.setText(R.id.tv_name,item.getTitle())
        .setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.black))
            ;
        // Same Glide options as the other cells: no memory cache, the transformed image kept on
        // disk, and a center-crop.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();
        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(item.getImage())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
