/*
 * Shows the home tab: a header with two banners, a scrolling headline marquee, a grid of tags, a
 * horizontal hot row and five fixed tiles, above a paged product list with pull-to-refresh and
 * load-more. onViewCreated builds the views and calls getDatas, whose response fills every header
 * section and supplies the filter, category and sort values that getContent then sends for the
 * product list. page is the shared cursor: at 1 the next product response replaces the list, at
 * any other value it appends, and each response sets page to the returned minid. Taps on banners,
 * marquee items, tiles, tags and rows open category, product detail or web screens.
 */
package com.selvino.underworld.view.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.google.gson.Gson;
import com.selvino.underworld.R;
import com.selvino.underworld.model.ClassifyBean;
import com.selvino.underworld.model.HomeBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.view.classify.activity.ClassifyActivity;
import com.selvino.underworld.view.classify.activity.GoodDetailActivity;
import com.selvino.underworld.view.main.adapter.HomeHotAdapter;
import com.selvino.underworld.view.main.adapter.HomeRecAdapter;
import com.selvino.underworld.view.main.adapter.HomeSpecialAdapter;
import com.selvino.underworld.view.main.adapter.MarqueeViewAdapter;
import com.selvino.underworld.view.mine.activity.MineWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements three listener interfaces so that the fragment itself handles tile clicks, marquee
 * item clicks and swipe refresh.
 */
