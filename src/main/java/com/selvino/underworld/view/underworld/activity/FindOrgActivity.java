/*
 * Searches gangs by a typed keyword, lists the hits and lets the user open a gang or join it. A
 * successful join reruns the same search so the rows match the new state. The search can start
 * from the button or the keyboard action, and both go through find, which holds the only empty
 * check.
 */
package com.selvino.underworld.view.underworld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnderworldBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.main.activity.BaseActivity;
import com.selvino.underworld.view.underworld.adapter.GangFindAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gangs whose name holds the keyword or whose id it is; "type" "1" (already in a gang) hides join.
 */
public class FindOrgActivity extends BaseActivity {
    /**
     * Each search result replaces this field wholesale; the click handlers read it when tapped, so
     * they index the latest result rather than the list the adapter was built with.
     */
    private List<UnderworldBean.FindGangBean.PageBean> list = new ArrayList<>();
    private GangFindAdapter adapter;
    private EditText etFind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_org);
        etFind = findViewById(R.id.et_find);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new GangFindAdapter(list, getIntent().getStringExtra("type")));
        adapter.setOnItemClickListener((a, view, position) ->
                startActivity(new Intent(this, GangDetailsActivity.class).putExtra("id", list.get(position).getId())));
        adapter.setOnItemChildClickListener((a, view, position) ->
                GangDetailsActivity.join(this, list.get(position).getId(), this::find));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_find).setOnClickListener(v -> find());
        etFind.setOnEditorActionListener((v, actionId, event) -> {
            find();
            // Returning true marks the editor action as handled, so any keyboard action starts a
            // search.
            return true;
        });
    }

    private void find() {
        String key = etFind.getText().toString().trim();
        if (key.isEmpty()) {
            ToastUtil.showShort(this, "请输入帮派名称或ID");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", key);
        OkGoUtils.get(this, GangDetailsActivity.API + "search", params).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String body) {
                list = new Gson().fromJson(body, UnderworldBean.FindGangBean.class).getPage();
                adapter.setNewData(list);
                // The empty-state view shows only when the search returned no gangs, and a later
                // nonempty result hides it again.
                findViewById(R.id.layout_no).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
