/*
 * Shows a union's detail page. Two fixed background images load first, then a GET for the intent's
 * "id" fills in the avatar, QR code, name, member count and summary. The QR code URL from that
 * response is kept in qrcode. A long press on the code downloads it on a worker thread and hands
 * the bitmap to Storge to save. When a MarketShareEvent with a matching file name arrives, a
 * confirmation toast is shown. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy. Tapping the members layout opens UnionMembersActivity with the same id.
 */
package com.selvino.underworld.view.union.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.selvino.underworld.Event.MarketShareEvent;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnionBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.GlideCircleTransform;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.main.activity.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnionDetailActivity extends BaseActivity {
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.iv_qrcode_bg)
    ImageView iv_qrcode_bg;
    @BindView(R.id.iv_content)
    ImageView iv_content;
    @BindView(R.id.childScroll)
    ScrollView childScroll;
    @BindView(R.id.parentScroll)
    ScrollView parentScroll;

    /**
     * Stays empty until getContent succeeds. While it is empty, the long-press handler does
     * nothing. Both the save name and the event check take the URL's suffix from its last slash.
     */
    private String qrcode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_detail);
        EventBus.getDefault().register(this);
        // Must run before initView, because initView uses the fields that this call fills.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
        Glide.with(UnionDetailActivity.this).asDrawable().load(R.drawable.union_qrcode_background).apply(options).into(iv_qrcode_bg);
        Glide.with(UnionDetailActivity.this).asDrawable().load(R.drawable.union_desc_background).apply(options).into(iv_content);

        ivQrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true (consumed) when there is no QR code yet. After starting the save it
                // returns false, so the long press is reported as not consumed.
                if (qrcode != null && !qrcode.equals("")) {
                    saveQrCodeToGallery(qrcode);
                } else {
                    return true;
                }
                return false;
            }
        });

        // Nested scroll views: the outer one gives touch events back to the inner one
        parentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clears the disallow request on the inner scroll view's parent, so the outer
                // scroll view can intercept again when the touch starts outside the inner one.
                // Returning false lets the scroll view still handle the event itself.
                findViewById(R.id.childScroll).getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        childScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parents from intercepting while the finger is on the inner view, so
                // only the inner list scrolls.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        getContent();
    }

    private void getContent() {
        HashMap map = new HashMap<>();
        // The id from the intent is appended to the path, and the empty map adds no parameters.
        // onError is empty, so on failure the views keep their layout state and qrcode stays
        // empty.
        OkGoUtils.get(this, "http://api.service.example/app/college/detail/" + getIntent().getStringExtra("id"), map).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String data) {
                UnionBean.UnionDeatilBean unionBean = new Gson().fromJson(data, UnionBean.UnionDeatilBean.class);

                RequestOptions options = new RequestOptions().skipMemoryCache(true)
                        .transform(new GlideCircleTransform(UnionDetailActivity.this))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                RequestOptions qrcodeOptions=new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop();

                Glide.with(UnionDetailActivity.this).asDrawable()
                        .load(unionBean.getData().getAvatar())
                        .apply(options).into(ivAvatar);
                Glide.with(UnionDetailActivity.this).asDrawable()
                        .load(qrcode=unionBean.getData().getQrurl())
                        .apply(qrcodeOptions).into(ivQrcode);
                tvName.setText(unionBean.getData().getName());
                // Appends a suffix to the count; for example, 12 becomes "12人".
                tvNums.setText(unionBean.getData().getUserCount() + "人");
                tvDesc.setText(unionBean.getData().getSummary());
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the toast can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MarketShareEvent event) {
        // The name keeps its leading slash: "…/img/q.png" gives "/q.png". saveQrCodeToGallery
        // builds the save name with the same expression, so the two match.
        if(qrcode.lastIndexOf("/") >= 0 && event.getFileName().equals(qrcode.substring(qrcode.lastIndexOf("/")))) {
            ToastUtil.showShort(UnionDetailActivity.this, "二维码已保存");
        }
    }

    /**
     * The download runs on a new thread because HttpURLConnection blocks, and Android does not
     * allow network calls on the main thread. Only IOException is caught while connecting. Any
     * failure is printed and the user sees nothing.
     */
    public void saveQrCodeToGallery(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // Called on the worker thread. The file name is the URL's suffix from its last
                    // slash, the same expression the event handler compares against.
                    Storge.getInstanced(UnionDetailActivity.this).saveImageToGallery(UnionDetailActivity.this, bitmap, url.substring(url.lastIndexOf("/")));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @OnClick({R.id.iv_back, R.id.layout_members})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Passes the same union id on, so the members screen fetches members of this union.
            case R.id.layout_members:
                startActivity(new Intent(this, UnionMembersActivity.class)
                        .putExtra("id", getIntent().getStringExtra("id")));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
