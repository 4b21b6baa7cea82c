package com.selvino.underworld.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selvino.underworld.model.UserBean.MineListBean.DataBean.RecordsBean;
import com.selvino.underworld.view.mine.adapter.MineListAdapter;

/**
 * The articles of one type (extra "type": new_guid, world_rule or official_notice) under the
 * extra "title"; a tap opens the article's page.
 */
public class MineListActivity extends MineListBase<RecordsBean> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params.put("type", getIntent().getStringExtra("type"));
        init(getIntent().getStringExtra("title"), "articles", RecordsBean.class, new MineListAdapter(list));
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, MineWebActivity.class)
                .putExtra("title", list.get(position).getTitle()).putExtra("url", list.get(position).getUrl())));
    }
}
