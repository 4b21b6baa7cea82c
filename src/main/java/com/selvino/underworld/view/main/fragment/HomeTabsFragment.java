/*
 * Shows one category tab: a header with a banner, up to ten sub-category shortcuts and a sort bar,
 * followed by a paged product grid fed from a filter endpoint. The sort bar exists twice, once
 * inside the scrolling header and once pinned above the list, and every click on either copy
 * mirrors its state onto the other copy. It then resets page to 1, stores the chosen sort and
 * refetches. The fields id, key, page and sort make up the query that getDatas sends, so any
 * handler that changes sort must also reset page. onCreateView must bind views before
 * onViewCreated builds the header, because the sort setup touches the bound pinned views.
 */
package com.selvino.underworld.view.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.selvino.underworld.R;
import com.selvino.underworld.model.ClassifyBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.MultiStateLayout;
import com.selvino.underworld.utils.MyGridLayoutManager;
import com.selvino.underworld.view.classify.activity.ClassifyActivity;
import com.selvino.underworld.view.classify.activity.GoodDetailActivity;
import com.selvino.underworld.view.classify.adapter.ClassifyGoodsAdapter;
import com.selvino.underworld.view.main.adapter.HomeTabsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for the header copies of the all label and layout toggle, as the
 * banner adapter that loads each slide image, and as the pull-to-refresh listener.
 */
