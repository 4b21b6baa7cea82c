/*
 * Backs the personal-account tab: it loads the user's profile and earnings from the server, fills
 * the header and figure views, and routes taps on its entries to other screens. Views are bound
 * with ButterKnife, and the fragment stays registered with EventBus only while its view exists. A
 * UserInfoEvent detaches and reattaches the fragment, which rebuilds the view and runs the profile
 * load again. Every tap first checks the stored login state and sends logged-out users to the
 * login choice screen. Sign-in and withdrawal make their own requests, and a successful sign-in
 * shows a reward dialog and then reloads the profile.
 */
package com.selvino.underworld.view.main.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.selvino.underworld.Event.UserInfoEvent;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UserBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.GlideCircleTransform;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.mine.activity.AboutActivity;
import com.selvino.underworld.view.mine.activity.CollectActivity;
import com.selvino.underworld.view.mine.activity.CustomerServiceActivity;
import com.selvino.underworld.view.mine.activity.FansActivity;
import com.selvino.underworld.view.mine.activity.FeedbackActivity;
import com.selvino.underworld.view.mine.activity.GoldHistoryActivity;
import com.selvino.underworld.view.mine.activity.IncomeActivity;
import com.selvino.underworld.view.mine.activity.InvitationActivity;
import com.selvino.underworld.view.mine.activity.LoginSelectActivity;
import com.selvino.underworld.view.mine.activity.MessageActivity;
import com.selvino.underworld.view.mine.activity.MineListActivity;
import com.selvino.underworld.view.mine.activity.MineWebActivity;
import com.selvino.underworld.view.mine.activity.OrderActivity;
import com.selvino.underworld.view.mine.activity.SettingActivity;
import com.selvino.underworld.view.mine.activity.UpgradeActivity;
import com.selvino.underworld.view.mine.activity.WithdrawalActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MineFragment extends Fragment {
    @BindView(R.id.layout_mine)
    LinearLayout layoutMine;
    @BindView(R.id.layout_top_status)
    RelativeLayout layoutTopStatus;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_upgrade)
    TextView tvUpgrade;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_lose)
    TextView tvLose;
    @BindView(R.id.tv_mouth)
    TextView tvMouth;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_predict_last)
    TextView tvPredictLast;
    @BindView(R.id.tv_settle_last)
    TextView tvSettleLast;
    /**
     * Shows one of three drawables chosen from the VIP and assistant flags in getUserInfo; the
     * assistant image is applied last, so it replaces the VIP choice.
     */
    @BindView(R.id.iv_master)
    ImageView iv_master;
    @BindView(R.id.tv_news)
    TextView tv_news;
    @BindView(R.id.iv_uw_shop)
    ImageView iv_uw_shop;
    /**
     * Hidden for assistant accounts and visible for everyone else after each successful profile
     * load.
     */
    @BindView(R.id.layout_upgrade)
    LinearLayout layout_upgrade;
    /**
     * Shown only for non-VIP users after a successful profile load; the close button hides it
     * until the next load sets it again.
     */
    @BindView(R.id.layout_prompt)
    LinearLayout layout_prompt;
    /**
     * Created on the first sign-in dialog and reused afterwards; only its content view is replaced
     * each time it is shown.
     */
    private Dialog dialog;

    /**
     * Returns a fragment with no arguments bundle; the string parameter is not read, so every
     * instance starts out the same.
     */
    public static MineFragment newInstance(String param1) {

        MineFragment fragment = new MineFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, container, false);
        //注册广播
        EventBus.getDefault().register(this);
        // Binding must happen before initView touches any field, and onViewCreated only runs after
        // this method returns the view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so each rebuild triggered by the event handler fetches the
        // profile again.
        initView();
    }

    private void initView() {
        // A TextView set to marquee ellipsizing only scrolls while it is selected, so the reminder
        // text needs this state.
        tv_news.setSelected(true);
        getUserInfo();
    }

    private void getUserInfo() {
        // The request carries no parameters of its own; everything below runs only when a response
        // body arrives.
        OkGo.get("http://api.shop-app.example/app/user/getUserInfo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A parse error or a missing nested object throws inside this block and is
                        // caught below, so filling stops part way and the remaining views keep
                        // their previous text.
                        try {
                            UserBean.UserInfoBean bean = new Gson().fromJson(s, UserBean.UserInfoBean.class);
                            // Only code 0 fills the views; any other code leaves them unchanged.
                            if (bean.getCode() == 0) {
                                String name = bean.getData().getName();
                                // A null or whitespace-only name shows the placeholder nickname;
                                // otherwise the trimmed name is shown, e.g. " Sam " becomes "Sam".
                                if (name == null || name.trim().equals("")) {
                                    tvName.setText("木有昵称");
                                } else {
                                    tvName.setText(name.trim());
                                }
                                // Circular avatar with the same drawable shown while loading and
                                // on failure; the memory cache is skipped and only the transformed
                                // resource is kept on disk.
                                RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .transform(new GlideCircleTransform(getActivity()))
                                        .placeholder(R.drawable.ic_withdrawal_pic)
                                        .error(R.drawable.ic_withdrawal_pic);
                                // Glide.with needs an attached activity, so the avatar load is
                                // skipped when the fragment has none.
                                if (getActivity() != null) {
                                    Glide.with(getActivity()).asDrawable().load(bean.getData().getAvatar())
                                            .apply(options).into(ivAvatar);
                                }
                                tvCollect.setText(bean.getData().getCollect_count());
                                // The label text keeps this prefix, and the copy button copies the
                                // label's whole current text, prefix included.
                                tvInviteCode.setText("邀请码：" + bean.getData().getInvite_code());
                                tvFans.setText(bean.getData().getInvite_count());
                                tvOrder.setText(bean.getData().getOrder_count());
                                tvMoney.setText(bean.getData().getGold());
                                tvLose.setText(bean.getLost().getGold());
                                tvMouth.setText(bean.getCmonth().getExpectGold());
                                tv_news.setText(bean.getReminder());
                                // Today's figure is the sum of expected order gold and other
                                // income, e.g. 3 + 0.5 gives 3.5.
                                double gold = bean.getToday().getOrderExpectGold() + bean.getToday().getOther();
                                // "#0.00" always prints at least one integer digit and exactly two
                                // decimals, so 3.5 shows as "3.50" and 0.5 as "0.50".
                                DecimalFormat df = new DecimalFormat("#0.00");
                                tvToday.setText("" + df.format(gold));
                                // Balance and last-month amounts are shown as returned, with only
                                // the currency sign added and no number formatting.
                                tvBalance.setText("¥" + bean.getData().getGoldRest());
                                tvSettleLast.setText("¥" + bean.getLmonth().getGold());
                                tvPredictLast.setText("¥" + bean.getLmonth().getExpectGold());
                                // Shared by the three status-image loads below.
                                RequestOptions options1 = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .centerInside();
                                // Reset first so that a reload hides the prompt for a user who has
                                // become VIP since the last load.
                                layout_prompt.setVisibility(View.GONE);
                                if (bean.getData().isIs_vip()) {
                                    tvVip.setText("VIP用户");
                                    Glide.with(getActivity()).asDrawable().load(R.drawable.hj1).apply(options1).into(iv_master);
                                } else {
                                    tvVip.setText("普通用户");
                                    layout_prompt.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity()).asDrawable().load(R.drawable.by1).apply(options1).into(iv_master);
                                }
                                // Checked after the VIP branch so that the assistant image
                                // overwrites whichever image that branch loaded.
                                if (bean.getData().isIs_assistant()) {
                                    layout_upgrade.setVisibility(View.GONE);
                                    Glide.with(getActivity()).asDrawable().load(R.drawable.hj2).apply(options1).into(iv_master);
                                } else {
                                    layout_upgrade.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * MAIN delivers the event on the main thread whatever thread posted it. Detaching and
     * reattaching the fragment runs onDestroyView, onCreateView and onViewCreated again, so the
     * view is rebuilt and the profile reloaded. commitAllowingStateLoss lets the transaction go
     * through even after the activity has saved its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoEvent event) {
        // a new view: logged out, the page shows its blank state instead of the last user's
        getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
    }

    /**
     * Unregisters here rather than in onDestroy so that the registration follows the view's
     * lifetime and matches the register call in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles every bound tap through one switch on the view id; each id either starts a screen,
     * makes a request or changes local view state.
     */
    @OnClick({R.id.iv_close, R.id.layout_setting, R.id.tv_message, R.id.tv_income, R.id.tv_upgrade, R.id.layout_order, R.id.layout_gold, R.id.layout_about, R.id.layout_income, R.id.layout_help, R.id.layout_balance, R.id.tv_copy, R.id.tv_invitation,
            R.id.tv_withdrawal, R.id.layout_fans, R.id.layout_collect, R.id.layout_rule, R.id.layout_news, R.id.layout_customer, R.id.tv_signin, R.id.tv_order1, R.id.layout_feedback,
            R.id.layout_new_user, R.id.iv_uw_shop})
    public void onViewClicked(View view) {
        // The login check comes before the switch, so when logged out any listed id, including the
        // close button, leads to the login choice screen.
        if (Storge.getInstanced(getActivity()).isLogin()) {
            switch (view.getId()) {
                case R.id.layout_setting:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case R.id.tv_message:
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                    break;
                case R.id.layout_gold:
                    startActivity(new Intent(getActivity(), GoldHistoryActivity.class));
                    break;
                case R.id.layout_about:
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    break;
                case R.id.layout_order:
                // Both order entries open the same screen.
                case R.id.tv_order1:
                    startActivity(new Intent(getActivity(), OrderActivity.class));
                    break;
                case R.id.layout_collect:
                    startActivity(new Intent(getActivity(), CollectActivity.class));
                    break;
                case R.id.layout_fans:
                    startActivity(new Intent(getActivity(), FansActivity.class));
                    break;
                case R.id.tv_signin:
                    // Makes a request; the dialog appears only after the server answers.
                    signIn();
                    break;
                case R.id.tv_invitation:
                    startActivity(new Intent(getActivity(), InvitationActivity.class));
                    break;
                case R.id.layout_help:
                    // The web screen receives its title and page address as extras.
                    startActivity(new Intent(getActivity(), MineWebActivity.class).putExtra("title", "常见问题")
                            .putExtra("url", "http://admin.shop-app.example/index/index/question.html"));
                    break;
                case R.id.tv_upgrade:
                    startActivity(new Intent(getActivity(), UpgradeActivity.class));
                    break;
                case R.id.layout_customer:
                    startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                    break;
                case R.id.layout_new_user:
                    // The three list entries share one activity, which is told what to show by the
                    // "type" extra.
                    startActivity(new Intent(getActivity(), MineListActivity.class)
                            .putExtra("title", "新手指引").putExtra("type", "new_guid"));
                    break;
                case R.id.layout_rule:
                    startActivity(new Intent(getActivity(), MineListActivity.class)
                            .putExtra("title", "江湖规矩").putExtra("type", "world_rule"));
                    break;
                case R.id.layout_news:
                    startActivity(new Intent(getActivity(), MineListActivity.class)
                            .putExtra("title", "官方公告").putExtra("type", "official_notice"));
                    break;
                case R.id.layout_income:
                case R.id.tv_income:
                // Three income-related entries open the same screen.
                case R.id.layout_balance:
                    startActivity(new Intent(getActivity(), IncomeActivity.class));
                    break;
                case R.id.tv_copy:
                    // The copied text is whatever the invite label currently shows, so nothing is
                    // copied from the server until getUserInfo has filled it.
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", tvInviteCode.getText().toString()));
                    ToastUtil.showShort(getActivity(), "复制成功");
                    break;
                case R.id.tv_withdrawal:
                    // Asks whether a payout account is bound before opening the withdrawal screen.
                    getAlipayInfo();
                    break;
                case R.id.iv_close:
                    // Hides the prompt locally only; the next profile load shows it again for
                    // non-VIP users.
                    layout_prompt.setVisibility(View.GONE);
                    break;
                case R.id.layout_feedback:
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                    break;
                case R.id.iv_uw_shop:
                    // Shows a toast only and opens nothing.
                    ToastUtil.showShort(getActivity(), "即将开启");
                    break;
            }
        } else {
            startActivity(new Intent(getActivity(), LoginSelectActivity.class));
        }
    }

    /**
     * Sends an empty parameter map through OkGoUtils and decides on the withdrawal screen from the
     * returned account.
     */
    private void getAlipayInfo() {
        HashMap<String, String> mapParam = new HashMap<>();
        String url = "http://api.shop-app.example/app/user/getAlipay";
        OkGoUtils.get(getActivity(), url, mapParam)
                .setCallBack(new OkGoUtils.CallbackListener() {
                    @Override
                    public void onSuccess(String body) {
                        UserBean.AlipayInfoBean bean = new Gson().fromJson(body, UserBean.AlipayInfoBean.class);
                        // Both a null and an empty account count as unbound and produce the
                        // binding hint instead of the withdrawal screen.
                        if (bean.getData().getAccount() != null && !bean.getData().getAccount().equals("")) {
                            startActivity(new Intent(getActivity(), WithdrawalActivity.class));
                        } else {
                            ToastUtil.showShort(getActivity(), "请先前往'设置'界面，绑定支付宝账号");
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Sends an empty parameter map; on success the reward text comes from the "data" field of the
     * JSON body.
     */
    private void signIn() {
        HashMap<String, String> mapParam = new HashMap<>();
        String url = "http://api.shop-app.example/app/user/sign";
        OkGoUtils.get(getActivity(), url, mapParam)
                .setCallBack(new OkGoUtils.CallbackListener() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            // The dialog is shown before the profile reload starts; if "data" is
                            // missing, getString throws and neither the dialog nor the reload
                            // happens.
                            showSignInDialog(json.getString("data"));
                            getUserInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Sizes the dialog window and fills it with the reward text and a background image; tapping
     * that image dismisses it.
     */
    private void showSignInDialog(String desc) {
        // Created lazily once and kept in the field, so repeated sign-ins reuse the same Dialog.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.circular_dialog);
        }
        // Inflated with a null parent because the dialog supplies its own window; a fresh view
        // replaces the old content on each call.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_signin, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Width is three quarters of the display width, multiplied before the integer division,
        // e.g. 1080 * 3 = 3240, then / 4 = 810 pixels.
        lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        TextView tvSign = view.findViewById(R.id.tv_sign);
        ImageView ivBackground = view.findViewById(R.id.iv_background);
        // The server value is shown with a plus sign, e.g. "5" becomes "+5".
        tvSign.setText("+" + desc);
        RequestOptions options1 = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerInside();
        Glide.with(getActivity()).asDrawable().load(R.drawable.mine_signin).apply(options1).into(ivBackground);
        // Besides the back key and outside touches allowed above, tapping the background image
        // also closes the dialog.
        ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
