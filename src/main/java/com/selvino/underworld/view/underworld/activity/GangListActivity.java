/*
 * Shows a paged list of gangs from the server, with pull-to-refresh and load-more on scroll. The
 * `page` field is the shared state: refresh resets it to 1, load-more bumps it before calling
 * getDatas, and getDatas' callback reads it to choose between replacing and appending rows and to
 * detect the last page. On error during load-more the bump is undone so a retry asks for the same
 * page. Tapping a row opens the gang's details by id; tapping a child view in a row joins that
 * gang if the user is logged in, otherwise it opens login selection.
 */
package com.selvino.underworld.view.underworld.activity;

import android.content.Intent;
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
import com.selvino.underworld.okgo.dialogCallback;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.main.activity.BaseActivity;
import com.selvino.underworld.view.mine.activity.LoginSelectActivity;
import com.selvino.underworld.view.underworld.adapter.GangListAdapter;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class GangListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrFrameLayout)
    SwipeRefreshLayout ptrFrameLayout;
    @BindView(R.id.tv_no_text)
    TextView tvNoText;
    @BindView(R.id.layout_no)
    FrameLayout layoutNo;
    private GangListAdapter adapter;
    /**
     * Rows shown by the adapter; on page 1 this field is replaced by the server's list and handed
     * to setNewData, so the click listeners' list.get(position) reads the same list the adapter
     * holds.
     */
    private List<UnderworldBean.UWGangListBean.PageBean.ListBean> list = new ArrayList<>();
    /**
     * One-based page number sent to the server; refresh sets it to 1 and load-more increments it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gang_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ptrFrameLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The launching intent's "type" extra goes to the adapter and is forwarded again to the
        // search screen; getStringExtra gives null if it was not set.
        recyclerView.setAdapter(adapter = new GangListAdapter(list, getIntent().getStringExtra("type")));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; if the request fails, onError decrements it
                // again while the adapter is still in loading state.
                page++;
                getDatas();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(GangListActivity.this, GangDetailsActivity.class)
                        .putExtra("id", list.get(position).getId()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Joining needs a session, so a logged-out tap goes to login selection instead of
                // sending the request.
                if (Storge.getInstanced(GangListActivity.this).isLogin()) {
                    joinGang(list.get(position).getId());
                } else {
                    startActivity(new Intent(GangListActivity.this, LoginSelectActivity.class));
                }
            }
        });
        getDatas();
    }

    //加入帮派
    private void joinGang(String id) {
        // The gang id is appended as the last path segment of a GET request.
        OkGo.get("http://api.gangapp.example/app/organization/joinOrganization/" + id)
                .execute(new dialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A body that is not JSON or lacks "code" or "msg" throws inside this try,
                        // and the exception is only printed, so no toast appears.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                ToastUtil.showShort(GangListActivity.this, jsonObject.getString("msg"));
                            } else {
                                ToastUtil.showShort(GangListActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void getDatas() {
        HashMap<String, String> params = new HashMap<>();
        // The page is sent as a string query parameter, e.g. "3" on the third load.
        params.put("page", page + "");

        OkGoUtils.get(this, "http://api.gangapp.example/app/organization/list", params)
                .setCallBack(new OkGoUtils.CallbackListener() {
                    @Override
                    public void onSuccess(String s) {
                        UnderworldBean.UWGangListBean uwGangListBean = new Gson().fromJson(s, UnderworldBean.UWGangListBean.class);
                        // Page 1 (first load or refresh) replaces everything shown; later pages
                        // are appended after the existing rows.
                        if (page == 1) {
                            list = uwGangListBean.getPage().getList();
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(uwGangListBean.getPage().getList());
                        }
                        // Treats each page as 10 rows: with totalCount 25, page 2 gives 20 < 25
                        // and more can load, page 3 gives 30 ≥ 25 and the footer switches to "no
                        // more data".
                        if (page * 10 >= uwGangListBean.getPage().getTotalCount()) {
                            adapter.loadMoreEnd();
                        }
                        dataComplete();
                    }

                    @Override
                    public void onError(String s) {
                        // isLoading is true only for a load-more request, so a failed refresh
                        // leaves page at 1 and shows no load-more failure.
                        if (adapter.isLoading()) {
                            page--;
                            adapter.loadMoreFail();
                        }
                        dataComplete();
                    }
                });
    }


    /**
     * Called after both success and error so neither the refresh spinner nor the load-more footer
     * stays active.
     */
    private void dataComplete() {
        if (ptrFrameLayout.isRefreshing()) ptrFrameLayout.setRefreshing(false);
        if (adapter != null && adapter.isLoading()) adapter.loadMoreComplete();
    }

    /**
     * Back closes the screen; find opens the search screen with the same "type" extra.
     */
    @OnClick({R.id.iv_back, R.id.tv_find})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_find:
                startActivity(new Intent(this, FindOrgActivity.class)
                        .putExtra("type", getIntent().getStringExtra("type")));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback replace the list and re-enables paging from
        // the start.
        page = 1;
        getDatas();
    }

}
