/*
 * Binds one list row from a record: the name as text and the avatar loaded through Glide and
 * cropped to a circle.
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
import com.selvino.underworld.utils.GlideCircleTransform;

import java.util.List;

public class UnionListAdapter extends BaseQuickAdapter <UnionBean.UnionListBean.DataBean.RecordsBean,BaseViewHolder>{

    public UnionListAdapter(List<UnionBean.UnionListBean.DataBean.RecordsBean> data) {
        super(R.layout.item_union_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnionBean.UnionListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.tv_name,item.getName());

        // The circle transform is applied before caching. DiskCacheStrategy.RESOURCE stores this
        // circular result on disk, and skipping the memory cache makes each bind read it back from
        // there.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .transform(new GlideCircleTransform(mContext))//圆形图像
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存图片
        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(item.getAvatar())//加载图片
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
