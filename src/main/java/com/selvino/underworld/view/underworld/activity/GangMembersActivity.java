/*
 * Shows the members of one gang in pages, with pull-to-refresh and load-more on scroll. The gang
 * id comes from the launching intent's "id" extra, and it is put together with the page number in
 * the request path. The `page` field is shared state as in the gang list: refresh sets it to 1,
 * load-more increments it, and the callback uses it to replace or append rows. The end of the list
 * is computed from the page size and total that the response reports.
 */
package com.selvino.underworld.view.underworld.activity;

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

public class GangMembersActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    private GangMembersAdapter adapter;
    /**
     * One-based page number placed in the request path; rolled back on a failed load-more.
     */
    private int page = 1;
    /**
     * Rows shown by the adapter; replaced on page 1 and passed to setNewData.
     */
    private List<UnderworldBean.GangMembersBean.DataBean.RecordsBean> list = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrFrameLayout)
    SwipeRefreshLayout ptrFrameLayout;
    @BindView(R.id.tv_no_text)
    TextView tvNoText;
    @BindView(R.id.layout_no)
    FrameLayout layoutNo;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gang_members);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("帮派成员");

        ptrFrameLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new GangMembersAdapter(list));

        // Incremented before fetching; onError decrements it if the load-more fails, so the next
        // scroll retries the same page.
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
        HashMap<String, String> params = new HashMap<>();
        // The query map is empty because id and page travel in the path; a missing "id" extra
        // concatenates as the text "null".
        OkGoUtils.get(this, "http://api.gangapp.example/app/organization/getMembers/" + getIntent().getStringExtra("id") + "/" + page, params)
                .setCallBack(new OkGoUtils.CallbackListener() {
                    @Override
                    public void onSuccess(String s) {
                        UnderworldBean.GangMembersBean gangMembersBean = new Gson().fromJson(s, UnderworldBean.GangMembersBean.class);
                        // Page 1 replaces the list; later pages are appended to the rows already
                        // shown.
                        if (page == 1) {
                            list = gangMembersBean.getData().getRecords();
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(gangMembersBean.getData().getRecords());
                        }
                        // Uses the server's page size: with size 20 and total 45, page 2 gives 40
                        // < 45 and more can load, page 3 gives 60 ≥ 45 and loading ends.
                        if (page * gangMembersBean.getData().getSize() >=
                                gangMembersBean.getData().getTotal()) {
                            adapter.loadMoreEnd();
                        }
                        dataComplete();
                    }

                    @Override
                    public void onError(String s) {
                        // Only a load-more request is rolled back; a failed refresh just stops its
                        // spinner.
                        if (adapter.isLoading()) {
                            page--;
                            adapter.loadMoreFail();
                        }
                        dataComplete();
                    }
                });
    }


    /**
     * Runs on success and on error so the refresh spinner and the load-more footer always stop.
     */
    private void dataComplete() {
        if (ptrFrameLayout.isRefreshing()) ptrFrameLayout.setRefreshing(false);
        if (adapter != null && adapter.isLoading()) adapter.loadMoreComplete();
    }

    /**
     * layout_no is bound for clicks, but its case takes no action.
     */
    @OnClick({R.id.iv_back, R.id.layout_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.layout_no:
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getDatas();
    }

}
