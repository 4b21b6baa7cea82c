/*
 * Shows the image named by the "pic" intent extra in a single image view and closes when that
 * image is tapped.
 */
package com.selvino.underworld.view.classify.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selvino.underworld.R;
import com.selvino.underworld.view.main.activity.BaseActivity;

public class PicFullActivity extends BaseActivity {
    @BindView(R.id.iv_pic)
    ImageView ivPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_full);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Skips the memory cache and keeps only the decoded, transformed image on disk, as the
        // banner in the detail screen does.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(this).asDrawable().load(getIntent().getStringExtra("pic")).apply(options).into(ivPic);
    }

    @OnClick(R.id.iv_pic)
    public void onViewClicked() {
        finish();
    }
}
