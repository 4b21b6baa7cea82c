/*
 * Shows share pictures as rows of an image and a checkbox, keeping each ShareBean's checked flag
 * in step with its checkbox so the caller can read the picks from the beans.
 */
package com.selvino.underworld.view.classify.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.ShareBean;

import java.util.List;

public class SharePicAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {
    public SharePicAdapter(List<ShareBean> shareBeans) {
        super(R.layout.item_share_pic, shareBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareBean item) {
        // Skips the memory cache, keeps the decoded image on disk and center-crops it.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();

        // Loads with the adapter's context rather than the row's.
        Glide.with(mContext)
                .asDrawable()
                .load(item.getPic())
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_pic));
        CheckBox checkBox = holder.getView(R.id.cb_pic);
        // Every bind replaces the previous listener, so a recycled checkbox writes only to the
        // item it currently shows, and then shows that item's pick.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
            }
        });
        // Runs after the new listener is set, so the change it fires writes this item's own value
        // back to it and touches no other item.
        checkBox.setChecked(item.isChecked());
    }
}
