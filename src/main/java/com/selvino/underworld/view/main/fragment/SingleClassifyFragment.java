/*
 * Shows top-level categories as a vertical tab list and, for the selected one, a list of
 * subcategory groups loaded by its id. initView wires the views and fetches the categories; on
 * success the tabs are rebuilt and one is selected, and a tab selection runs onTabSelected, which
 * clears the list and requests that category's groups through getDatas. The id field connects
 * these steps and lets late replies for a previously selected category be dropped. Pull-to-refresh
 * and taps on the empty-state layout both go through reload, which fetches again whichever level
 * is still missing.
 */
package com.selvino.underworld.view.main.fragment;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvino.underworld.R;
import com.selvino.underworld.model.ClassifyBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.StatusBarUtils;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.view.main.activity.FindActivity;
import com.selvino.underworld.view.main.adapter.ClassifyTabsAdapter;
import com.selvino.underworld.view.mine.activity.LoginSelectActivity;
import com.selvino.underworld.view.mine.activity.MessageActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import q.rorbin.verticaltablayout.VerticalTabLayout;

/**
 * 分类：左边一列顶级分类，右边是选中分类下的各组子分类。
 */
public class SingleClassifyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        VerticalTabLayout.OnTabSelectedListener {
    @BindView(R.id.tablayout)
    VerticalTabLayout tablayout;
    @BindView(R.id.layout_top_status)
    RelativeLayout layoutTopStatus;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrFrameLayout)
    SwipeRefreshLayout ptrFrameLayout;
    @BindView(R.id.tv_no_text)
    TextView tvNoText;
    @BindView(R.id.layout_no)
    FrameLayout layoutNo;

    /**
     * Top-level categories in tab order; index i matches tab i, and onTabSelected relies on that.
     */
    private List<ClassifyBean.CategoryBean.DataBean> tList = new ArrayList<>();
    /**
     * Groups for the current category; each load and each tab change replaces the list rather than
     * appending to it.
     */
    private List<ClassifyBean.Classify2.ListBean> list = new ArrayList<>();
    private ClassifyTabsAdapter adapter;
    //当前选中的顶级分类
    private String id = "";

    public static SingleClassifyFragment newInstance() {
        return new SingleClassifyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_single_classify, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // The top bar is sized to the status bar height so the content starts below it.
        ViewGroup.LayoutParams layoutParams = layoutTopStatus.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBar(getActivity());
        layoutTopStatus.setLayoutParams(layoutParams);

        ptrFrameLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the empty list and the initial id; onTabSelected later hands it
        // the new id and list.
        adapter = new ClassifyTabsAdapter(list, id);
        recyclerView.setAdapter(adapter);
        tablayout.addOnTabSelectedListener(this);
        getCategories();
    }

    /**
     * 顶级分类（首页分类标签用的同一个列表），加载后选中原来的分类，没有则选第一个
     */
    private void getCategories() {
        HashMap<String, String> map = new HashMap<>();
        OkGoUtils.get(getActivity(), "http://api.shop.example/tjh/category/list", map).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String body) {
                // Replies that arrive after the fragment is detached or its views are unbound are
                // dropped, since the views below would no longer be usable.
                if (!isAdded() || tablayout == null) {
                    return;
                }
                try {
                    ClassifyBean.CategoryBean bean = new Gson().fromJson(body, ClassifyBean.CategoryBean.class);
                    // A null data field counts as an empty category list; a parse failure keeps
                    // the previous tList and shows the retry state.
                    tList = bean.getData() == null ? new ArrayList<ClassifyBean.CategoryBean.DataBean>() : bean.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    showNo("加载失败，点击重试");
                    return;
                }
                tablayout.removeAllTabs();
                // Defaults to the first tab, but if the previously selected id is still in the
                // list, its index is used instead. Example: with id "12" and categories with ids
                // 10, 12 and 15, position ends at 1.
                int position = 0;
                for (int i = 0; i < tList.size(); i++) {
                    tablayout.addTab(tList.get(i).getName());
                    if (id.equals(tList.get(i).getId())) {
                        position = i;
                    }
                }
                // With no categories, id and the group list are cleared, so the adapter shows
                // nothing and the next reload fetches the categories again.
                if (tList.isEmpty()) {
                    id = "";
                    adapter.setNewData(list = new ArrayList<>());
                    showNo("暂无分类");
                } else {
                    // Restores the selection chosen above; what a selection does is handled in
                    // onTabSelected.
                    tablayout.setTabSelected(position);
                }
            }

            @Override
            public void onError(String msg) {
                if (!isAdded() || tablayout == null) {
                    return;
                }
                // When tabs are already shown, a failed refresh only stops the spinner and keeps
                // the current tabs; the retry view appears only when there are no categories yet.
                if (tList.isEmpty()) {
                    showNo("加载失败，点击重试");
                } else {
                    stopRefresh();
                }
            }
        });
    }

    /**
     * 当前分类下的各组子分类
     */
    private void getDatas() {
        // Captures the category this request is for; if another tab is picked before the reply
        // arrives, cid no longer equals id and the reply is ignored. Example: select A, then B,
        // and A's late reply sees cid A against id B and returns.
        final String cid = id;
        OkGo.get("http://api.shop.example/tjh/subcategory/list/" + cid).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!isAdded() || recyclerView == null || !cid.equals(id)) {
                    return;
                }
                try {
                    ClassifyBean.Classify2 classify = new Gson().fromJson(s, ClassifyBean.Classify2.class);
                    // A null list field counts as no groups; a parse failure leaves the earlier
                    // list in place and shows the retry view.
                    list = classify.getList() == null ? new ArrayList<ClassifyBean.Classify2.ListBean>() : classify.getList();
                } catch (Exception e) {
                    e.printStackTrace();
                    showNo("加载失败，点击重试");
                    return;
                }
                adapter.setNewData(list);
                // An empty result shows the "暂无分类" message; otherwise the list replaces the empty
                // state and the spinner stops.
                if (list.size() < 1) {
                    showNo("暂无分类");
                } else {
                    layoutNo.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    stopRefresh();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (!isAdded() || recyclerView == null || !cid.equals(id)) {
                    return;
                }
                // A failed refresh keeps whatever groups are already shown; the retry view appears
                // only when nothing has been loaded.
                if (list.isEmpty()) {
                    showNo("加载失败，点击重试");
                } else {
                    stopRefresh();
                }
            }
        });
    }

    /**
     * Swaps the list for the message layout and stops the spinner, so every path that calls it
     * ends with refreshing off.
     */
    private void showNo(String text) {
        tvNoText.setText(text);
        recyclerView.setVisibility(View.GONE);
        layoutNo.setVisibility(View.VISIBLE);
        stopRefresh();
    }

    private void stopRefresh() {
        if (ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.setRefreshing(false);
        }
    }

    /**
     * 分类列表没拿到就重新拿分类，否则重新加载当前分类
     */
    private void reload() {
        // Fetches the categories again when none are loaded; otherwise it reloads only the current
        // category's groups, so pulling on a working screen never rebuilds the tabs.
        if (tList.isEmpty()) {
            getCategories();
        } else {
            getDatas();
        }
    }

    @Override
    public void onTabSelected(VerticalTabLayout.TabView tab, int position) {
        // position indexes tList, which matches tab order because the tabs were added from tList
        // in the same order.
        id = tList.get(position).getId();
        adapter.setId(id);
        // Clears the previous category's groups at once and shows the spinner while getDatas runs,
        // so old groups never appear under the new tab.
        adapter.setNewData(list = new ArrayList<>());
        layoutNo.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        ptrFrameLayout.setRefreshing(true);
        getDatas();
    }

    @Override
    public void onTabReselected(VerticalTabLayout.TabView tab, int position) {
        // Tapping the current tab again scrolls the group list back to the top without reloading.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @OnClick({R.id.layout_no, R.id.tv_find, R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_no:
                // The empty-state layout works as a retry button, showing the spinner before it
                // reloads.
                ptrFrameLayout.setRefreshing(true);
                reload();
                break;
            case R.id.tv_find:
                startActivity(new Intent(getActivity(), FindActivity.class));
                break;
            case R.id.iv_message:
                // Messages need a login, so logged-out users are sent to the login selection
                // screen instead.
                if (Storge.getInstanced(getActivity()).isLogin()) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginSelectActivity.class));
                }
                break;
        }
    }
}
