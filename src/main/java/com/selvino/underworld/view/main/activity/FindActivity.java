/*
 * Search entry screen: a keyboard search action or the search button sends the typed text to
 * FindResultActivity. Two four-column tag grids offer hot keywords and past searches, and a tap on
 * either does the same. Both grids load from one hot-key request, which also shows the history
 * section only when history exists. That request runs on start, when a FindHistoryEvent arrives on
 * the main thread through EventBus, and after clearing history succeeds; the registration made in
 * onCreate is undone in onDestroy.
 */
package com.selvino.underworld.view.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selvino.underworld.Event.FindHistoryEvent;
import com.selvino.underworld.R;
import com.selvino.underworld.model.GoodsBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.SpaceItemDecoration;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.main.adapter.FindTagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hRecyclerView)
    RecyclerView hRecyclerView;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.et_find)
    EditText etFind;
    @BindView(R.id.layout_history)
    LinearLayout layoutHistory;
    private FindTagAdapter adapter, hAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_activity);
        // Registering before the first request lets a FindHistoryEvent posted while this screen is
        // open trigger a reload. onDestroy unregisters so EventBus stops holding the finished
        // activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        etFind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning true consumes it,
                // while any other action returns false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input counts as empty, but a non-empty query is sent
                    // untrimmed.
                    if (TextUtils.isEmpty(etFind.getText().toString().trim())) {
                        ToastUtil.showShort(FindActivity.this, "请输入关键字");
                        return true;
                    } else {
                        startActivity(new Intent(FindActivity.this, FindResultActivity.class).putExtra("key", etFind.getText().toString()));
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // Toggling with HIDE_NOT_ALWAYS is how the keyboard is put away once the
                        // result screen has been launched.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        return true;
                    }
                }
                return false;
            }
        });

        // Both grids use four columns and the same item spacing, so hot tags and history look
        // alike.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new SpaceItemDecoration(10, 4));
        recyclerView.setAdapter(adapter = new FindTagAdapter(list));

        hRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        hRecyclerView.addItemDecoration(new SpaceItemDecoration(10, 4));
        hRecyclerView.setAdapter(hAdapter = new FindTagAdapter(hList));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the list field at click time, so after a reload the tapped position maps
                // into the replaced list rather than the initial empty one.
                startActivity(new Intent(FindActivity.this, FindResultActivity.class).putExtra("key", list.get(position)));
            }
        });
        hAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(FindActivity.this, FindResultActivity.class).putExtra("key", hList.get(position)));
            }
        });
        getDatas();
    }

    /**
     * Initialised at construction, before onCreate, so both adapters start with empty lists;
     * getDatas later swaps in new list objects.
     */
    private List<String> list = new ArrayList<>();
    private List<String> hList = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FindHistoryEvent event) {
        getDatas();
    }

    private void getDatas() {
        HashMap params = new HashMap();
        OkGoUtils.get(this, "http://api.shop.example/tjh/haodanku/hotkey", params).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String result) {
                // One reply carries both sets, getData for hot keywords and getHistory for past
                // searches, and each replaces its field and its adapter's data.
                GoodsBean.FindTagBean findTagBean = new Gson().fromJson(result, GoodsBean.FindTagBean.class);
                list = findTagBean.getData();
                adapter.setNewData(list);
                hList = findTagBean.getHistory();
                hAdapter.setNewData(hList);
                // The history section is hidden when no history comes back, for example right
                // after clearHistory succeeds.
                if (hList.size() > 0) {
                    layoutHistory.setVisibility(View.VISIBLE);
                } else {
                    layoutHistory.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_clear, R.id.tv_find})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear:
                clearHistory();
                break;
            case R.id.tv_find:
                // Same rule as the keyboard action: blank input only shows a toast, otherwise the
                // raw text is sent.
                if (!etFind.getText().toString().trim().equals("")) {
                    startActivity(new Intent(this, FindResultActivity.class).putExtra("key", etFind.getText().toString()));
                } else {
                    ToastUtil.showShort(this, "请输入关键字");
                }
                break;
        }
    }

    private void clearHistory() {
        HashMap params = new HashMap();
        OkGoUtils.get(this, "http://api.shop.example/app/user/clearsearch", params).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShort(FindActivity.this, "已清空历史搜索");
                // Reloading after a successful clear refreshes both grids and hides the history
                // section once it comes back empty. Errors leave the screen unchanged.
                getDatas();
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
