/*
 * Shows recommended product posts page by page, with pull-to-refresh and load-more. Both paths
 * share page and getDatas: refresh sets page to 1 so the response replaces the list, and load-more
 * increments page first so the response is appended. A failed load-more steps page back, so the
 * next attempt asks for the same page.
 */
package com.selvino.underworld.view.union.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnionBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.view.union.adapter.GoodsRecAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学院推荐商品: paged posts, each with its product grid; the adapter opens products and sends likes.
 */
public class GoodsRecFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout ptrFrameLayout;
    private View layoutNo;
    private GoodsRecAdapter adapter;
    private List<UnionBean.GoodRecBean.DataBean.RecordsBean> list = new ArrayList<>();
    /**
     * One-based page index; it is baked into the request path, and its value when the response
     * arrives decides between replacing and appending.
     */
    private int page = 1;

    public static GoodsRecFragment newInstance() {
        return new GoodsRecFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ptrFrameLayout = view.findViewById(R.id.ptrFrameLayout);
        layoutNo = view.findViewById(R.id.layout_no);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ptrFrameLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new GoodsRecAdapter(list));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getDatas();
            }
        }, recyclerView);
        // The first load goes through onRefresh, so it starts from page 1 even when the fragment's
        // view is recreated.
        onRefresh();
        return view;
    }

    private void getDatas() {
        OkGoUtils.get(getActivity(), "http://api.college.example/app/college/recprod/" + page, new HashMap<String, String>()).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String s) {
                UnionBean.GoodRecBean.DataBean data = new Gson().fromJson(s, UnionBean.GoodRecBean.class).getData();
                if (page == 1) {
                    list = data.getRecords();
                    adapter.setNewData(list);
                } else {
                    adapter.addData(data.getRecords());
                }
                layoutNo.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // Paging ends once the fetched pages cover the total: with size 10 and total 25,
                // page 2 gives 20 and allows more, while page 3 gives 30 and ends loading.
                if (page * data.getSize() >= data.getTotal()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                ptrFrameLayout.setRefreshing(false);
            }

            @Override
            public void onError(String msg) {
                // Only a failed load-more rolls page back; a failed refresh leaves page at 1, and
                // the spinner is cleared either way.
                if (adapter.isLoading()) {
                    page--;
                    adapter.loadMoreFail();
                }
                ptrFrameLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getDatas();
    }
}
