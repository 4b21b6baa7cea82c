/*
 * Shows a paged, three-column grid of records fetched from a remote list endpoint, with a header
 * of three image buttons that open fixed web pages. onViewCreated calls initView, which wires
 * pull-to-refresh, the header, the adapter and its load-more and item-click listeners, then
 * fetches the first page. The page field is shared state: refresh resets it to 1, load-more
 * increments it, and getDatas reads it both to build the request and to decide whether to replace
 * or append results. Success and error callbacks both end in dataComplete, which stops whichever
 * progress indicator is running.
 */
package com.selvino.underworld.view.union.fragment;

import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnionBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.view.mine.activity.MineWebActivity;
import com.selvino.underworld.view.union.activity.UnionDetailActivity;
import com.selvino.underworld.view.union.adapter.UnionListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学院
 */
public class UnionListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreateView from the inflated fragment layout.
     */
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrFrameLayout)
    SwipeRefreshLayout ptrFrameLayout;
    @BindView(R.id.tv_no_text)
    TextView tvNoText;
    @BindView(R.id.layout_no)
    FrameLayout layoutNo;

    /**
     * Header image buttons, looked up by hand in initHeaderView because the header is inflated
     * separately from the bound layout.
     */
    private ImageView iv_new_user;
    private ImageView iv_content;
    private ImageView iv_raiders;


    /**
     * 1-based page index sent in the request path; refresh sets it to 1, load-more adds 1, and a
     * failed load-more takes it back.
     */
    private int page = 1;

    private UnionListAdapter adapter;

    /**
     * Records behind the grid; item clicks index into it by position, and a page 1 result replaces
     * it with the parsed records.
     */
    private List<UnionBean.UnionListBean.DataBean.RecordsBean> list = new ArrayList<>();

    public static UnionListFragment newInstance() {
        return new UnionListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container with attachToRoot false gives the view layout params from the
        // parent while leaving attachment to the fragment manager.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_union_list, container, false);
        // Binding must happen here, before initView runs in onViewCreated and uses the bound
        // views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        ptrFrameLayout.setOnRefreshListener(this);
        // Inflated with no parent, so the header is handed to the adapter as a standalone view.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_union_list, null);

        initHeaderView(header);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter is created before getDatas at the end of this method, since the network
        // callbacks use it.
        recyclerView.setAdapter(adapter = new UnionListAdapter(list));

        adapter.addHeaderView(header);

        // Load-more asks for the next page; because page is then above 1, getDatas appends the
        // result instead of replacing.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getDatas();
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped record's id as the "id" extra.
                startActivity(new Intent(getActivity(), UnionDetailActivity.class).putExtra("id", list.get(position).getId()));
            }
        });

        getDatas();

    }

    private void initHeaderView(View view) {
        iv_new_user = view.findViewById(R.id.iv_new_user);
        iv_content = view.findViewById(R.id.iv_content);
        iv_raiders = view.findViewById(R.id.iv_raiders);

        // Shared options for the three header images: memory cache is skipped, the decoded
        // resource is cached on disk, and each image is scaled to fit inside its view.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerInside();

        Glide.with(getActivity())
                .asDrawable()
                .load(R.drawable.union_new_user)
                .apply(options)
                .into(iv_new_user);

        Glide.with(getActivity())
                .asDrawable()
                .load(R.drawable.union_content)
                .apply(options)
                .into(iv_content);

        Glide.with(getActivity())
                .asDrawable()
                .load(R.drawable.union_raiders)
                .apply(options)
                .into(iv_raiders);

        iv_new_user.setOnClickListener(this);
        iv_content.setOnClickListener(this);
        iv_raiders.setOnClickListener(this);

    }

    /**
     * 获取学院列表数据
     */
    private void getDatas() {
        HashMap map = new HashMap<>();
        // The page number forms the last path segment of the request; the parameter map is sent
        // empty.
        OkGoUtils.get(getActivity(), "http://api.college.example/app/college/list/" + page, map).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String s) {
                UnionBean.UnionListBean unionListBean = new Gson().fromJson(s, UnionBean.UnionListBean.class);
                // Page 1, from the first load or a pull-to-refresh, replaces the shown data; any
                // later page is appended.
                if (page == 1) {
                    list = unionListBean.getData().getRecords();
                    adapter.setNewData(list);
                } else {
                    adapter.addData(unionListBean.getData().getRecords());
                }

                // 15 items per page
                if ((page * 15) >= unionListBean.getData().getTotal()) {
                    adapter.loadMoreEnd();
                }

                // A failed request ends the indicators in onError.
                dataComplete();
            }

            @Override
            public void onError(String s) {
                // isLoading is true only during a load-more, when page was already incremented, so
                // it is stepped back and a retry fetches the same page; a failed refresh leaves
                // page at 1.
                if (adapter.isLoading()) {
                    page--;
                    adapter.loadMoreFail();
                }
                dataComplete();
            }
        });
    }

    /**
     * 数据返回完毕，结束下拉刷新
     */
    private void dataComplete() {
        // Only stops the pull-to-refresh spinner if one is showing.
        if (ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.setRefreshing(false);
        }

        // Ends a running load-more so the adapter can accept the next one; the null check guards
        // against the adapter not being set yet.
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Resetting page makes getDatas replace the list instead of appending.
        page = 1;
        getDatas();
    }

    @Override
    public void onClick(View view) {
        // Each header image opens the in-app web screen with its own title and page address as
        // extras.
        switch (view.getId()) {
            case R.id.iv_new_user:
                startActivity(new Intent(getActivity(), MineWebActivity.class)
                        .putExtra("title", "新手必看")
                        .putExtra("url", "http://admin.college.example/index/index/article/id/8.html"));
                break;
            case R.id.iv_content:
                startActivity(new Intent(getActivity(), MineWebActivity.class)
                        .putExtra("title", "经验分享")
                        .putExtra("url", "http://admin.college.example/index/index/article/id/9.html"));
                break;
            case R.id.iv_raiders:
                startActivity(new Intent(getActivity(), MineWebActivity.class)
                        .putExtra("title", "高手进阶")
                        .putExtra("url", "http://admin.college.example/index/index/article/id/10.html"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
