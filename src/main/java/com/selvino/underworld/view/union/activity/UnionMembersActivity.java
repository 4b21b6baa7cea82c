/*
 * Lists the members of one union, page by page. The intent's id and the current page number form
 * the GET path. Page 1 replaces the adapter's data and later pages are appended. Pull-to-refresh
 * resets the page to 1, and reaching the end of the list increments it through the adapter's
 * load-more listener. Every response finishes in dataComplete, which stops whichever indicator is
 * running.
 */
package com.selvino.underworld.view.union.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnderworldBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.view.main.activity.BaseActivity;
import com.selvino.underworld.view.underworld.adapter.GangMembersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnionMembersActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ptrFrameLayout)
    SwipeRefreshLayout ptrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no)
    FrameLayout layoutNo;
    @BindView(R.id.tv_no_text)
    TextView tvNoText;

    private GangMembersAdapter adapter;
    /**
     * Starts empty. The first successful page-1 response replaces it with the response's records.
     */
    private List<UnderworldBean.GangMembersBean.DataBean.RecordsBean> list = new ArrayList<>();
    /**
     * Page numbers start at 1. The page is incremented before a load-more request and decremented
     * again if that request fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gang_members);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText("联盟成员");
        ptrFrameLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned inline so that the load-more listener and the callbacks below
        // can use it.
        recyclerView.setAdapter(adapter = new GangMembersAdapter(list));
        // The adapter calls this when the list scrolls to its end. It requests the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getDatas();
            }
        }, recyclerView);

        getDatas();
    }

    private void getDatas() {
        HashMap map = new HashMap<>();
        OkGoUtils.get(this, "http://api.service.example/app/college/getMembers/" + getIntent().getStringExtra("id") + "/" + page, map).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String data) {
                UnderworldBean.GangMembersBean gangMembersBean = new Gson().fromJson(data, UnderworldBean.GangMembersBean.class);
                if (page == 1) {
                    // Replaces the field with the response's list, and setNewData then gives that
                    // same list to the adapter.
                    list = gangMembersBean.getData().getRecords();
                    adapter.setNewData(list);
                } else {
                    adapter.addData(gangMembersBean.getData().getRecords());
                }
                // All pages loaded
                if (page * gangMembersBean.getData().getSize() >= gangMembersBean.getData().getTotal()) {
                    // For example, with a size of 10 and a total of 25, page 2 gives 20 < 25 and
                    // loading continues, while page 3 gives 30 ≥ 25 and load-more ends.
                    adapter.loadMoreEnd();
                }
                dataComplete();
            }

            @Override
            public void onError(String msg) {
                // Only a failed load-more rolls the page back, so the next attempt asks for the
                // same page. A failed refresh leaves the page at 1.
                if (adapter.isLoading()) {
                    page--;
                    adapter.loadMoreFail();
                }
                dataComplete();
            }
        });
    }

    /**
     * Runs after every response to stop whichever indicator is active, refresh or
     * load-more.
     */
    private void dataComplete() {
        if (ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.setRefreshing(false);
        }
        // loadMoreComplete is called only while a load-more is running, so a refresh response does
        // not change the load-more state.
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.iv_back, R.id.layout_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success branch replace the list instead of appending to it.
        page=1;
        getDatas();
    }
}