public class HomeTabsFragment extends Fragment implements View.OnClickListener, BGABanner.Adapter<ImageView, ClassifyBean.HomeTabsBean.BannerBean>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Views bound by ButterKnife are the pinned bar in the fragment layout; the underscore-named
     * fields below point to their twins inside the list header.
     */
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
    @BindView(R.id.layout_after)
    MultiStateLayout layoutAfter;
    @BindView(R.id.layout_sale)
    MultiStateLayout layoutSale;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.layout_change)
    LinearLayout layoutChange;
    @BindView(R.id.layout_no)
    FrameLayout layoutNo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrFrameLayout)
    SwipeRefreshLayout ptrFrameLayout;
    @BindView(R.id.tv_all)
    TextView tvAll;
    /**
     * Category id sent as cid to both endpoints; the default is replaced in onCreateView from the
     * arguments.
     */
    private String id = "0";
    /**
     * Sent unchanged as the t parameter of every product request.
     */
    private String key = "1";
    /**
     * Products shown in the grid; replaced on a first-page load so item clicks index the adapter's
     * current data.
     */
    private List<ClassifyBean.SearchBean.DataBean.ProductsBean> list;
    private List<ClassifyBean.HomeTabsBean.CateBean> tList;
    private ClassifyGoodsAdapter adapter;
    private GridLayoutManager manager;
    /**
     * page is sent as minid and then overwritten with the minid the server returns, so after the
     * first load it works as the server's cursor; sort is the current ordering code.
     */
    private int page = 1, sort = 1;
    /**
     * 0 means single-column list, 1 means two-column grid; toggled by linesChange.
     */
    private int type = 0;
    //    头部
    private BGABanner banner;
    /**
     * Sub-category grid inside the header, separate from the product recyclerView bound above.
     */
    private RecyclerView tRecyclerView;
    private HomeTabsAdapter tAdapter;
    private TextView tv_all;
    private MultiStateLayout layout_after, layout_sale;
    private ImageView iv_change;
    private Drawable c_com_unselect, c_com_selected;
    /**
     * Created on first use and reused on later openings.
     */
    private PopupWindow window;
    private LinearLayout layout_search;
    /**
     * Running total of vertical scroll deltas since the last reset, compared with the header sort
     * bar's top to decide whether the pinned copy shows.
     */
    private int scroll_y = 0;

    /**
     * Lists are created here so the adapters can wrap them before any data arrives.
     */
    public HomeTabsFragment() {
        list = new ArrayList<>();
        tList = new ArrayList<>();
    }

    /**
     * onCreateView reads the id argument unconditionally, so the fragment needs the arguments this
     * factory sets.
     */
    public static HomeTabsFragment newInstance(String id) {
        HomeTabsFragment fragment = new HomeTabsFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_tabs, container, false);
        id = getArguments().getString("id");
        // Binding must happen here, before onViewCreated, because initMulti configures the pinned
        // MultiStateLayouts.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Builds the header first so the product adapter can take it as a header view, then wires
     * scrolling, paging and item clicks, and starts the first product request.
     */
    private void initView() {
        ptrFrameLayout.setOnRefreshListener(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_tags, null);
        initHeaderView(view);
        // Starts at one span; linesChange switches it between one and two.
        recyclerView.setLayoutManager(manager = new MyGridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter = new ClassifyGoodsAdapter(list, 1));
        adapter.addHeaderView(view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] location = new int[2];
                layout_search.getLocationOnScreen(location);
                // Accumulates dy instead of reading the list offset, so the total is the distance
                // scrolled since the last reset.
                scroll_y += dy;
                // show the pinned filter bar once the header's filter bar has scrolled past
                if (scroll_y > layout_search.getTop()) {
                    layoutSearch.setVisibility(View.VISIBLE);
                } else {
                    layoutSearch.setVisibility(View.GONE);
                }
            }
        });
        // Paging reuses getDatas with the current page cursor; the adapter calls it when the list
        // nears its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getDatas();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the product up in list, which tracks the adapter's data after setNewData
                // and addData.
                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("id", list.get(position).getItemid()));
            }
        });
        getDatas();
    }

    /**
     * Wires the header copies of the sort bar, the banner and the sub-category grid, then requests
     * the header content.
     */
    private void initHeaderView(View view) {
        layout_search = view.findViewById(R.id.layout_search);
        banner = view.findViewById(R.id.banner);
        tRecyclerView = view.findViewById(R.id.recyclerView);
        tv_all = view.findViewById(R.id.tv_all);
        layout_after = view.findViewById(R.id.layout_after);
        layout_sale = view.findViewById(R.id.layout_sale);
        iv_change = view.findViewById(R.id.iv_change);
        //banner
        banner.setFocusable(false);
        banner.setAdapter(this);
        // Slides advance every 3000 ms.
        banner.setAutoPlayInterval(3000);
        banner.setAutoPlayAble(true);
        //监听
        tv_all.setOnClickListener(this);
        iv_change.setOnClickListener(this);

        initMulti();

        // Five columns, so the ten-item cap in getTopContent fills at most two rows.
        tRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        tRecyclerView.setAdapter(tAdapter = new HomeTabsAdapter(tList));
        tAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the category screen with the tapped name as key and this tab's id as cid.
                startActivity(new Intent(getActivity(), ClassifyActivity.class).putExtra("key", tList.get(position).getName()).
                        putExtra("cid", id));
            }
        });
        getTopContent();
    }

    /**
     * Requests one page of products with the current t, cid, minid and sort values; page 1
     * replaces the grid and other pages append. Success and failure both end in dataComplete so
     * any refresh or load-more indicator stops.
     */
    private void getDatas() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("t", key);
        maps.put("cid", id);
        maps.put("minid", "" + page);
        maps.put("sort", "" + sort);
        OkGoUtils.get(getActivity(), "http://api.shop.example/tjh/haodanku/filter", maps).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String body) {

                ClassifyBean.SearchBean bean = new Gson().fromJson(body, ClassifyBean.SearchBean.class);
                if (page == 1) {
                    list = bean.getData().getProducts();
                    adapter.setNewData(list);
                } else {
                    adapter.addData(bean.getData().getProducts());
                }

                // With a positive total, paging ends once page*20 reaches it: page 1 with total 15
                // gives 20 >= 15 and stops. With no total, a batch under ten products ends it.
                if (bean.getData().getTotalcount() > 0) {
                    if (page * 20 >= bean.getData().getTotalcount()) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    if (bean.getData().getProducts().size() < 10) {
                        adapter.loadMoreEnd();
                    }
                }

                // Must run after the end check above, which still uses the page value just sent.
                page = bean.getData().getMinid();

                dataComplete();
            }

            @Override
            public void onError(String body) {
                // Marks load-more as failed only when one was in progress; a failed first load
                // just stops the spinner.
                if (adapter.isLoading()) adapter.loadMoreFail();
                dataComplete();
            }
        });
    }

    /**
     * Loads the two arrow drawables for the all labels, gives both copies of each sort control the
     * same label and state pair, then cross-links their callbacks.
     */
    private void initMulti() {
        c_com_unselect = getResources().getDrawable(R.drawable.c_com_unselect);
        c_com_selected = getResources().getDrawable(R.drawable.c_com_selected);
        // setCompoundDrawables draws within the bounds set here, so the bounds must be set before
        // the drawables go onto the labels.
        c_com_unselect.setBounds(0, 0, c_com_unselect.getMinimumWidth(), c_com_unselect.getMinimumHeight());
        c_com_selected.setBounds(0, 0, c_com_selected.getMinimumWidth(), c_com_selected.getMinimumHeight());
        layout_after.setContext("券后价", 1, 2);
        layoutAfter.setContext("券后价", 1, 2);
        layout_sale.setContext("销量", 9, 10);
        layoutSale.setContext("销量", 9, 10);

        // Each callback copies the new state to the twin control and then applies it, so the
        // pinned and header bars show the same choice.
        layoutAfter.setCallBack(new MultiStateLayout.ClickListener() {
            @Override
            public void getState(int state) {
                layout_after.setState(state);
                setAfterSate(state);
            }
        });
        layout_after.setCallBack(new MultiStateLayout.ClickListener() {
            @Override
            public void getState(int state) {
                layoutAfter.setState(state);
                setAfterSate(state);
            }
        });
        layout_sale.setCallBack(new MultiStateLayout.ClickListener() {
            @Override
            public void getState(int state) {
                layoutSale.setState(state);
                setSaleSate(state);
            }
        });
        layoutSale.setCallBack(new MultiStateLayout.ClickListener() {
            @Override
            public void getState(int state) {
                layout_sale.setState(state);
                setSaleSate(state);
            }
        });
    }

    /**
     * Applies the first sort control's state: resets paging, uses the state as sort, clears the
     * second control on both bars and returns both all labels to black with the unselected arrow
     * before refetching.
     */
    private void setAfterSate(int state) {
        page = 1;
        sort = state;
        layout_sale.clearState();
        layoutSale.clearState();
        tv_all.setTextColor(getResources().getColor(R.color.black));
        tvAll.setTextColor(getResources().getColor(R.color.black));
        tv_all.setCompoundDrawables(null, null, c_com_unselect, null);
        tvAll.setCompoundDrawables(null, null, c_com_unselect, null);
        getDatas();
    }

    /**
     * Mirror of setAfterSate for the second control, clearing the first control instead.
     */
    private void setSaleSate(int state) {
        page = 1;
        sort = state;
        layout_after.clearState();
        layoutAfter.clearState();
        tv_all.setTextColor(getResources().getColor(R.color.black));
        tvAll.setTextColor(getResources().getColor(R.color.black));
        tv_all.setCompoundDrawables(null, null, c_com_unselect, null);
        tvAll.setCompoundDrawables(null, null, c_com_unselect, null);
        getDatas();
    }


    /**
     * Fetches banner slides and sub-categories for this category id, hiding the banner when there
     * are no slides. Only the first ten sub-categories are kept: 14 returned gives 10 shown, 7
     * returned gives all 7.
     */
    private void getTopContent() {
        HashMap<String, String> maps = new HashMap<>();
        OkGoUtils.get(getActivity(), "http://api.shop.example/tjh/category/detail/" + id, maps).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String body) {

                ClassifyBean.HomeTabsBean bean = new Gson().fromJson(body, ClassifyBean.HomeTabsBean.class);

                if (bean.getBanner().size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banner.setData(bean.getBanner(), null);
                } else {
                    banner.setVisibility(View.GONE);
                }

                tList.clear();
                if (bean.getCate().size() >= 10) {
                    for (int i = 0; i < 10; i++) {
                        tList.add(bean.getCate().get(i));
                    }
                } else {
                    // Below ten, tList becomes the parsed list itself, so later item clicks index
                    // that list.
                    tList = bean.getCate();
                }

                tAdapter.setNewData(tList);

                dataComplete();
            }

            @Override
            public void onError(String body) {
                dataComplete();
            }
        });
    }

    /**
     * Stops both indicators. The null check matters because getTopContent is started from
     * initHeaderView before adapter is assigned. During a refresh, whichever of the two requests
     * finishes first stops the refresh spinner.
     */
    private void dataComplete() {
        if (ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.setRefreshing(false);
        }
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Handles the header copies; the pinned copies reach onViewClicked instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//            头部
            case R.id.iv_change:
                // Resetting the running total means the pinned bar's visibility is worked out from
                // zero again on the next scroll.
                scroll_y = 0;
                linesChange();
                break;
            case R.id.tv_all:
                showWindow(tv_all);
                break;
        }
    }

    /**
     * Flips between a one-column list and a two-column grid, switching both toggle icons, the span
     * count and the adapter's item type. It then rebinds every item so rows take the new layout.
     */
    private void linesChange() {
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
     * Pinned-bar counterparts of onClick, routed here by ButterKnife.
     */
    @OnClick({R.id.layout_all, R.id.layout_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_all:
                showWindow(tvAll);
                break;
            case R.id.layout_change:
                scroll_y = 0;
                linesChange();
                break;
        }
    }

    /**
     * Shows the filter popup below the given label. Picking an option resets paging, clears both
     * sort controls on both bars and maps the option to a sort code. It then marks both all labels
     * red with the selected arrow, refetches and closes the popup.
     */
    private void showWindow(TextView v) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_classify, null, false);
        if (window == null) {
            // Focusable window with outside touch enabled, so a tap outside closes it.
            window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setOutsideTouchable(true);
            window.setTouchable(true);
        }
        window.showAsDropDown(v, 0, 0);
        RadioGroup radioGroup = popupView.findViewById(R.id.rg_screen);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                page = 1;
                layout_after.clearState();
                layout_sale.clearState();
                layoutAfter.clearState();
                layoutSale.clearState();
                switch (checkedId) {
                    case R.id.rb_all:
                        sort = 0;
                        break;
                    case R.id.rb_coupon_sub:
                        sort = 3;
                        break;
                    case R.id.rb_coupon_add:
                        sort = 6;
                        break;
                    case R.id.rb_money:
                        sort = 5;
                        break;
                }
                tvAll.setTextColor(getResources().getColor(R.color.red));
                tv_all.setTextColor(getResources().getColor(R.color.red));
                tvAll.setCompoundDrawables(null, null, c_com_selected, null);
                tv_all.setCompoundDrawables(null, null, c_com_selected, null);
                getDatas();

                window.dismiss();
            }
        });
    }

    /**
     * Loads each slide without the memory cache, keeping the decoded resource in the disk cache;
     * Glide fits the image inside, and FIT_XY then stretches it to the view.
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, ClassifyBean.HomeTabsBean.BannerBean model, int position) {
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestOptions options = new RequestOptions().skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerInside();
        Glide.with(this).asDrawable().load(model.getImage()).apply(options).into(itemView);
    }

    /**
     * Restarts from page 1 and reloads both header and products; the selected sort is kept.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getTopContent();
        getDatas();
    }
}
