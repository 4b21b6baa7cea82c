/*
 * Shows search results for a keyword passed in the "key" intent extra, loading them in batches
 * from a remote search endpoint into a two-column grid or a single-column list. A new search, the
 * coupon checkbox, the price and sales sort controls, the popup sort menu and pull-to-refresh all
 * reset the paging cursors page and tbp to 1 and then call getContent. Load-more calls getContent
 * without resetting, so the cursors returned by the previous response carry the paging forward. A
 * successful response replaces the list when page is 1 and appends to it otherwise, then stores
 * the new cursors. Tapping an item either requests a converted link and opens it in an external
 * app or a web view, or opens the in-app detail screen.
 */
package com.selvino.underworld.view.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvino.underworld.Event.FindHistoryEvent;
import com.selvino.underworld.R;
import com.selvino.underworld.model.ClassifyBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.MultiStateLayout;
import com.selvino.underworld.utils.MyGridLayoutManager;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.classify.activity.GoodDetailActivity;
import com.selvino.underworld.view.classify.activity.WebActivity;
import com.selvino.underworld.view.classify.adapter.ClassifyGoodsAdapter;
import com.selvino.underworld.view.mine.activity.LoginSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FindResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.et_find)
    EditText etFind;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
    @BindView(R.id.layout_after)
    MultiStateLayout layoutAfter;
    @BindView(R.id.layout_sale)
    MultiStateLayout layoutSale;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.layout_change)
    LinearLayout layoutChange;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrFrameLayout)
    SwipeRefreshLayout ptrFrameLayout;
    @BindView(R.id.tv_no_text)
    TextView tvNoText;
    @BindView(R.id.layout_no)
    FrameLayout layoutNo;
    @BindView(R.id.cb_type)
    CheckBox cbType;
    /**
     * Backing data for the adapter; getContent replaces this reference with the response list on a
     * first-page load.
     */
    private List<ClassifyBean.SearchBean.DataBean.ProductsBean> list = new ArrayList<>();
    private ClassifyGoodsAdapter adapter;
    /**
     * Sent as "minid"; after each successful response it holds the server's minid, so it is a
     * cursor rather than a page count, and only the value 1 marks a fresh search.
     */
    private int page = 1;
    /**
     * Second cursor, sent as "tbp" and replaced from each response alongside page.
     */
    private int tbp = 1;
    /**
     * Layout mode toggled by linesChange: 1 means two columns, 0 means one column; it starts at 1
     * to match the span count of 2 set in initView.
     */
    private int type = 1;
    private GridLayoutManager manager;
    /**
     * Sort code sent with every request; the popup sets "0" or "6", and the price and sales
     * controls set it to the state they report.
     */
    private String sort = "0";
    private Drawable c_com_unselect;
    private Drawable c_com_selected;
    /**
     * Created on the first showWindow call and reused by later calls.
     */
    private PopupWindow window;
    /**
     * 1 while the coupon checkbox is checked, otherwise 0; sent as "iscoupon".
     */
    private int iscoupon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_result);
        // Binding must run before initView, because initView uses the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ptrFrameLayout.setOnRefreshListener(this);
        // Prefills the keyword, which the getContent call at the end of initView sends as "k".
        etFind.setText(getIntent().getStringExtra("key"));
        etFind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled; returning false for other actions leaves
                // them to the editor's default handling. A blank or whitespace-only keyword shows
                // a toast and consumes the action without sending a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etFind.getText().toString().trim())) {
                        ToastUtil.showShort(FindResultActivity.this, "请输入关键字");
                        return true;
                    }
                    page = 1;
                    tbp = 1;
                    getContent();
                    // Toggles the soft keyboard after a search is submitted.
                    InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        initSeachView();
        cbType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                iscoupon = isChecked ? 1 : 0;
                page = 1;
                tbp = 1;
                getContent();
            }
        });
        // Span count 2 and adapter type 2 together give the starting two-column grid; linesChange
        // switches both together.
        manager = new MyGridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter = new ClassifyGoodsAdapter(list, 2));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items whose itemfrom is "tb" go through ratesUrl. A logged-out user first gets a
                // dialog: confirming opens the login screen, and the negative button opens the
                // item anyway. Every other item opens GoodDetailActivity with its item id.
                if (list.get(position).getItemfrom().equals("tb")) {
                    if (Storge.getInstanced(FindResultActivity.this).isLogin()) {
                        ratesUrl(list.get(position).getItemid(), list.get(position).getTitle(), list.get(position).getPic(), false);
                    } else {
                        new AlertDialog.Builder(FindResultActivity.this).setTitle("提示").setMessage("当前未登录，无法获得金币，是否前往登录？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        startActivity(new Intent(FindResultActivity.this, LoginSelectActivity.class));
                                    }
                                })
                                .setNegativeButton("继续查看商品", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ratesUrl(list.get(position).getItemid(), list.get(position).getTitle(), list.get(position).getPic(), false);
                                    }
                                }).show();
                    }

                } else {
                    startActivity(new Intent(FindResultActivity.this, GoodDetailActivity.class).putExtra("id", list.get(position).getItemid()));
                }
            }
        });
        // Load-more reuses the cursors from the last response, so it must not reset page or tbp.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getContent();
            }
        }, recyclerView);
        getContent();
    }

    /**
     * Posts the item title, id, image and flag as JSON and reads the link from the response's
     * "data" field. If the named external package is installed, it launches that package's browser
     * activity with the link as the intent data; otherwise the link opens in WebActivity. Any
     * parsing or launch exception is only printed.
     */
    private void ratesUrl(final String itemid, final String itemTitle, final String itemPicUrls, final boolean isQuan) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("itemtitle", itemTitle);
        jsonObject.addProperty("itemid", itemid);
        jsonObject.addProperty("img", itemPicUrls);
        jsonObject.addProperty("ishaodan", isQuan);
        OkGoUtils.post(this, "http://shop-api.example/app/user/ratesurl", jsonObject).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject resultJson = new JSONObject(s);
                    if (Storge.isPkgInstalled(FindResultActivity.this, "com.taobao.taobao")) {
                        PackageManager packageManager = getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
                        intent.setData(Uri.parse(resultJson.getString("data")));
                        intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                        startActivity(intent);
                    } else {
                        WebActivity.open(FindResultActivity.this, resultJson.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * setCompoundDrawables draws with the bounds already set on the drawable, so both icons get
     * bounds matching their minimum size before they are used on tvAll.
     */
    private void initSeachView() {
        c_com_unselect = getResources().getDrawable(R.drawable.c_com_unselect);
        c_com_selected = getResources().getDrawable(R.drawable.c_com_selected);
        c_com_unselect.setBounds(0, 0, c_com_unselect.getMinimumWidth(), c_com_unselect.getMinimumHeight());
        c_com_selected.setBounds(0, 0, c_com_selected.getMinimumWidth(), c_com_selected.getMinimumHeight());
        // Each control reports its current state through getState, and that number becomes the
        // sort code in setAfterSate or setSaleSate.
        layoutAfter.setContext("券后价", 4, 5);
        layoutSale.setContext("销量", 2, 3);
        layoutAfter.setCallBack(new MultiStateLayout.ClickListener() {
            @Override
            public void getState(int state) {
                setAfterSate(state);
            }
        });
        layoutSale.setCallBack(new MultiStateLayout.ClickListener() {
            @Override
            public void getState(int state) {
                setSaleSate(state);
            }
        });
    }

    /**
     * Picking a price state clears the sales control and restores the unselected look of the "all"
     * label, so only one sort control shows as active before the first-page reload.
     */
    private void setAfterSate(int afterState) {

        page = 1;
        tbp = 1;
        sort = afterState + "";
        layoutSale.clearState();
        tvAll.setTextColor(getResources().getColor(R.color.black));
        tvAll.setCompoundDrawables(null, null, c_com_unselect, null);
        getContent();

    }

    private void setSaleSate(int saleState) {
        page = 1;
        tbp = 1;
        sort = saleState + "";
        layoutAfter.clearState();
        tvAll.setTextColor(getResources().getColor(R.color.black));
        tvAll.setCompoundDrawables(null, null, c_com_unselect, null);
        getContent();
    }

    /**
     * The keyword is sent as typed, not trimmed; the trim applies only to the empty check in the
     * editor listener.
     */
    private void getContent() {
        Map<String, String> map = new HashMap<>();
        map.put("k", etFind.getText().toString());
        map.put("minid", page + "");
        map.put("tbp", tbp + "");
        map.put("sort", sort);
        map.put("iscoupon", iscoupon + "");
        OkGoUtils.get(FindResultActivity.this, "http://shop-api.example/tjh/haodanku/supersearch", map).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String s) {
                ClassifyBean.SearchBean searchBean = new Gson().fromJson(s, ClassifyBean.SearchBean.class);
                // A first-page load swaps in the new list and shows the empty view when no
                // products come back; later loads append to the adapter.
                if (page == 1) {
                    list = searchBean.getData().getProducts();
                    adapter.setNewData(list);
                    if (list.size() < 1) {
                        tvNoText.setText("没有搜索到宝贝");
                        layoutNo.setVisibility(View.VISIBLE);
                    } else {
                        layoutNo.setVisibility(View.GONE);
                    }

                } else {
                    adapter.addData(searchBean.getData().getProducts());
                }
                // With a positive totalcount, loading ends once page*20 reaches it. For example,
                // page 1 with totalcount 15 gives 20 >= 15 and ends, while totalcount 50 leaves 20
                // < 50 and allows another load. Without a totalcount, a batch of fewer than 10
                // products ends loading.
                if (searchBean.getData().getTotalcount() > 0) {
                    if (page * 20 >= searchBean.getData().getTotalcount()) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    if (searchBean.getData().getProducts().size() < 10) {
                        adapter.loadMoreEnd();
                    }
                }
                // The cursors are replaced only after the end check, so that check uses the page
                // value the request was sent with.
                page = searchBean.getData().getMinid();
                tbp = searchBean.getData().getTbp();
                dataComplete();
            }

            @Override
            public void onError(String s) {
                // Marks a pending load-more as failed before the shared cleanup runs.
                if (adapter.isLoading()) adapter.loadMoreFail();
                dataComplete();
            }
        });
    }

    /**
     * Stops the pull-to-refresh spinner and finishes a pending load-more; it does nothing when
     * neither one is active.
     */
    private void dataComplete() {
        if (ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.setRefreshing(false);
        }
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.iv_back, R.id.layout_all, R.id.tv_find, R.id.layout_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Posts FindHistoryEvent before finishing, so subscribers can react when the user
                // leaves the results.
                EventBus.getDefault().post(new FindHistoryEvent());
                finish();
                break;
            case R.id.layout_all:
                showWindow();
                break;
            // The search button reloads from the first page without the blank-keyword check the
            // keyboard action applies.
            case R.id.tv_find:
                page = 1;
                tbp = 1;
                getContent();
                break;
            case R.id.layout_change:
                linesChange();
                break;
        }
    }

    /**
     * Switches the span count, the adapter type and the icon together, then rebinds the current
     * items with notifyDataSetChanged. The cursors are reset, but no request is sent here.
     */
    private void linesChange() {
        page = 1;
        tbp = 1;
        switch (type) {
            case 0:
                type = 1;
                ivChange.setImageResource(R.drawable.c_arr);
                manager.setSpanCount(2);
                adapter.setType(2);
                break;
            case 1:
                type = 0;
                ivChange.setImageResource(R.drawable.c_arr2);
                manager.setSpanCount(1);
                adapter.setType(1);
                break;
        }
        adapter.notifyDataSetChanged();
    }

    private void showWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_classify, null, false);
        if (window == null) {
            // The popup is focusable and touchable outside, so touching outside dismisses it.
            window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setOutsideTouchable(true);
            window.setTouchable(true);
        }
        window.showAsDropDown(tvAll, 0, 0);
        RadioGroup radioGroup = view.findViewById(R.id.rg_screen);
        RadioButton rb_coupon_sub = view.findViewById(R.id.rb_coupon_sub);
        RadioButton rb_coupon_add = view.findViewById(R.id.rb_coupon_add);
        // The two coupon options of the shared popup layout are hidden on this screen.
        rb_coupon_sub.setVisibility(View.GONE);
        rb_coupon_add.setVisibility(View.GONE);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                page = 1;
                tbp = 1;
                layoutAfter.clearState();
                layoutSale.clearState();
                // Only two radio ids change sort ("0" and "6"); any other checked id keeps the
                // previous sort but still reloads.
                switch (checkedId) {
                    case R.id.rb_all:
                        sort = "0";
                        break;
                    case R.id.rb_money:
                        sort = "6";
                        break;
                }
                // The red text and the selected icon mark the popup sort as active, since both
                // state controls were just cleared.
                tvAll.setTextColor(getResources().getColor(R.color.red));
                tvAll.setCompoundDrawables(null, null, c_com_selected, null);
                getContent();
                window.dismiss();
            }
        });
    }

    /**
     * Pull-to-refresh restarts from the first page; dataComplete stops the spinner once the
     * response or error arrives.
     */
    @Override
    public void onRefresh() {
        page = 1;
        tbp = 1;
        getContent();
    }
}
