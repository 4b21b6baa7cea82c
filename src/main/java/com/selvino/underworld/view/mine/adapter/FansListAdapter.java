/*
 * Binds each follower record to one row of the item_fans_list layout. Name, mobile number and
 * creation time go into text views, and the avatar URL is loaded into the row's image view with
 * Glide as the row is bound.
 */
package com.selvino.underworld.view.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UserBean;

import java.util.List;

public class FansListAdapter extends BaseQuickAdapter<UserBean.FansBean.DataBean, BaseViewHolder> {
    public FansListAdapter(List<UserBean.FansBean.DataBean> list) {
        super(R.layout.item_fans_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean.FansBean.DataBean bean) {

        helper.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_phone, bean.getMobile())
                .setText(R.id.tv_date, bean.getCreateTime());

        // New options are built on every bind. The image skips the memory cache and only the
        // transformed, center-cropped result is kept on disk, so a row scrolled back into view
        // reloads its avatar from disk.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();

        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(bean.getAvatar())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
