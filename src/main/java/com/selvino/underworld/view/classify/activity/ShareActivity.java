/*
 * Share screen that builds a copyable share text from the intent extras and shows the pic_list
 * images in a three-column grid. The copy button puts that text on the clipboard. The save button
 * collects the checked beans, loads each one as a bitmap through Glide and writes it with Storge,
 * after the storage permission is held. The saving field counts pending saves down on each
 * SavePicEvent so that a single confirmation toast appears. The EventBus registration in onCreate
 * is paired with the unregistration in onDestroy.
 */
package com.selvino.underworld.view.classify.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvino.underworld.Event.SavePicEvent;
import com.selvino.underworld.R;
import com.selvino.underworld.model.ShareBean;
import com.selvino.underworld.utils.PermetionUtil;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.classify.adapter.SharePicAdapter;
import com.selvino.underworld.view.main.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享：extras title, market_price, price, money, code, pic_list；复制文案，保存选中的图片
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The only permission requested, which is why the permission result reads only
     * grantResults[0].
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The adapter is given this same list, and savePics reads isChecked from these beans.
     */
    private List<ShareBean> list = new ArrayList<>();
    private TextView tvContent;
    /**
     * Set to the number of selected pictures when a batch starts, and decremented once per
     * SavePicEvent.
     */
    private int saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Registration is needed for onEventMainThread to receive SavePicEvent.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_money)).setText("分享预估可赚 ¥" + intent.getStringExtra("money"));
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(intent.getStringExtra("title") + "\n原价 " + intent.getStringExtra("market_price")
                + "\n券后价 " + intent.getStringExtra("price") + "\n复制这条信息" + intent.getStringExtra("code")
                + "，打开手机淘宝即可领券购买");
        // Each URL in pic_list becomes one grid item, in the same order.
        for (String pic : intent.getStringArrayListExtra("pic_list")) {
            list.add(new ShareBean(pic));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new SharePicAdapter(list));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the text shown in tvContent, which is the text built in onCreate.
                cm.setPrimaryClip(ClipData.newPlainText("share", tvContent.getText()));
                ToastUtil.showShort(this, "文案已复制");
                break;
            case R.id.tv_save:
                // When the check passes, saving starts now; otherwise onRequestPermissionsResult
                // starts it once the permission is granted.
                if (PermetionUtil.hasedPermetion(this, STORAGE, 1)) {
                    savePics();
                }
                break;
        }
    }

    private void savePics() {
        List<String> pics = new ArrayList<>();
        for (ShareBean bean : list) {
            if (bean.isChecked()) pics.add(bean.getPic());
        }
        if (pics.isEmpty()) {
            ToastUtil.showShort(this, "请选择要保存的图片");
            return;
        }
        // Counts only the selected pictures; with 3 checked, the toast appears on the third
        // SavePicEvent.
        saving = pics.size();
        for (int i = 0; i < pics.size(); i++) {
            // The timestamp combined with the loop index keeps the file names within one batch
            // distinct.
            final String name = "share_" + System.currentTimeMillis() + "_" + i + ".jpg";
            Glide.with(this).asBitmap().load(pics.get(i)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                    // A null result from saveImageToGallery is treated as a failed save.
                    if (Storge.getInstanced(ShareActivity.this).saveImageToGallery(ShareActivity.this, resource, name) == null) {
                        ToastUtil.showShort(ShareActivity.this, "图片保存失败");
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    ToastUtil.showShort(ShareActivity.this, "图片保存失败");
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SavePicEvent event) {
        // The decrement happens on each event, and the toast shows only when the count reaches
        // exactly zero.
        if (--saving == 0) {
            ToastUtil.showShort(this, "图片已保存到相册");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            savePics();
        } else {
            ToastUtil.showShort(this, "没有存储权限，无法保存图片");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
