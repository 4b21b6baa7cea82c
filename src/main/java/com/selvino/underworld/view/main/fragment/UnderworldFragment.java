/*
 * Fragment for the gang home screen: a banner, a scrolling notice line, a paged row of activity
 * images and a gang list, all filled from one index request. initView sets up the widgets with
 * empty lists and then calls getDatas. getDatas runs again on pull-to-refresh and whenever a
 * LoginEvent arrives over EventBus; the fragment registers for events in onCreateView and
 * unregisters in onDestroyView. Each response replaces the lists and also sets the create-gang
 * button label, org_id and gang_type. onViewClicked reads these values later to pick which screen
 * to open.
 */
package com.selvino.underworld.view.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.google.gson.Gson;
import com.selvino.underworld.Event.LoginEvent;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnderworldBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.okgo.dialogCallback;
import com.selvino.underworld.utils.LazyScrollView;
import com.selvino.underworld.utils.ScaleInTransformer;
import com.selvino.underworld.utils.StatusBarUtils;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.main.adapter.UnderworldMarqueeAdapter;
import com.selvino.underworld.view.mine.activity.LoginSelectActivity;
import com.selvino.underworld.view.mine.activity.MessageActivity;
import com.selvino.underworld.view.mine.activity.MineWebActivity;
import com.selvino.underworld.view.mine.activity.UpgradeActivity;
import com.selvino.underworld.view.underworld.activity.CreateGangActivity;
import com.selvino.underworld.view.underworld.activity.FindOrgActivity;
import com.selvino.underworld.view.underworld.activity.GangDetailsActivity;
import com.selvino.underworld.view.underworld.activity.GangListActivity;
import com.selvino.underworld.view.underworld.adapter.GangIndexAdapter;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The fragment is passed as the banner's item filler, the marquee's click listener and the refresh
 * listener, so those callbacks are its own methods below.
 */
