/*
 * Shows feedback image paths as rows that each hold a picture and a close icon. Clicks on both
 * views are reported through the base adapter's child-click listener, and whether the close icon
 * appears depends on whether the slot has a path.
 */
package com.selvino.underworld.view.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;

import java.util.List;

public class FeedbackImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FeedbackImgAdapter(List<String> list) {
        super(R.layout.item_feedback_img, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String pic) {

        helper.addOnClickListener(R.id.iv_close)
                .addOnClickListener(R.id.iv_pic);

        // A null or empty path marks a slot with no picture, so the close icon is hidden there;
        // any other path shows it.
        if (pic == null || pic.equals("")) {
            helper.setGone(R.id.iv_close, false);
        } else {
            helper.setGone(R.id.iv_close, true);
        }

        // A path that cannot be loaded, such as an empty one, shows the add-image drawable instead
        // of a blank tile.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .error(R.drawable.ic_add_img);

        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(pic)
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
