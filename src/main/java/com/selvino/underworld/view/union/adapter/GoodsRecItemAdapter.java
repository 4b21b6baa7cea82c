/*
 * Binds one product tile of the nested grid: the price with a ¥ prefix and a center-cropped
 * picture loaded through Glide.
 */
package com.selvino.underworld.view.union.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnionBean;

import java.util.List;

public class GoodsRecItemAdapter extends BaseQuickAdapter <UnionBean.GoodRecBean.DataBean.RecordsBean.ProductListBean,BaseViewHolder> {


    public GoodsRecItemAdapter(List<UnionBean.GoodRecBean.DataBean.RecordsBean.ProductListBean> data) {
        super(R.layout.item_goods_rec_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnionBean.GoodRecBean.DataBean.RecordsBean.ProductListBean item) {
        // For a price of 19.9 the tile reads ¥19.9.
        helper.setText(R.id.tv_price,"¥"+item.getPrice());

        // With the memory cache skipped, each rebind reads the picture from Glide's disk cache,
        // which stores the cropped, transformed resource.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存图片
                .centerCrop();
        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(item.getImagepath())//加载图片
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
