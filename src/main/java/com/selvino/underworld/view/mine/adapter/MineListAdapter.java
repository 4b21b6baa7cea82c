/*
 * Binds each record in this list to the item_web_list layout. It shows the record's title and
 * creation date and loads its thumbnail URL into the image view through Glide.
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

public class MineListAdapter extends BaseQuickAdapter<UserBean.MineListBean.DataBean.RecordsBean, BaseViewHolder> {

    public MineListAdapter(List<UserBean.MineListBean.DataBean.RecordsBean> list) {
        super(R.layout.item_web_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean.MineListBean.DataBean.RecordsBean bean) {

        helper.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_time, bean.getCreatedate());


        // Options are rebuilt per bind. The memory cache is skipped and only the center-cropped
        // result is cached on disk, matching the other image rows in this package.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();

        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(bean.getThumb())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
