/*
 * Lists the user's collected goods from the collects route through the shared paged list, and
 * opens the detail screen for a tapped row with the row's item id as the id extra.
 */
package com.selvino.underworld.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selvino.underworld.model.ClassifyBean.CollectListBean.DataBean.RecordsBean;
import com.selvino.underworld.view.classify.activity.GoodDetailActivity;
import com.selvino.underworld.view.union.adapter.CollectAdapter;

public class CollectActivity extends MineListBase<RecordsBean> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init("我的收藏", "collects", RecordsBean.class, new CollectAdapter(list));
        // The adapter field is assigned only inside init, so this listener has to be set after
        // init.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(
                new Intent(this, GoodDetailActivity.class).putExtra("id", list.get(position).getItemid())));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from the detail, where the good may have been uncollected
        onRefresh();
    }
}
