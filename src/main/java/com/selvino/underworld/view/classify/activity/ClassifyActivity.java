/*
 * Shows a searchable product list, either for a keyword and category passed in the intent or for
 * an event whose detail request supplies a banner and the query settings. onCreate binds views and
 * calls initView, which builds a list header holding a banner and a second copy of the sort bar,
 * wires the adapter, then starts loading. When the intent's "type" is 0, loading goes straight to
 * getContent; otherwise getDatas runs first and calls getContent once the event's parameters are
 * stored. Every reload shares the fields page, sort, etype, cid, key and filterType. Each sort
 * control exists twice, one in the activity layout (underscore names) and one in the header
 * (camelCase names), and handlers keep both copies in step.
 */
package com.selvino.underworld.view.classify.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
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
import com.selvino.underworld.model.ClassifyBean;
import com.selvino.underworld.model.HomeBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.MultiStateLayout;
import com.selvino.underworld.utils.MyGridLayoutManager;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.view.classify.adapter.ClassifyGoodsAdapter;
import com.selvino.underworld.view.main.activity.BaseActivity;
import com.selvino.underworld.view.mine.activity.LoginSelectActivity;
import com.selvino.underworld.view.mine.activity.MineWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ClassifyActivity extends BaseActivity implements View.OnClickListener, BGABanner.Adapter<ImageView, HomeBean.EventBean.BannerBean>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from the header view in initHeaderView, not bound by ButterKnife, so it is null until
     * that method runs.
     */
    private BGABanner banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Header copies of the sort-bar views, looked up in initHeaderView; their underscore-named
     * twins come from the activity layout.
     */
    RecyclerView tRecyclerView;
    @BindView(R.id.layout_sale)
    MultiStateLayout layout_sale;
    @BindView(R.id.layout_after)
    MultiStateLayout layout_after;
    MultiStateLayout layoutSale, layoutAfter;
    /**
     * Arrow icons for the "all" sort label; initMultis gives them bounds, which
     * setCompoundDrawables needs before it can draw them.
     */
    private Drawable c_com_selected;
    private Drawable c_com_unselect;
    @BindView(R.id.tv_all)
    TextView tv_all;
    TextView tvAll;
    @BindView(R.id.layout_change)
    LinearLayout layout_change;
    LinearLayout layoutChange, layoutAll;
    @BindView(R.id.layout_all)
    LinearLayout layout_all;
    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    LinearLayout layoutSearch;
    @BindView(R.id.iv_change)
    ImageView iv_change;
    ImageView ivChange;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ptrFrameLayout)
    SwipeRefreshLayout ptrFrameLayout;
    @BindView(R.id.tv_no_text)
    TextView tvNoText;
    @BindView(R.id.layout_no)
    FrameLayout layoutNo;

    private ClassifyGoodsAdapter adapter;
    private GridLayoutManager manager;
    private PopupWindow window;
    private List<HomeBean.EventBean.BannerBean> bannerList = new ArrayList<>();

    /**
     * Rows handed to the adapter; the first page replaces this reference with the server's list,
     * and later pages are appended through the adapter.
     */
    private List<ClassifyBean.SearchBean.DataBean.ProductsBean> list = new ArrayList<>();
    /**
     * Sent as "minid"; reset to 1 for every new query, then overwritten by the server's returned
     * minid after each success.
     */
    private int page = 1;
    /**
     * Layout mode: 1 is the two-column grid set up in initView, 0 the single-column list;
     * linesChange flips it.
     */
    private int type = 1;
    private String filterType;
    /**
     * Chooses the endpoint in getContent; the default "2" uses the keyword search.
     */
    private String etype = "2";
    private String cid = "0";
    private String sort = "0";
    private String key;
    /**
     * Running total of vertical scroll, compared with the header search bar's top to decide when
     * to show the pinned copy.
     */
    private int scroll_y = 0;
    /**
     * Number of banner entries from the event detail; stays 0 in keyword mode.
     */
    private int banner_size = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ptrFrameLayout.setOnRefreshListener(this);

        // Inflated without a parent so it can be added as the adapter's header view below.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_home_tags, null);
        initHeaderView(headView);

        tvTitle.setText(getIntent().getStringExtra("key"));
        recyclerView.setLayoutManager(manager = new MyGridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter = new ClassifyGoodsAdapter(list, 2));

        adapter.addHeaderView(headView);

        // Rows marked "tb" go through ratesUrl, asking logged-out users first whether to log in;
        // both dialog buttons lead on, one to login and one to the link anyway; any other row
        // opens the in-app detail page by item id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (list.get(position).getItemfrom() != null && list.get(position).getItemfrom().equals("tb")) {
                if (Storge.getInstanced(ClassifyActivity.this).isLogin()) {
                    ratesUrl(list.get(position).getItemid(), list.get(position).getTitle(), list.get(position).getPic(), false);
                } else {
                    new AlertDialog.Builder(ClassifyActivity.this)
                            .setTitle("提示")
                            .setMessage("当前未登录，无法获得金币，是否前往登录？")
                            .setPositiveButton("确定", (dialog, which) -> {
                                startActivity(new Intent(this, LoginSelectActivity.class));
                            }).setNegativeButton("继续查看商品", (dialog, which) -> {
                        ratesUrl(list.get(position).getItemid(), list.get(position).getTitle(), list.get(position).getPic(), false);
                    }).show();
                }
            } else {
                startActivity(new Intent(ClassifyActivity.this, GoodDetailActivity.class).putExtra("id", list.get(position).getItemid()));
            }
        });
        setLoadMoreListenner();
        // A missing "type" extra reads as 0, so by default the intent's key and cid are used
        // directly; any other value loads the event named by "eventId".
        if (getIntent().getIntExtra("type", 0) == 0) {
            key = getIntent().getStringExtra("key");
            cid = getIntent().getStringExtra("cid");
            getContent();
        } else {
            getDatas();
        }

    }

    /**
     * Registered only after an event returns a non-empty banner. Example: if the header's search
     * layout has top 400 and the user has scrolled a total of 420 pixels, the pinned bar in the
     * activity layout becomes visible; scrolling back to 400 or less hides it.
     */
    private void setRecyclerViewScorll() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] location = new int[2];
                layoutSearch.getLocationOnScreen(location);
                scroll_y += dy;

                if (scroll_y > layoutSearch.getTop()) {
                    layout_search.setVisibility(View.VISIBLE);
                } else {
                    layout_search.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Posts the item's title, id, image and flag, then reads the response's "data" string as a
     * link. If the Taobao app is installed, its browser activity is launched with that link;
     * otherwise WebActivity opens it. Parse and launch exceptions are caught and only printed, so
     * the user stays on this screen.
     */
    private void ratesUrl(String itemid, String itemtitle, String img, boolean isHaoDan) {
        JsonObject par = new JsonObject();
        par.addProperty("itemtitle", itemtitle);
        par.addProperty("itemid", itemid);
        par.addProperty("img", img);
        par.addProperty("ishaodan", isHaoDan);
        OkGoUtils.post(this, "http://api.example/app/user/ratesurl", par).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String data) {

                try {
                    JSONObject object = new JSONObject(data);
                    if (Storge.isPkgInstalled(ClassifyActivity.this, "com.taobao.taobao")) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                        intent.setData(Uri.parse(object.getString("data")));
                        intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                        startActivity(intent);
                    } else {
                        WebActivity.open(ClassifyActivity.this, object.getString("data"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A failed request leaves the screen unchanged.
            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Fetches the event detail for the intent's "eventId"; an empty parameter map is passed, so
     * the id travels only in the path.
     */
    private void getDatas() {
        HashMap<String, String> map = new HashMap<>();
        OkGoUtils.get(this, "http://api.example/tjh/home/event-detail/" + getIntent().getStringExtra("eventId"), map).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String data) {
                HomeBean.EventBean result = new Gson().fromJson(data, HomeBean.EventBean.class);


                // The size is kept for getContent, which hides the header search bar only when
                // there are both banners and products.
                banner_size = result.getBanner().size();
                bannerList = result.getBanner();
                if (result.getBanner().size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banner.setData(result.getBanner(), null);
                    setRecyclerViewScorll();
                } else {
                    banner.setVisibility(View.GONE);
                }
                // The query fields must be copied before getContent is called, because getContent
                // reads them to build its request.
                tvTitle.setText(result.getData().getTitle());
                filterType = result.getData().getFilterType();
                key = result.getData().getKeyword();
                etype = result.getData().getEtype();
                cid = result.getData().getCid();
                sort = result.getData().getSort();
                getContent();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Looks up the header's views, hides the banner until event data arrives, autoplays it every
     * 3000 ms, and routes clicks on the header's "all" and layout-toggle areas to onClick.
     */
    private void initHeaderView(View headView) {
        layoutSearch = headView.findViewById(R.id.layout_search);
        banner = headView.findViewById(R.id.banner);
        tRecyclerView = headView.findViewById(R.id.recyclerView);
        layoutSale = headView.findViewById(R.id.layout_sale);
        layoutAfter = headView.findViewById(R.id.layout_after);
        layoutAll = headView.findViewById(R.id.layout_all);
        layoutChange = headView.findViewById(R.id.layout_change);
        ivChange = headView.findViewById(R.id.iv_change);
        tvAll = headView.findViewById(R.id.tv_all);

        tRecyclerView.setVisibility(View.GONE);
        banner.setVisibility(View.GONE);
        banner.setAutoPlayInterval(3000);
        banner.setAdapter(this);
        layoutAll.setOnClickListener(this);
        layoutChange.setOnClickListener(this);
        ivChange.setImageResource(R.drawable.c_arr);


        banner.setDelegate(new BGABanner.Delegate<ImageView, HomeBean.EventBean.BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBean.EventBean.BannerBean model, int position) {
                // bannerType "1" reopens this activity in event mode, "2" opens product detail,
                // and "3" opens a web page with the stored token appended as a "token" query
                // parameter; any other value does nothing.
                switch (model.getBannerType()) {
                    case "1":
                        startActivity(new Intent(ClassifyActivity.this, ClassifyActivity.class).putExtra("type", 1).putExtra("eventId", bannerList.get(position).getEventId()));
                        break;
                    case "2":
                        startActivity(new Intent(ClassifyActivity.this, GoodDetailActivity.class).putExtra("id", bannerList.get(position).getProductId()));
                        break;
                    case "3":
                        startActivity(new Intent(ClassifyActivity.this, MineWebActivity.class).putExtra("title", model.getTitle()).putExtra("url", model.getBannerLink() + "?token=" + Storge.getInstanced(ClassifyActivity.this).getToken()));
                        break;
                }
            }
        });

        initMultis();
    }


    /**
     * Each sort control's callback copies the chosen index to its twin in the other layout before
     * reloading, so both bars always show the same state.
     */
    private void initMultis() {
        c_com_unselect = getResources().getDrawable(R.drawable.c_com_unselect);
        c_com_selected = getResources().getDrawable(R.drawable.c_com_selected);
        c_com_unselect.setBounds(0, 0, c_com_unselect.getMinimumWidth(), c_com_unselect.getMinimumHeight());
        c_com_selected.setBounds(0, 0, c_com_selected.getMinimumWidth(), c_com_selected.getMinimumHeight());

        // Label text and two state values per control; the index these controls report is later
        // used directly as the sort code.
        layout_after.setContext("券后价", 1, 2);
        layoutAfter.setContext("券后价", 1, 2);
        layoutSale.setContext("销量", 9, 10);
        layout_sale.setContext("销量", 9, 10);

        layoutAfter.setCallBack(new MultiStateLayout.ClickListener() {
            @Override
            public void getState(int index) {
                layout_after.setState(index);
                setAfterSate(index);
            }
        });
        layout_after.setCallBack(new MultiStateLayout.ClickListener() {
            @Override
            public void getState(int index) {
                layoutAfter.setState(index);
                setAfterSate(index);
            }
        });

        layoutSale.setCallBack(new MultiStateLayout.ClickListener() {
            @Override
            public void getState(int index) {
                layout_sale.setState(index);
                setSaleSate(index);
            }
        });
        layout_sale.setCallBack(new MultiStateLayout.ClickListener() {
            @Override
            public void getState(int index) {
                layoutSale.setState(index);
                setSaleSate(index);
            }
        });
    }

    /**
     * Starts a fresh query sorted by the after-coupon control's index. It clears both sales
     * controls and resets both "all" labels to black with the unselected icon, so only one sort
     * control appears active.
     */
    private void setAfterSate(int index) {
        page = 1;
        sort = index + "";
        layout_sale.clearState();
        layoutSale.clearState();

        tv_all.setTextColor(getResources().getColor(R.color.black));
        tvAll.setTextColor(getResources().getColor(R.color.black));
        tv_all.setCompoundDrawables(null, null, c_com_unselect, null);
        tvAll.setCompoundDrawables(null, null, c_com_unselect, null);
        getContent();

    }

    /**
     * Same as setAfterSate, but the sales index becomes the sort code and the after-coupon
     * controls are cleared.
     */
    private void setSaleSate(int index) {
        page = 1;
        sort = index + "";
        layout_after.clearState();
        layoutAfter.clearState();
        tv_all.setTextColor(getResources().getColor(R.color.black));
        tvAll.setTextColor(getResources().getColor(R.color.black));
        tv_all.setCompoundDrawables(null, null, c_com_unselect, null);
        tvAll.setCompoundDrawables(null, null, c_com_unselect, null);
        getContent();
    }


    /**
     * 加载更多的监听事件
     */
    private void setLoadMoreListenner() {
        // The adapter is created in initView before this call, so the listener is attached; it
        // just fetches the next page with the current page value.
        if (adapter != null) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getContent();
                }
            }, recyclerView);
        }
    }

    /**
     * Builds the query from shared state and loads one page. etype "1" uses the filter endpoint
     * with "t", "2" uses keyword search with "k", and any other value uses the custom filter with
     * "t" and "etype"; cid, minid and sort are always added.
     */
    private void getContent() {
        HashMap<String, String> map = new HashMap<>();
        String url = "";
        switch (etype) {
            case "1":
                url = "http://api.example/tjh/haodanku/filter";
                map.put("t", filterType);
                break;
            case "2":
                url = "http://api.example/tjh/haodanku/supersearch";
                map.put("k", key);
                break;
            default:
                url = "http://api.example/tjh/haodanku/customfilter";
                map.put("t", filterType);
                map.put("etype", etype);
                break;
        }
        map.put("cid", cid);
        map.put("minid", page + "");
        map.put("sort", sort);
        OkGoUtils.get(this, url, map).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String data) {
                ClassifyBean.SearchBean result = new Gson().fromJson(data, ClassifyBean.SearchBean.class);
                // A first page replaces the adapter's data and shows the empty-state view when no
                // products came back; later pages are appended.
                if (page == 1) {
                    list = result.getData().getProducts();
                    adapter.setNewData(list);
                    if (list.size() < 1) {
                        layoutNo.setVisibility(View.VISIBLE);
                    } else {
                        layoutNo.setVisibility(View.GONE);
                    }
                } else {
                    adapter.addData(result.getData().getProducts());
                }


                // With both products and banners, the header search bar is hidden so that only the
                // scroll listener controls the pinned bar; otherwise the pinned bar is shown and
                // the header one keeps its space but is invisible.
                if (list.size() > 0 && banner_size > 0) {
                    layoutSearch.setVisibility(View.GONE);
                } else {
                    layout_search.setVisibility(View.VISIBLE);
                    layoutSearch.setVisibility(View.INVISIBLE);
                }


                // With a total count, loading stops once page times 20 reaches it: a request with
                // minid 3 and a total of 45 gives 60 ≥ 45, so load-more ends. With no total, a
                // batch of fewer than 10 products ends it.
                if (result.getData().getTotalcount() > 0) {
                    if (page * 20 >= result.getData().getTotalcount()) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    if (result.getData().getProducts().size() < 10)
                        adapter.loadMoreEnd();
                }

                // The next request continues from the server's minid rather than incrementing the
                // page locally.
                page = result.getData().getMinid();
                dataComplete();
            }

            @Override
            public void onError(String msg) {
                // A failed load-more is marked failed so the adapter can offer a retry, and a
                // first-page failure still stops the refresh spinner.
                if (adapter.isLoading()) adapter.loadMoreFail();
                dataComplete();
            }
        });
    }


    /**
     * Called after every response so that neither the pull-to-refresh spinner nor the load-more
     * footer stays spinning.
     */
    private void dataComplete() {
        if (ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.setRefreshing(false);
        }
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Handles the activity-layout copies bound by ButterKnife; the popup is anchored under that
     * layout's own "all" label.
     */
    @OnClick({R.id.iv_back, R.id.layout_all, R.id.layout_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_all:
                showWindow(tv_all);
                break;
            case R.id.layout_change:
                linesChange();
                break;

        }
    }

    /**
     * Handles the header copies registered in initHeaderView, anchoring the popup under the
     * header's "all" label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_all:
                showWindow(tvAll);
                break;
            case R.id.layout_change:
                linesChange();
                break;
        }
    }

    /**
     * Swaps between the two-column grid with adapter type 2 and the single column with adapter
     * type 1, updating both toggle icons. It resets page and scroll_y but does not refetch;
     * notifyDataSetChanged only redraws the rows already loaded.
     */
    private void linesChange() {
        scroll_y = 0;
        page = 1;
        switch (type) {
            case 0:
                type = 1;
                iv_change.setImageResource(R.drawable.c_arr);
                ivChange.setImageResource(R.drawable.c_arr);
                manager.setSpanCount(2);
                adapter.setType(2);
                break;
            case 1:
                type = 0;
                iv_change.setImageResource(R.drawable.c_arr2);
                ivChange.setImageResource(R.drawable.c_arr2);
                manager.setSpanCount(1);
                adapter.setType(1);
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The PopupWindow is created once with a black background and dismisses on outside touch;
     * later calls reuse it and show it below the given label.
     */
    private void showWindow(TextView anchorView) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_classify, null, false);
        if (window == null) {
            window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setOutsideTouchable(true);
            window.setTouchable(true);
        }
        window.showAsDropDown(anchorView, 0, 0);
        RadioGroup radioGroup = popupView.findViewById(R.id.rg_screen);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                page = 1;
                layout_after.clearState();
                layout_sale.clearState();
                layoutAfter.clearState();
                layoutSale.clearState();
                // Each radio choice maps to a sort code: all 0, rb_coupon_add 6, rb_coupon_sub 3,
                // rb_money 5. An id outside these keeps the previous sort.
                switch (checkedId) {
                    case R.id.rb_all:
                        sort = "0";
                        break;
                    case R.id.rb_coupon_add:
                        sort = "6";
                        break;
                    case R.id.rb_coupon_sub:
                        sort = "3";
                        break;
                    case R.id.rb_money:
                        sort = "5";
                        break;
                }

                // Both "all" labels turn red with the selected icon to match the two bars, whose
                // other sort controls were cleared above.
                tvAll.setTextColor(getResources().getColor(R.color.red));
                tv_all.setTextColor(getResources().getColor(R.color.red));
                tvAll.setCompoundDrawables(null, null, c_com_selected, null);
                tv_all.setCompoundDrawables(null, null, c_com_selected, null);
                getContent();
                window.dismiss();
            }
        });
    }

    /**
     * Loads each banner image with Glide, skipping the memory cache and keeping the decoded
     * resource in the disk cache.
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBean.EventBean.BannerBean model, int position) {
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);

        RequestOptions options = new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerInside();

        Glide.with(this).asDrawable().load(model.getImage()).apply(options).into(itemView);

    }

    /**
     * Pull-to-refresh reloads from the first page and keeps the current sort and filter settings.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getContent();
    }
}
