/*
 * Subclasses call init from onCreate; it builds the screen, fixes the route and element type, and
 * fires the first load. Pull-to-refresh resets page to 1, and load-more increments page before
 * loading. The load callback chooses between replacing and appending, ends load-more on the last
 * page and toggles the empty view. done then stops both spinners.
 */
package com.selvino.underworld.view.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvino.underworld.R;
import com.selvino.underworld.okgo.OkGoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A paged list of the "my" area on activity_gang_members. The answer's data is either
 * {records, total, size} (page 1 replaces the rows, later pages are appended until page * size
 * reaches total) or a plain array (all rows at once).
 */
public abstract class MineListBase<T> extends MineBase implements SwipeRefreshLayout.OnRefreshListener {
    protected final List<T> list = new ArrayList<>();
    /**
     * Sent with every load. Extra entries must be put before init, since init fires the first
     * request.
     */
    protected final HashMap<String, String> params = new HashMap<>();
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * The page requested last, starting at 1. When the answer arrives, it decides between
     * replacing and appending.
     */
    private int page = 1;
    private String url;
    private Type type;
    private SwipeRefreshLayout refresh;

    protected void init(String title, String path, Class<T> cls, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        init(R.layout.activity_gang_members, title);
        url = API + path;
        // Builds List of cls at run time because T is erased, giving Gson the element type to
        // parse rows into.
        type = TypeToken.getParameterized(List.class, cls).getType();
        refresh = findViewById(R.id.ptrFrameLayout);
        refresh.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Assigned before the first load so the callback finds it.
        recyclerView.setAdapter(this.adapter = adapter);
        adapter.setOnLoadMoreListener(() -> {
            page++;
            load();
        }, recyclerView);
        load();
    }

    private void load() {
        params.put("page", String.valueOf(page));
        OkGoUtils.get(this, url, params).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String body) {
                JsonElement data = new JsonParser().parse(body).getAsJsonObject().get("data");
                JsonObject paged = data.isJsonArray() ? null : data.getAsJsonObject();
                // A plain-array data value is parsed whole; a paged value yields its records
                // array.
                List<T> rows = new Gson().fromJson(paged == null ? data : paged.get("records"), type);
                if (page == 1) {
                    list.clear();
                    list.addAll(rows);
                    adapter.setNewData(list);
                } else {
                    adapter.addData(rows);
                }
                // Ends load-more once page * size reaches total. For example, size 10 and total 25
                // end on page 3 (30 >= 25), not on page 2 (20).
                if (paged == null || page * paged.get("size").getAsInt() >= paged.get("total").getAsInt()) {
                    adapter.loadMoreEnd();
                }
                findViewById(R.id.layout_no).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                done();
            }

            @Override
            public void onError(String msg) {
                if (adapter.isLoading()) {
                    // A failed load-more steps page back, so the next attempt asks for the same
                    // page again.
                    page--;
                    adapter.loadMoreFail();
                }
                done();
            }
        });
    }

    private void done() {
        refresh.setRefreshing(false);
        if (adapter.isLoading()) adapter.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        page = 1;
        load();
    }
}
