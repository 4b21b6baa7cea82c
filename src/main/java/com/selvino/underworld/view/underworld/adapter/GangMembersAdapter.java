/*
 * Binds each member record to a row that shows the member's name, the record's creation time as
 * text, and the avatar. The avatar is loaded through Glide, cropped to a circle, skips the memory
 * cache and is cached on disk after transformation. UnionMembersActivity uses this adapter for
 * union members.
 */
package com.selvino.underworld.view.underworld.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnderworldBean;
import com.selvino.underworld.utils.GlideCircleTransform;

import java.util.List;

public class GangMembersAdapter extends BaseQuickAdapter<UnderworldBean.GangMembersBean.DataBean.RecordsBean, BaseViewHolder> {
    public GangMembersAdapter(List<UnderworldBean.GangMembersBean.DataBean.RecordsBean> list) {
        super(R.layout.item_gang_members, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnderworldBean.GangMembersBean.DataBean.RecordsBean bean) {
        helper.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_time, bean.getCreateTime());
        // Builds the options on every bind. The circle transform is created with the adapter's
        // context.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideCircleTransform(mContext));

        // The request is tied to the row view's context and targets the avatar view of the row
        // being bound.
        Glide.with(helper.itemView.getContext()).asDrawable()
                .load(bean.getAvatar())
                .apply(options).into((ImageView) helper.getView(R.id.iv_avatar));

    }
}
