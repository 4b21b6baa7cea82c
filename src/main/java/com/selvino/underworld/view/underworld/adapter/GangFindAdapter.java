/*
 * Binds each gang from the find results into the shared gang row layout: the name, tribute amount,
 * member count and ID appear as labelled text, and the logo is shown as a circle-cropped image.
 * The type string passed to the constructor decides whether the join button shows. Clicks on the
 * join button are registered as child clicks, so the screen that owns the adapter handles them
 * through its child-click listener.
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

public class GangFindAdapter extends BaseQuickAdapter<UnderworldBean.FindGangBean.PageBean, BaseViewHolder> {
    private String type = "0";

    public GangFindAdapter(List<UnderworldBean.FindGangBean.PageBean> groupBeanList, String type) {
        super(R.layout.item_gang_list, groupBeanList);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnderworldBean.FindGangBean.PageBean groupBean) {
        // setGone(id, false) leaves the view visible. So type "1" shows the join button and any
        // other value hides it. Both branches set it because rows are recycled, and a reused row
        // must not keep its old state.
        if (this.type.equals("1")) {
            helper.setGone(R.id.tv_join, false);
        } else {
            helper.setGone(R.id.tv_join, true);
        }

        helper.setText(R.id.tv_name, groupBean.getName())
                .setText(R.id.tv_master, "帮贡  " + groupBean.getTributeAmount())
                .setText(R.id.tv_num, "帮派人数" + groupBean.getUserCount())
                .setText(R.id.tv_id, "ID:" + groupBean.getId())
                .addOnClickListener(R.id.tv_join);
        // The memory cache is skipped and only the transformed result is cached on disk.
        // GlideCircleTransform crops the logo to a circle.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideCircleTransform(mContext));

        Glide.with(helper.itemView.getContext()).asDrawable()
                .load(groupBean.getLogo())
                .apply(options).into((ImageView) helper.getView(R.id.iv_pic));

    }
}
