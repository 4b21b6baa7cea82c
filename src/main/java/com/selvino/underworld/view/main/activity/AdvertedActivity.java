/*
 * Runs the startup advert screen: a five-second countdown that opens MainActivity when it runs
 * out, alongside a request for the advert's data and image. The response fills the title,
 * bannerType, eventId, productId and bannerLink fields, which a later tap on the picture uses to
 * pick a destination. A tap on the countdown text just skips ahead. The timer is cancelled on any
 * tap, on a response with no banner type, and in onDestroy, so its onFinish does not open
 * MainActivity a second time.
 */
package com.selvino.underworld.view.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selvino.underworld.R;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.view.classify.activity.ClassifyActivity;
import com.selvino.underworld.view.classify.activity.GoodDetailActivity;
import com.selvino.underworld.view.mine.activity.MineWebActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class AdvertedActivity extends BaseActivity {

    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private CountDownTimer countDownTimer;
    private String title;
    private String bannerType;
    private String eventId;
    private String productId;
    private String bannerLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adverted);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Ticks about once a second over five seconds. The label shows whole seconds left by
        // integer division, so 4990 ms remaining reads as 4.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText("跳过" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(AdvertedActivity.this, MainActivity.class));
                finish();
            }
        };
        countDownTimer.start();
        getDatas();
    }

    private void getDatas() {
        HashMap params = new HashMap();
        OkGoUtils.get(this, "http://api.shop.example/tjh/home/startupad", params).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    title = jsonObject.getJSONObject("data").getString("title");
                    bannerType = jsonObject.getJSONObject("data").getString("bannerType");
                    eventId = jsonObject.getJSONObject("data").getString("eventId");
                    productId = jsonObject.getJSONObject("data").getString("productId");
                    bannerLink = jsonObject.getJSONObject("data").getString("bannerLink");
                    // Besides null and empty, the literal text "null" also counts as no banner
                    // type, the form a JSON null takes once it is read through getString.
                    if (bannerType == null || bannerType.equals("") || bannerType.equals("null")) {
                        countDownTimer.cancel();
                        startActivity(new Intent(AdvertedActivity.this, MainActivity.class));
                        finish();
                    }
                    // Skipping the memory cache makes each launch decode the advert image again
                    // rather than reuse a bitmap held from before, while the disk cache still
                    // keeps the transformed resource.
                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true) // 跳过内存缓存
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .centerCrop()
                            .error(R.drawable.ic_add_img);
                    // The image URL comes from the same data object; a failed load shows the
                    // ic_add_img drawable set through error().
                    Glide.with(AdvertedActivity.this)
                            .asDrawable()
                            .load(jsonObject.getJSONObject("data").getString("image"))
                            .apply(options)
                            .into(ivPic);
                } catch (Exception e) {
                    // Any missing key or malformed JSON lands here, leaving the countdown to move
                    // on to MainActivity.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    @OnClick({R.id.iv_pic, R.id.tv_time})
    public void onViewClicked(View view) {
        // Stopping the timer first keeps onFinish from launching MainActivity again after this tap
        // has handled navigation.
        countDownTimer.cancel();
        switch (view.getId()) {
            case R.id.iv_pic:
                // MainActivity is started before the advert target, so the target opens on top of
                // it and going back lands on the main screen. Types 1, 2 and 3 open, in turn, a
                // classify list for eventId, a product detail for productId, and a web page for
                // bannerLink with the stored token added.
                startActivity(new Intent(this, MainActivity.class));
                // bannerType is still null if the ad data has not loaded
                switch (bannerType == null ? "" : bannerType) {
                    case "1":
                        startActivity(new Intent(this, ClassifyActivity.class).putExtra("type", 1).putExtra("eventId", eventId));
                        break;
                    case "2":
                        startActivity(new Intent(this, GoodDetailActivity.class).putExtra("id", productId));
                        break;
                    case "3":
                        startActivity(new Intent(this, MineWebActivity.class).putExtra("title", title).putExtra("url", bannerLink + "?token=" + Storge.getInstanced(this).getToken()));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_time:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
        // Both branches end here, so this screen never stays in the back stack after a tap.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
