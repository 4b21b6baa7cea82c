/*
 * Shows one product's detail screen, driven by the product id in the launching intent. A detail
 * request's JSON fills a header with banner images, title, prices, coupon, share amount, collect
 * state and an HTML description, and the list below shows similar products. onCreate binds views,
 * initView builds the header and adapter, and getDatas then issues the request. Its response sets
 * title, pic, bannerList, tkMoney and coupon_url, which the coupon and share actions later send.
 * Collecting toggles through two requests that change has_collect and the header label only when
 * the reply parses. Coupon and share first require a logged-in user; otherwise they open the login
 * selection screen.
 */
package com.selvino.underworld.view.classify.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvino.underworld.R;
import com.selvino.underworld.model.GoodsBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.CenterAlignImageSpan;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.classify.adapter.GoodDetailAdapter;
import com.selvino.underworld.view.main.activity.BaseActivity;
import com.selvino.underworld.view.mine.activity.LoginSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as the banner's adapter, so fillBannerItem fills each banner slot from a URL string.
 */
public class GoodDetailActivity extends BaseActivity implements BGABanner.Adapter<ImageView, String> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_coupons)
    TextView tv_coupons;
    @BindView(R.id.tv_share)
    TextView tv_share;
    /**
     * Header views are looked up by hand in initHeaderView because they live in a separately
     * inflated header, not in the activity layout that ButterKnife binds.
     */
    private BGABanner banner;
    private TextView tv_title, tv_collect, tv_sale, tv_price, tv_market_price, tv_money;
    private WebView webView;
    /**
     * Backing data for the similar-product list; replaced wholesale by each detail response and
     * read by the item click listener.
     */
    private List<GoodsBean.GoodDetails.DataBean.SimilarProductsBean> list = new ArrayList<>();
    private ArrayList<String> bannerList = new ArrayList<>();
    private GoodDetailAdapter adapter;
    /**
     * These defaults stand until the detail response arrives, so an action taken earlier sends
     * empty strings and a zero amount.
     */
    private String coupon_url = "";
    /**
     * Mirrors the server's collect state and decides whether a tap on tv_collect removes or adds.
     */
    private boolean has_collect = false;
    private String tkMoney = "0";
    private String title = "";
    private String pic = "";
    private String haodanid = "";

    /**
     * Icons for the two collect states, given bounds once in initView because setCompoundDrawables
     * uses the bounds already set on a drawable.
     */
    private Drawable collect, collected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Inflated with no parent so the adapter, not this activity layout, decides where the
        // header goes.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_good_detail, null);
        initHeaderView(headerView);
        collect = getResources().getDrawable(R.drawable.ic_collect);
        collected = getResources().getDrawable(R.drawable.ic_collected);
        collect.setBounds(0, 0, collect.getMinimumWidth(), collect.getMinimumHeight());
        collected.setBounds(0, 0, collected.getMinimumWidth(), collected.getMinimumHeight());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new GoodDetailAdapter(list));
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens another instance of this screen for the tapped similar product, passing
                // its item id under the same "id" key this screen reads.
                startActivity(new Intent(GoodDetailActivity.this, GoodDetailActivity.class)
                        .putExtra("id", list.get(position).getItemid()));
            }
        });
        // The request runs last so every view it fills already exists.
        getDatas();
    }

    private void initHeaderView(View headerView) {
        banner = headerView.findViewById(R.id.banner);
        tv_title = headerView.findViewById(R.id.tv_title);
        tv_collect = headerView.findViewById(R.id.tv_collect);
        tv_sale = headerView.findViewById(R.id.tv_sale);
        tv_price = headerView.findViewById(R.id.tv_price);
        tv_market_price = headerView.findViewById(R.id.tv_market_price);
        tv_money = headerView.findViewById(R.id.tv_money);
        webView = headerView.findViewById(R.id.webView);
        banner.setFocusable(false);
        banner.setAdapter(this);
        banner.setAutoPlayInterval(3000);
        // An interval is set but autoplay is off, so images change only when swiped.
        banner.setAutoPlayAble(false);
        tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label changes in the request callbacks, not here, so a request that fails
                // leaves the state as it was.
                if (has_collect) {
                    removeCollect();
                } else {
                    collectGood();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void removeCollect() {
        HashMap map = new HashMap<>();
        // Removing and adding differ only in endpoint, new has_collect value, label and icon; the
        // id comes from the launching intent each time.
        OkGoUtils.get(this, "http://api.shop.example/app/user/removeCollect/" + getIntent().getStringExtra("id"), map)
                .setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    // A body that is not valid JSON throws here, so has_collect and the label keep
                    // their old values; the exception is only printed.
                    JSONObject object = new JSONObject(data);
                    has_collect = false;
                    ToastUtil.showShort(GoodDetailActivity.this, object.getString("msg"));
                    tv_collect.setText("收藏");
                    tv_collect.setCompoundDrawables(null, collect, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {

            }
        });
    }

    /**
     * 收藏
     */
    private void collectGood() {
        HashMap map = new HashMap<>();
        OkGoUtils.get(this, "http://api.shop.example/app/user/addCollect/" + getIntent().getStringExtra("id"), map)
                .setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    has_collect = true;
                    ToastUtil.showShort(GoodDetailActivity.this, object.getString("msg"));
                    tv_collect.setText("已收藏");
                    tv_collect.setCompoundDrawables(null, collected, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {

            }
        });
    }

    private void getDatas() {
        HashMap map = new HashMap<>();
        OkGoUtils.get(this, "http://api.shop.example/app/product/detail/" + getIntent().getStringExtra("id") + "/", map)
                .setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // Gson maps the whole body at once; the rest of the callback only reads from
                // getData().
                GoodsBean.GoodDetails goodDetails = new Gson().fromJson(data, GoodsBean.GoodDetails.class);
                // bannerList is replaced, not filled, so the share screen later receives the same
                // list the banner shows.
                bannerList = goodDetails.getData().getBanners();
                banner.setData(bannerList, null);
                title = goodDetails.getData().getTitle();
                haodanid = goodDetails.getData().getHaodanId();
                pic = goodDetails.getData().getFirstImg();
                // Three leading spaces leave room for a shop icon. The span covers indices 0 and
                // 1, and the third space separates the icon from the text, so a title "Shoes"
                // becomes "   Shoes" with the icon drawn over its first two characters.
                SpannableString spanString = new SpannableString("   " + goodDetails.getData().getTitle());
                Drawable drawable = null;
                // Shop type "C" picks ic_tb and "B" picks ic_tm; any other value leaves drawable
                // null.
                switch (goodDetails.getData().getShoptype()) {
                    case "C":
                        drawable = getResources().getDrawable(R.drawable.ic_tb);
                        break;
                    case "B":
                        drawable = getResources().getDrawable(R.drawable.ic_tm);
                        break;
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                spanString.setSpan(span, 0, 2, 1);
                tv_title.setText(spanString);
                tv_coupons.setText("领券 ¥ " + goodDetails.getData().getCouponmoney());
                tv_sale.setText("月销量 " + goodDetails.getData().getItemsale() + "件");
                tv_price.setText("¥" + goodDetails.getData().getEndPrice());
                // setFlags replaces the paint's whole flag set with strike-through alone, so the
                // market price is drawn crossed out.
                tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_market_price.setText("¥" + goodDetails.getData().getPrice());
                // tkMoney feeds both the estimate in the header and the share button, and is later
                // passed to the share screen.
                tkMoney = goodDetails.getData().getTkmoney();
                tv_money.setText("预估金币¥" + tkMoney);
                tv_share.setText("分享赚 ¥" + tkMoney);
                // coupon_url is sent as the product link when a share code is created.
                coupon_url = goodDetails.getData().getCouponurl();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Width matches the header and height wraps the loaded HTML.
                webView.setLayoutParams(params);
                WebSettings webSettings = webView.getSettings();
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
                webSettings.setSupportZoom(true); //支持缩放
                webSettings.setJavaScriptEnabled(true);
                // Starts the page at 25 percent scale; with a wide viewport and zoom enabled, the
                // user can zoom in from there.
                webView.setInitialScale(25);
                // The description is HTML text taken from the response and loaded with no base
                // URL.
                webView.loadDataWithBaseURL(null, goodDetails.getData().getItempic_copy(), "text/html", "utf-8", null);
                // Assigning list here keeps the item click listener reading the same list the
                // adapter now shows.
                adapter.setNewData(list = goodDetails.getData().getSimilarProducts());
                // The collect label is set from the server's value, replacing whatever the
                // previous has_collect held.
                has_collect = goodDetails.getData().getHascollect();
                if (has_collect) {
                    tv_collect.setText("已收藏");
                    tv_collect.setCompoundDrawables(null, collected, null, null);
                } else {
                    tv_collect.setText("收藏");
                    tv_collect.setCompoundDrawables(null, collect, null, null);
                }
            }

            @Override
            public void onError(String exception) {

            }
        });
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // FIT_XY stretches each image to the slot. Glide loads it at most 400x400 pixels, scaled
        // inside without cropping, keeps only the transformed result on disk and skips the memory
        // cache.
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(400, 400)
                .centerInside();
        Glide.with(this).asDrawable().load(model).apply(options).into(itemView);
    }

    @OnClick({R.id.layout_coupons, R.id.layout_share, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_coupons:
                // Coupon and share both check login first and send the user to login selection
                // instead of running the request.
                if (Storge.getInstanced(this).isLogin()) {
                    ratesUrl();
                } else {
                    startActivity(new Intent(this, LoginSelectActivity.class));
                }
                break;
            case R.id.layout_share:
                if (Storge.getInstanced(this).isLogin()) {
                    createShareCode();
                } else {
                    startActivity(new Intent(this, LoginSelectActivity.class));
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void createShareCode() {
        JsonObject params = new JsonObject();
        // Uses the first banner image, or pic, the response's first image, when the banner list is
        // empty.
        params.addProperty("image", bannerList.isEmpty() ? pic : bannerList.get(0));
        params.addProperty("itemid", getIntent().getStringExtra("id"));
        params.addProperty("producturl", coupon_url);
        // The title is read from the view, so it still carries the three leading spaces; the share
        // screen gets a trimmed copy below.
        params.addProperty("title", tv_title.getText().toString());
        OkGoUtils.dialogPost(this, "http://api.shop.example/app/product/tpwdchainlogin", params)
                .setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    Intent intent = new Intent(GoodDetailActivity.this, ShareActivity.class);
                    intent.putExtra("title", tv_title.getText().toString().trim());
                    intent.putExtra("market_price", tv_market_price.getText().toString());
                    intent.putExtra("price", tv_price.getText().toString());
                    intent.putExtra("money", tkMoney);
                    // The reply's data string is the share code; the other extras are the texts
                    // already shown in the header, so the prices keep their currency sign.
                    intent.putExtra("code", object.getString("data"));
                    intent.putStringArrayListExtra("pic_list", bannerList);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {

            }
        });
    }

    private void ratesUrl() {
        JsonObject params = new JsonObject();
        // title and pic come from the detail response; ishaodan is always sent as true.
        params.addProperty("itemtitle", title);
        params.addProperty("itemid", getIntent().getStringExtra("id"));
        params.addProperty("img", pic);
        params.addProperty("ishaodan", true);
        OkGoUtils.post(this, "http://api.shop.example/app/user/ratesurl", params)
                .setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // The link in the reply's data opens in a browser activity of a specific app
                    // when that package is installed, otherwise in this app's WebActivity.
                    if (Storge.isPkgInstalled(GoodDetailActivity.this, "com.taobao.taobao")) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                        intent.setData(Uri.parse(object.getString("data")));
                        intent.setClassName("com.taobao.taobao",
                                "com.taobao.browser.BrowserActivity");
                        startActivity(intent);
                    } else {
                        WebActivity.open(GoodDetailActivity.this, object.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {

            }
        });
    }
}