public class UnderworldFragment extends Fragment implements BGABanner.Adapter<ImageView, UnderworldBean.UWIndexBean.TopBean>,
        MarqueeFactory.OnItemClickListener<View, UnderworldBean.UWIndexBean.NoticeBean>, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_background)
    ImageView iv_background;

    //广播字幕官方公告
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    /**
     * Replaced by each response and handed to the marquee adapter.
     */
    private List<UnderworldBean.UWIndexBean.NoticeBean> nList = new ArrayList<>();
    private UnderworldMarqueeAdapter uwAdapter;

    //活动展示图
    @BindView(R.id.id_viewpager)
    ViewPager mViewPager;
    private PagerAdapter mAdapter;
    /**
     * Backs MyViewPagerAdapter. Each load replaces the whole list, and initViewPager then installs
     * a new adapter so the page count matches the new size.
     */
    private List<UnderworldBean.UWIndexBean.MiddleBean> mList = new ArrayList<>();
    /**
     * Index used by the previous and next buttons; it is read back from the pager on every click,
     * so it only follows the pager.
     */
    private int page = 0;

    //banner
    @BindView(R.id.banner)
    BGABanner banner;
    private List<UnderworldBean.UWIndexBean.TopBean> bannerList = new ArrayList<>();

    //帮派列表
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Reassigned from each response and passed to adapter.setNewData. The click handlers index
     * into it by position, so it must stay the same list the adapter shows.
     */
    private List<UnderworldBean.UWIndexBean.DataBean> list = new ArrayList<>();
    private GangIndexAdapter adapter;

    @BindView(R.id.layout_top_status)
    RelativeLayout layoutTopStatus;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.btn_create_gang)
    Button btnCreateGang;
    @BindView(R.id.ptrFrameLayout)
    SwipeRefreshLayout ptrFrameLayout;
    @BindView(R.id.scrollView)
    LazyScrollView scrollView;

    /**
     * Stays "0" until a response reports a non-"0" assorgid; used as the id when opening the
     * user's own gang.
     */
    private String org_id = "0";
    /**
     * Becomes "1" once the user's org is not "0". No code shown here sets it back within this
     * instance. It is passed to the list and find screens and to the adapter.
     */
    private String gang_type = "0";
    @BindView(R.id.layout_title)
    LinearLayout layout_title;


    /**
     * 是否初始化完成
     */
    private boolean isViewCreated = false;
    /**
     * 是否加载完毕
     */
    private boolean isLoad = false;

    public static UnderworldFragment newInstance() {
        return new UnderworldFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_underworld, container, false);
        // Registration is paired with onDestroyView, so events reach the fragment only while it
        // has a view.
        EventBus.getDefault().register(this);
        // Must run before onViewCreated calls initView, since initView uses every bound field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * 登录后重新加载数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Runs on the main thread because getDatas touches views from its callbacks.
        getDatas();
    }

    private void initView() {
        ptrFrameLayout.setOnRefreshListener(this);
        // The casts assume both strips sit in a LinearLayout. Each strip is given the status bar
        // height so the content below clears the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutTopStatus.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBar(getActivity());
        layoutTopStatus.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutTop.getLayoutParams();
        layoutParams1.height = StatusBarUtils.getStatusBar(getActivity());
        layoutTop.setLayoutParams(layoutParams1);

        // The banner starts with the empty list and is refilled in getDatas.
        banner.setAutoPlayAble(false);
        banner.setAdapter(this);
        banner.setData(bannerList, null);

        uwAdapter = new UnderworldMarqueeAdapter(getActivity());
        marqueeView.setMarqueeFactory(uwAdapter);
        // Flipping starts before any notices exist; setData in getDatas supplies them later.
        marqueeView.startFlipping();
        uwAdapter.setOnItemClickListener(this);

        initViewPager();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list moves with the outer LazyScrollView instead of
        // scrolling inside it.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new GangIndexAdapter(list);
        recyclerView.setAdapter(adapter);
        scrollView.setOnScrollListener(new LazyScrollView.OnScrollListener() {
            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrolling() {

            }

            @Override
            public void onScrollChanged(int l, int scrollY, int oldl, int oldt) {
                // Fades the title bar in over the first 200 px of scroll. For example, scrollY 100
                // gives a scale of 0.5 and an alpha of 127.5, which becomes 127 after the cast.
                // Above 200 the bar is fully opaque.
                if (scrollY == 0) {
                    layout_title.setBackgroundColor(Color.argb(0, 250, 250, 250));
                } else if (scrollY > 0 && scrollY <= 200) {
                    float scale = (float) scrollY / 200;
                    float alpha = (255 * scale);
                    // 只是layout背景透明
                    layout_title.setBackgroundColor(Color.argb((int) alpha, 250, 250, 250));
                } else {
                    layout_title.setBackgroundColor(Color.argb(255, 250, 250, 250));
                }
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GangDetailsActivity.class).putExtra("id", list.get(position).getId()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Joining needs a login; otherwise the login picker opens instead.
                if (Storge.getInstanced(getActivity()).isLogin()) {
                    joinGang(list.get(position).getId());
                } else {
                    startActivity(new Intent(getActivity(), LoginSelectActivity.class));
                }
            }
        });
        getDatas();
    }

    private void joinGang(String id) {
        // The server's msg field is shown as a toast; a body that fails to parse is only printed.
        OkGo.get("http://api.underworld.example/app/organization/joinOrganization/" + id).execute(new dialogCallback(getActivity()) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        ToastUtil.showShort(getActivity(), jsonObject.getString("msg"));
                    } else {
                        ToastUtil.showShort(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    private void initViewPager() {
        // 20 px between pages. The offscreen limit keeps up to three pages on each side of the
        // current one alive.
        mViewPager.setPageMargin(20); //设置page间间距
        mViewPager.setOffscreenPageLimit(3);
        mAdapter = new MyViewPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        //设置切换动画
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
        //拖动ViewPager时禁用下拉刷新，松开后恢复
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ptrFrameLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ptrFrameLayout.setEnabled(false);
                        break;
                    default:
                        break;
                }
                // Returning false lets the ViewPager still handle the drag itself.
                return false;
            }

        });
        // With more than one page the pager opens on the second page. On the first call mList is
        // still empty, so this runs only after a load.
        if (mList.size() > 1) {
            mViewPager.setCurrentItem(page = 1);
        }
    }

    private void getDatas() {
        // The index request sends no parameters.
        HashMap map = new HashMap<>();
        OkGoUtils.get(getActivity(), "http://api.underworld.example/app/organization/index/", map).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String s) {
                UnderworldBean.UWIndexBean uwIndexBean = new Gson().fromJson(s, UnderworldBean.UWIndexBean.class);
                // bannerList is reassigned and the same list is given to the banner.
                banner.setData(bannerList = uwIndexBean.getTop(), null);
                mList = uwIndexBean.getMiddle();
                // Rebuilds the pager adapter and its listeners for the new mList.
                initViewPager();
                uwAdapter.setData(nList = uwIndexBean.getNotice());
                list = uwIndexBean.getData();
                adapter.setNewData(list);
                // The label chosen here is what btn_create_gang's click later switches on. A user
                // without ass gets the become-leader label. With ass, an assorgid of "0" gives the
                // create label; any other value gives the my-gang label and stores org_id.
                if (uwIndexBean.getUser().getAss()) {
                    if (uwIndexBean.getUser().getAssorgid().equals("0")) {
                        btnCreateGang.setText("创建帮派");
                    } else {
                        org_id = uwIndexBean.getUser().getAssorgid();
                        btnCreateGang.setText("我的帮派");
                    }
                } else {
                    btnCreateGang.setText("成为帮主");
                }
                if (!uwIndexBean.getUser().getOrg().equals("0")) {
                    gang_type = "1";
                    adapter.setType(gang_type);
                }
                // The spinner is stopped on both success and error, so a pull-to-refresh never
                // stays stuck.
                if (ptrFrameLayout.isRefreshing()) {
                    ptrFrameLayout.setRefreshing(false);
                }

            }

            @Override
            public void onError(String s) {
                if (ptrFrameLayout.isRefreshing()) {
                    ptrFrameLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.iv_message,
            R.id.iv_previous, R.id.iv_next,
            R.id.btn_more_gang, R.id.btn_create_gang, R.id.tv_find})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.iv_previous:
                // Moves back one page unless already at index 0.
                page = mViewPager.getCurrentItem();
                if (page > 0) {
                    mViewPager.setCurrentItem(--page);
                }
                break;
            case R.id.iv_next:
                page = mViewPager.getCurrentItem();
                // With three pages the last index is 2, so at 2 nothing happens.
                if (page < mList.size() - 1) {
                    mViewPager.setCurrentItem(++page);
                }
                break;
            case R.id.btn_more_gang:
                startActivity(new Intent(getActivity(), GangListActivity.class).putExtra("type", gang_type));
                break;
            case R.id.btn_create_gang:
                if (Storge.getInstanced(getActivity()).isLogin()) {
                    // Dispatches on the label text set in getDatas; a label matching none of the
                    // three cases opens nothing.
                    switch (btnCreateGang.getText().toString()) {
                        case "成为帮主":
                            startActivity(new Intent(getActivity(), UpgradeActivity.class));
                            break;
                        case "创建帮派":
                            startActivity(new Intent(getActivity(), CreateGangActivity.class));
                            break;
                        case "我的帮派":
                            startActivity(new Intent(getActivity(), GangDetailsActivity.class).putExtra("id", org_id));
                            break;
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginSelectActivity.class));
                }
                break;
            case R.id.tv_find:
                startActivity(new Intent(getActivity(), FindOrgActivity.class).putExtra("type", gang_type));
                break;
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, UnderworldBean.UWIndexBean.TopBean model, int position) {
        // Skips the memory cache and keeps the transformed image on disk; the same drawable serves
        // as placeholder and error image.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerInside()
                .placeholder(R.drawable.banner_underworld)
                .error(R.drawable.banner_underworld);

        Glide.with(getActivity())
                .asBitmap()
                .load(model.getImage())
                .apply(options)
                .into(itemView);
    }

    @Override
    public void onItemClickListener(MarqueeFactory.ViewHolder<View, UnderworldBean.UWIndexBean.NoticeBean> holder) {
        // A notice click only writes a log line.
        Log.d("TAG", "onItemClickListener: 点击公告");
    }

    @Override
    public void onRefresh() {
        getDatas();
    }

    public class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count follows mList, which is why a new adapter is installed after each
            // reassignment.
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key returned by instantiateItem is the view itself.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = new ImageView(getActivity());
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop();

            // Each page is a new ImageView, center-cropped to fill the page.
            Glide.with(getActivity()).asDrawable().load(mList.get(position).getImage()).apply(options).into((ImageView) view);

            // position is captured per page, so the click opens the web screen with that item's
            // title and link.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), MineWebActivity.class)
                            .putExtra("title", mList.get(position).getTitle()).putExtra("url", mList.get(position).getLinkurl()));
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
