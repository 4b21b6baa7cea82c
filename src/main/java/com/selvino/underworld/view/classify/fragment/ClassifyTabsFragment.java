/*
 * Shows one category's subcategory list with swipe-to-refresh. newInstance packs the category id
 * and a position into the arguments, onCreateView reads them back and binds the views, and
 * onViewCreated sets up the list and starts the first fetch. Every fetch, whether from setup or
 * from a swipe, requests the subcategory endpoint for the id and parses the reply with Gson. It
 * then replaces both the list field and the adapter data, shows or hides the empty-state layout,
 * and ends the refresh spinner.
 */
package com.selvino.underworld.view.classify.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvino.underworld.R;
import com.selvino.underworld.model.ClassifyBean;
import com.selvino.underworld.view.main.adapter.ClassifyTabsAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ClassifyTabsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrFrameLayout)
    SwipeRefreshLayout ptrFrameLayout;
    @BindView(R.id.layout_no)
    FrameLayout layoutNo;
    private ClassifyTabsAdapter adapter;
    private String id = "";
    private int position;
    private int page = 1;

    /**
     * Arguments survive fragment re-creation, which is why the id and position go into a Bundle
     * rather than straight into fields; onCreateView reads them back under the same keys.
     */
    public static ClassifyTabsFragment newInstance(int position, String id) {
        ClassifyTabsFragment fragment = new ClassifyTabsFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recyclerview, container, false);
        // getArguments() is only filled by newInstance, so a fragment built another way has no
        // Bundle to read here.
        id = getArguments().getString("id");
        position = getArguments().getInt("position");
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        ptrFrameLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new ClassifyTabsAdapter(list, id);
        recyclerView.setAdapter(adapter);
        getDatas();
    }

    /**
     * Initialised at construction, so it already holds an empty list when initView hands it to the
     * adapter, before the first response arrives.
     */
    private List<ClassifyBean.Classify2.ListBean> list = new ArrayList<>();

    private void getDatas() {
        OkGo.get("http://api.shop.example/tjh/subcategory/list/" + id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                ClassifyBean.Classify2 classify = gson.fromJson(s, ClassifyBean.Classify2.class);
                // The assignment makes the field and the adapter share the parsed list. A null
                // list falls to the else branch and hides the empty-state view, while an empty one
                // shows it.
                adapter.setNewData(list = classify.getList());
                if (list != null && list.size() < 1) {
                    layoutNo.setVisibility(View.VISIBLE);
                } else {
                    layoutNo.setVisibility(View.GONE);
                }

                // The first load is not started by a swipe, so the spinner is only stopped when
                // one is actually showing.
                if (ptrFrameLayout.isRefreshing()) {
                    ptrFrameLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ptrFrameLayout.setRefreshing(false);
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        getDatas();
    }
}
