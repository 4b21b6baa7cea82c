/*
 * Binds gang entries from the index response into the shared gang row layout: the name, tribute
 * amount, member count and ID appear as labelled text, and the logo is circle-cropped. The type is
 * not a constructor argument here. It starts at "0", so the join button stays hidden until
 * setType("1") is called. Join-button clicks go to the adapter's child-click listener.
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

public class GangIndexAdapter extends BaseQuickAdapter<UnderworldBean.UWIndexBean.DataBean, BaseViewHolder> {
    private String type = "0";

    public GangIndexAdapter(List<UnderworldBean.UWIndexBean.DataBean> list) {
        super(R.layout.item_gang_list, list);
    }

    /**
     * Only changes the field. Rows that are already bound keep their old button state until they
     * are bound again, for example after the caller notifies the adapter.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnderworldBean.UWIndexBean.DataBean bean) {
        // Type "1" keeps the join button visible and anything else hides it. Both branches set it,
        // because recycled rows would otherwise keep the previous row's state.
        if (this.type.equals("1")) {
            helper.setGone(R.id.tv_join, false);
        } else {
            helper.setGone(R.id.tv_join, true);
        }

        helper.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_master, "帮贡  " + bean.getTributeAmount())
                .setText(R.id.tv_num, "帮派人数" + bean.getUserCount())
                .setText(R.id.tv_id, "ID:" + bean.getId())
                .addOnClickListener(R.id.tv_join);
        // Skips the memory cache, caches the transformed image on disk, and crops the logo to a
        // circle.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideCircleTransform(mContext));

        Glide.with(helper.itemView.getContext()).asDrawable()
                .load(bean.getLogo())
                .apply(options).into((ImageView) helper.getView(R.id.iv_pic));

    }
}