public class HomeRecFragment extends Fragment implements View.OnClickListener, MarqueeFactory.OnItemClickListener<View, HomeBean.HomeContentBean.ToplineBean>, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.layout_no)
    FrameLayout layoutNo;


    /**
     * Holds the product rows shown below the header. Row clicks read the tapped product from this
     * list by position, and a first-page response replaces it with the returned list.
     */
    private List<ClassifyBean.SearchBean.DataBean.ProductsBean> list = new ArrayList<>();
    private HomeRecAdapter adapter;


    private MarqueeView marqueeView;
    private MarqueeViewAdapter mAdapter;
    private RecyclerView tRecyclerView;
    private RecyclerView hRecyclerView;
    private BGABanner banner;
    private BGABanner banner2;
    private TextView tv_hot;

    private LinearLayout layout_pic1;
    private LinearLayout layout_pic2;
    private LinearLayout layout_pic3;
    private LinearLayout layout_pic4;
    private LinearLayout layout_pic5;

    /**
     * Hold the header data from the last home response. Each list is reassigned wholesale on
     * success, and the click handlers index into them by the position that the adapter or banner
     * reports.
     */
    private List<HomeBean.HomeContentBean.TodayBean> hList = new ArrayList<>();
    private List<HomeBean.HomeContentBean.TopBean> topList = new ArrayList<>();
    private List<HomeBean.HomeContentBean.MiddelBean> middleList = new ArrayList<>();
    private List<HomeBean.HomeContentBean.ToplineBean> lineList = new ArrayList<>();
    private List<HomeBean.HomeContentBean.SquaredBean> sList = new ArrayList<>();

    private HomeSpecialAdapter tAdapter;
    private HomeHotAdapter hAdapter;

    /**
     * Set from the response's "your" block. filterType, cid and sort become the "t", "cid" and
     * "sort" query values of the product request.
     */
    private String filterType;
    private String key;
    private String etype = "2";
    private String cid = "0";
    private String sort = "0";
    /**
     * Paging cursor sent as "minid". It starts at 1, goes back to 1 on refresh, and after every
     * successful product response it takes the minid that the server returns.
     */
    private int page = 1;

    public static HomeRecFragment newInstance() {
        return new HomeRecFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attach set to false because the fragment manager adds the returned view
        // itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_rec, container, false);
        // Fills the @BindView fields. They stay null until this runs, which is why initView is
        // called from onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        //刷新加载
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.black));
        swipeRefresh.setOnRefreshListener(this);
        // Inflated without a parent. The adapter adds it as a header row above the products, so
        // the header sections scroll with the list.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_home, null);
        // Must run before getDatas, because the success callback writes into the header adapters
        // and banners created here.
        initHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeRecAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        // The adapter fires this as scrolling nears the end of the list. It fetches with the
        // current page cursor, so the reply is appended unless page is 1.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getContent();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the product at the tapped position in list and passes its item id as "id".
                startActivity(new Intent(getActivity(), GoodDetailActivity.class)
                        .putExtra("id", list.get(position).getItemid()));

            }
        });

        // First load: the header data first, then the first product page.
        getDatas();

    }

    /**
     * Fetches the home layout with no parameters. On success it copies the filter values, swaps
     * each header data set into its adapter, banner or marquee, and only then calls getContent, so
     * the product request uses the values just received. On failure it only stops the refresh and
     * load-more indicators.
     */
    private void getDatas(){
        HashMap<String ,String> map = new HashMap<>();
        OkGoUtils.get(getActivity(), "http://api.example/tjh/home/index/", map).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String msg) {
                HomeBean.HomeContentBean bean = new Gson().fromJson(msg,HomeBean.HomeContentBean.class);
                filterType = bean.getYour().getFilterType();
                key = bean.getYour().getKeyword();
                etype = bean.getYour().getEtype();
                cid = bean.getYour().getCid();
                sort = bean.getYour().getSort();
                // The header lists are reassigned here, so the click handlers index the same data
                // that the views display.
                sList = bean.getSquared();

                tAdapter.setNewData(sList);

                topList = bean.getTop();
                banner.setData(topList,null);

                middleList = bean.getMiddel();
                banner2.setData(middleList,null);

                lineList = bean.getTopline();
                mAdapter.setData(lineList);

                hList = bean.getToday();
                hAdapter.setNewData(hList);
                // The hot title shows only when today's list has items; an empty list hides it.
                if (hList.size() > 0)tv_hot.setVisibility(View.VISIBLE);
                else tv_hot.setVisibility(View.GONE);

                getContent();
            }

            @Override
            public void onError(String msg) {
                dataComplete();
            }
        });
    }

    /**
     * Requests one page of filtered products, with the current page value sent as "minid".
     */
    private void getContent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("t", filterType);
        map.put("cid", cid);
        map.put("minid", page + "");
        map.put("sort", sort);
        OkGoUtils.get(getActivity(), "http://api.example/tjh/haodanku/filter", map).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String msg) {
                ClassifyBean.SearchBean bean = new Gson().fromJson(msg, ClassifyBean.SearchBean.class);
                // page is 1 on first load or refresh, so the list is replaced. Any other value
                // appends the new products to the adapter.
                if (page == 1) {
                    list = bean.getData().getProducts();
                    adapter.setNewData(list);
                } else {
                    adapter.addData(bean.getData().getProducts());
                }
                // Stops load-more once the data is exhausted. With a positive total it counts 20
                // per page: page 3 with a total of 45 gives 60 >= 45, so loading ends. With no
                // total, a page of fewer than 10 products ends it; for example, 7 products ends
                // it.
                if (bean.getData().getTotalcount() > 0) {
                    if ((page * 20) >= bean.getData().getTotalcount())
                        adapter.loadMoreEnd();
                } else {
                    if (bean.getData().getProducts().size() < 10)
                        adapter.loadMoreEnd();
                }
                // The next request continues from the server's minid, so page is replaced by that
                // value rather than incremented.
                page = bean.getData().getMinid();
                dataComplete();
            }

            @Override
            public void onError(String msg) {
                // Marks the load-more footer as failed only when the call came from load-more, so
                // the footer offers a retry. A refresh failure just stops the spinner.
                if (adapter.isLoading()) adapter.loadMoreFail();
                dataComplete();
            }
        });
    }

    /**
     * Looks up the header widgets, wires their adapters and click handlers, then sets up the
     * banners. The adapters start with the empty header lists, and getDatas refills them.
     */
    private void initHeaderView(View view) {
        marqueeView = view.findViewById(R.id.marqueeView);
        tv_hot = view.findViewById(R.id.tv_hot);
        banner = view.findViewById(R.id.banner);
        banner2 = view.findViewById(R.id.banner2);
        // This lookup runs inside the header view, so it finds the header's tag grid and not the
        // fragment's product list, which shares the same id.
        tRecyclerView = view.findViewById(R.id.recyclerView);
        hRecyclerView = view.findViewById(R.id.hRecyclerView);
        layout_pic1 = view.findViewById(R.id.layout_pic1);
        layout_pic2 = view.findViewById(R.id.layout_pic2);
        layout_pic3 = view.findViewById(R.id.layout_pic3);
        layout_pic4 = view.findViewById(R.id.layout_pic4);
        layout_pic5 = view.findViewById(R.id.layout_pic5);
        layout_pic1.setOnClickListener(this);
        layout_pic2.setOnClickListener(this);
        layout_pic3.setOnClickListener(this);
        layout_pic4.setOnClickListener(this);
        layout_pic5.setOnClickListener(this);
        // The marquee's entries come from mAdapter, which is filled later through setData. Item
        // clicks come back to onItemClickListener.
        mAdapter = new MarqueeViewAdapter(getActivity());
        marqueeView.setMarqueeFactory(mAdapter);
        marqueeView.startFlipping(); // 开始轮播
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The hot items scroll sideways in a single row.
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        hRecyclerView.setLayoutManager(manager);
        hAdapter = new HomeHotAdapter(hList);
        hRecyclerView.setAdapter(hAdapter);
        tRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));//修改标签一行显示数量
        tAdapter = new HomeSpecialAdapter(sList);
        tRecyclerView.setAdapter(tAdapter);

        tAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the category screen with type 1 and the tapped tag's eventId.
                startActivity(new Intent(getActivity(), ClassifyActivity.class)
                        .putExtra("type", 1)
                        .putExtra("eventId", sList.get(position).getEventId()));

            }
        });
        hAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens product detail with type 1 and the tapped hot item's id from hList.
                startActivity(new Intent(getActivity(), GoodDetailActivity.class)
                        .putExtra("type", 1)
                        .putExtra("id", hList.get(position).getItemid()));

            }
        });

        initBanner();


    }

    /**
     * The top banner autoplays every 3000 ms, and the middle one changes only when swiped. Both
     * load their image URLs with Glide, skipping the memory cache and keeping the transformed
     * images on disk.
     */
    private void initBanner() {
        banner.setAutoPlayInterval(3000);
        banner2.setAutoPlayAble(false);
        banner.setAdapter(new BGABanner.Adapter<ImageView, HomeBean.HomeContentBean.TopBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBean.HomeContentBean.TopBean data, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerInside();
                Glide.with(getActivity()).asDrawable().load(data.getImage()).apply(options).into(itemView);
            }
        });
        banner2.setAdapter(new BGABanner.Adapter<ImageView, HomeBean.HomeContentBean.MiddelBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBean.HomeContentBean.MiddelBean data, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerInside();
                Glide.with(getActivity()).asDrawable().load(data.getImage()).apply(options).into(itemView);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, HomeBean.HomeContentBean.TopBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBean.HomeContentBean.TopBean model, int position) {
                // bannerType picks the target. "1" opens a category by eventId, "2" opens a
                // product detail by productId, and "3" opens a web page at the banner link with
                // the stored token added as a query. Any other value does nothing.
                switch (model.getBannerType()) {
                    case "1":
                        startActivity(new Intent(getActivity(), ClassifyActivity.class)
                                .putExtra("type", 1)
                                .putExtra("eventId", topList.get(position).getEventId()));
                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), GoodDetailActivity.class)
                                .putExtra("id", topList.get(position).getProductId()));
                        break;
                    case "3":
                        startActivity(new Intent(getActivity(), MineWebActivity.class)
                                .putExtra("title", model.getTitle())
                                .putExtra("url", model.getBannerLink() + "?token=" + Storge.getInstanced(getActivity()).getToken()));
                        break;
                }
            }
        });
        banner2.setDelegate(new BGABanner.Delegate<ImageView, HomeBean.HomeContentBean.MiddelBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBean.HomeContentBean.MiddelBean model, int position) {
                // Uses the same routing as the top banner, but reads the ids from middleList.
                switch (model.getBannerType()) {
                    case "1":
                        startActivity(new Intent(getActivity(), ClassifyActivity.class)
                                .putExtra("type", 1)
                                .putExtra("eventId", middleList.get(position).getEventId()));
                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), GoodDetailActivity.class)
                                .putExtra("id", middleList.get(position).getProductId()));
                        break;
                    case "3":
                        startActivity(new Intent(getActivity(), MineWebActivity.class)
                                .putExtra("title", model.getTitle())
                                .putExtra("url", model.getBannerLink() + "?token=" + Storge.getInstanced(getActivity()).getToken()));
                        break;
                }
            }
        });
    }

    /**
     * Ends whichever indicator is active, either the pull-to-refresh spinner or the load-more
     * footer. Every request outcome calls it except home success, which hands off to getContent
     * instead.
     */
    private void dataComplete() {
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
        if (adapter != null && adapter.isLoading())
            adapter.loadMoreComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Each of the five fixed tiles opens the category screen with type 1 and its own fixed
        // eventId.
        switch (v.getId()) {
            case R.id.layout_pic1:
                startActivity(new Intent(getActivity(), ClassifyActivity.class).putExtra("type", 1).putExtra("eventId", "8"));
                break;
            case R.id.layout_pic2:
                startActivity(new Intent(getActivity(), ClassifyActivity.class).putExtra("type", 1).putExtra("eventId", "9"));
                break;
            case R.id.layout_pic3:
                startActivity(new Intent(getActivity(), ClassifyActivity.class).putExtra("type", 1).putExtra("eventId", "10"));
                break;
            case R.id.layout_pic4:
                startActivity(new Intent(getActivity(), ClassifyActivity.class).putExtra("type", 1).putExtra("eventId", "11"));
                break;
            case R.id.layout_pic5:
                startActivity(new Intent(getActivity(), ClassifyActivity.class).putExtra("type", 1).putExtra("eventId", "12"));
                break;
        }
    }


    @Override
    public void onItemClickListener(MarqueeFactory.ViewHolder<View, HomeBean.HomeContentBean.ToplineBean> holder) {
        // Routes a tapped headline the same way as the banners, reading ids, title and link from
        // the item's data.
        switch (holder.data.getBannerType()) {
            case "1":
                startActivity(new Intent(getActivity(), ClassifyActivity.class)
                        .putExtra("type", 1)
                        .putExtra("eventId", holder.data.getEventId()));
                break;
            case "2":
                startActivity(new Intent(getActivity(), GoodDetailActivity.class)
                        .putExtra("id", holder.data.getProductId()));
                break;
            case "3":
                startActivity(new Intent(getActivity(), MineWebActivity.class)
                        .putExtra("title", holder.data.getTitle())
                        .putExtra("url", holder.data.getBannerLink() + "?token=" + Storge.getInstanced(getActivity()).getToken()));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the next product response replace the list. getDatas reloads
        // the header first and then requests products.
        page = 1;
        getDatas();
    }
}
