/*
 * Shows a page of money figures: on creation it lays the window out edge to edge under a
 * transparent status bar, sets two top views to the status bar height, fades the title bar colour
 * in as the page scrolls, and fills the labels from one GET request whose JSON is parsed with
 * Gson. Four clickable views either close the screen or open the rules web page and the two record
 * screens. The bound view fields are usable only after ButterKnife.bind in onCreate, so every
 * later step depends on that call running first.
 */
package com.selvino.underworld.view.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UserBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.LazyScrollView;
import com.selvino.underworld.utils.StatusBarUtils;
import com.selvino.underworld.view.main.activity.BaseActivity;

import java.util.HashMap;

//我的收益
public class IncomeActivity extends BaseActivity {
    /**
     * The scroll listener sets this title bar's background, keeping the colour at 251, 86, 46 and
     * changing only its alpha.
     */
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.tv_all_income)
    TextView tvAllIncome;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_settle_last)
    TextView tvSettleLast;
    @BindView(R.id.tv_predict)
    TextView tvPredict;
    @BindView(R.id.tv_predict_last)
    TextView tvPredictLast;
    @BindView(R.id.tv_order_today)
    TextView tvOrderToday;
    @BindView(R.id.tv_predict_today)
    TextView tvPredictToday;
    @BindView(R.id.tv_other_taday)
    TextView tvOtherTaday;
    @BindView(R.id.tv_order_yesterday)
    TextView tvOrderYesterday;
    @BindView(R.id.tv_other_yesterday)
    TextView tvOtherYesterday;
    @BindView(R.id.tv_predict_yesterday)
    TextView tvPredictYesterday;
    @BindView(R.id.scrollView)
    LazyScrollView scrollView;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.layout_top1)
    RelativeLayout layoutTop1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; without it initView would touch null fields.
        ButterKnife.bind(this);

        // From Lollipop the layout is drawn under a transparent status bar; on KitKat a
        // translucent status flag is used instead, and older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        initView();
    }

    private void initView() {
        initTitleView();

        scrollView.setOnScrollListener(new LazyScrollView.OnScrollListener() {
            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrolling() {

            }

            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Fade the title bar in over the first 200px of scrolling
                if (y == 0) {
                    layoutTitle.setBackgroundColor(Color.argb(0, 251, 86, 46));
                } else if (y > 0 && y <= 200) {
                    // For y = 100, scale is 0.5 and alpha is 127.5, which the cast truncates to
                    // 127; y = 200 gives 255, and the else branch keeps any larger offset fully
                    // opaque.
                    float scale = (float) y / 200;
                    float alpha = (255 * scale);
                    layoutTitle.setBackgroundColor(Color.argb((int) alpha, 251, 86, 46));
                } else {
                    layoutTitle.setBackgroundColor(Color.argb(255, 251, 86, 46));
                }
            }
        });

        getDatas();
    }

    private void initTitleView() {
        // The cast requires layoutTop's parent to be a LinearLayout, or a ClassCastException is
        // thrown; both views take the height returned by StatusBarUtils.getStatusBar, so they
        // reserve room for the status bar drawn over the layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutTop.getLayoutParams();
        params.height = StatusBarUtils.getStatusBar(this);
        layoutTop.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layoutTop1.getLayoutParams();
        params1.height = StatusBarUtils.getStatusBar(this);
        layoutTop1.setLayoutParams(params1);
    }

    private void getDatas() {
        HashMap<String, String> params = new HashMap<>();
        // No query parameters are sent; the success handler reads the profit, lmonth, cmonth,
        // today and yesterday objects from the parsed bean.
        OkGoUtils.get(this, "http://api.example/app/user/getUserProfit", params)
                .setCallBack(new OkGoUtils.CallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        UserBean.UserProfitBean bean = new Gson().fromJson(result, UserBean.UserProfitBean.class);
                        tvAllIncome.setText("¥" + bean.getProfit().getGold());
                        tvBalance.setText("账户余额(元)：¥" + bean.getProfit().getGoldUnused());
                        tvSettleLast.setText("¥" + bean.getLmonth().getGold());
                        tvPredictLast.setText("¥" + bean.getLmonth().getExpectGold());
                        tvPredict.setText("¥" + bean.getCmonth().getExpectGold());
                        // The empty-string prefix turns the count into text before it is passed to
                        // setText.
                        tvOrderToday.setText("" + bean.getToday().getOrderCount());
                        tvPredictToday.setText("¥" + bean.getToday().getOrderExpectGold());
                        tvOtherTaday.setText("¥" + bean.getToday().getOther());
                        tvOrderYesterday.setText("" + bean.getYesterday().getOrderCount());
                        tvPredictYesterday.setText("¥" + bean.getYesterday().getOrderExpectGold());
                        tvOtherYesterday.setText("¥" + bean.getYesterday().getOther());
                    }

                    // A failed request changes nothing, so the labels keep whatever text they
                    // already had.
                    @Override
                    public void onError(String error) {

                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_help, R.id.tv_spend_record, R.id.tv_withdrawal_record})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; the help entry passes a title and a URL to
        // MineWebActivity as intent extras, while the two record screens get no extras.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_help:
                startActivity(new Intent(this, MineWebActivity.class)
                        .putExtra("title", "收益规则")
                        .putExtra("url", "http://admin.example/index/index/article/id/15.html"));
                break;
            case R.id.tv_spend_record:
                startActivity(new Intent(this, CommissionRecordActivity.class));
                break;
            case R.id.tv_withdrawal_record:
                startActivity(new Intent(this, WithdrawalRecordActivity.class));
                break;
        }
    }
}
