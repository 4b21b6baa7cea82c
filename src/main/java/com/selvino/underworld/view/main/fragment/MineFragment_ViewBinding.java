/*
 * Connects a MineFragment to its inflated layout. The constructor looks up each view by id, stores
 * the ones the fragment keeps in its own fields, and attaches debouncing click listeners that all
 * call the fragment's onViewClicked with the clicked view. Views that get listeners are also held
 * in private fields, because unbind needs them to detach the listeners after the fragment's own
 * references have been nulled. The constructor needs the inflated source view, and unbind may run
 * only once per instance.
 */
package com.selvino.underworld.view.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvino.underworld.R;

/**
 * Implements butterknife's Unbinder, so whoever holds this object can release every binding it set
 * up by calling unbind.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is nulled at the start of unbind, which is how a second call is
   * detected.
   */
  private MineFragment target;

  /**
   * One field for each view that gets a click listener, including the two that are also fragment
   * fields; they exist so that unbind can remove those listeners.
   */
  private View ivCloseView;
  private View layoutSettingView;
  private View tvMessageView;
  private View tvIncomeView;
  private View tvUpgradeView;
  private View layoutOrderView;
  private View layoutGoldView;
  private View layoutAboutView;
  private View layoutIncomeView;
  private View layoutHelpView;
  private View layoutBalanceView;
  private View tvCopyView;
  private View tvInvitationView;
  private View tvWithdrawalView;
  private View layoutFansView;
  private View layoutCollectView;
  private View layoutRuleView;
  private View layoutNewsView;
  private View layoutCustomerView;
  private View tvSigninView;
  private View tvOrder1View;
  private View layoutFeedbackView;
  private View layoutNewUserView;
  private View ivUwShopView;

  /**
   * Every lookup is required: an id missing from source, or a view of the wrong type, makes the
   * Utils call throw at once, and the quoted text names the field or method in that error.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that receives a listener.
    View view;
    // Display-only views go straight into the fragment's fields through a type-checked lookup.
    target.layoutMine = Utils.findRequiredViewAsType(source, R.id.layout_mine, "field 'layoutMine'", LinearLayout.class);
    target.layoutTopStatus = Utils.findRequiredViewAsType(source, R.id.layout_top_status, "field 'layoutTopStatus'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_upgrade is both a field and a click target, so it is found once untyped, cast for the
    // field, kept in tvUpgradeView and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_upgrade, "field 'tvUpgrade' and method 'onViewClicked'");
    target.tvUpgrade = Utils.castView(view, R.id.tv_upgrade, "field 'tvUpgrade'", TextView.class);
    tvUpgradeView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself, so a
    // fast double tap calls onViewClicked once; the view is passed along so onViewClicked can tell
    // by its id which one was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text views from here to tv_news are plain lookups; this class only assigns them, and the
    // fragment fills in their content.
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvLose = Utils.findRequiredViewAsType(source, R.id.tv_lose, "field 'tvLose'", TextView.class);
    target.tvMouth = Utils.findRequiredViewAsType(source, R.id.tv_mouth, "field 'tvMouth'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvPredictLast = Utils.findRequiredViewAsType(source, R.id.tv_predict_last, "field 'tvPredictLast'", TextView.class);
    target.tvSettleLast = Utils.findRequiredViewAsType(source, R.id.tv_settle_last, "field 'tvSettleLast'", TextView.class);
    target.iv_master = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'iv_master'", ImageView.class);
    target.tv_news = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tv_news'", TextView.class);
    // iv_uw_shop follows the same field-plus-listener pattern as tv_upgrade.
    view = Utils.findRequiredView(source, R.id.iv_uw_shop, "field 'iv_uw_shop' and method 'onViewClicked'");
    target.iv_uw_shop = Utils.castView(view, R.id.iv_uw_shop, "field 'iv_uw_shop'", ImageView.class);
    ivUwShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last two field-only lookups; every fragment field assigned in this constructor is set
    // back to null in unbind.
    target.layout_upgrade = Utils.findRequiredViewAsType(source, R.id.layout_upgrade, "field 'layout_upgrade'", LinearLayout.class);
    target.layout_prompt = Utils.findRequiredViewAsType(source, R.id.layout_prompt, "field 'layout_prompt'", LinearLayout.class);
    // From here on the views only take clicks; the fragment has no field for them, so the private
    // field here is the only reference kept.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_setting, like every other click target, goes to the same onViewClicked; a new click
    // target needs its own private field, a listener here and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'onViewClicked'");
    layoutSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_income and the layout_income row further down have different ids, and both report their
    // clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_income, "method 'onViewClicked'");
    tvIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The order, gold and about rows are required like the rest, so a layout that lacks any of
    // them fails here at binding time rather than when it is tapped.
    view = Utils.findRequiredView(source, R.id.layout_order, "method 'onViewClicked'");
    layoutOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gold, "method 'onViewClicked'");
    layoutGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onViewClicked'");
    layoutAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_income, "method 'onViewClicked'");
    layoutIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_help, "method 'onViewClicked'");
    layoutHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_balance and tv_withdrawal share the single onViewClicked entry point, so only the
    // clicked view's id separates their handling.
    view = Utils.findRequiredView(source, R.id.layout_balance, "method 'onViewClicked'");
    layoutBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_copy and tv_invitation use the same click-only pattern.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invitation, "method 'onViewClicked'");
    tvInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "method 'onViewClicked'");
    tvWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fans and collect rows get listeners here, while the tvFans and tvCollect text views
    // above are bound only as fields.
    view = Utils.findRequiredView(source, R.id.layout_fans, "method 'onViewClicked'");
    layoutFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_collect, "method 'onViewClicked'");
    layoutCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_rule, "method 'onViewClicked'");
    layoutRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_news, "method 'onViewClicked'");
    layoutNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_customer, "method 'onViewClicked'");
    layoutCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_signin uses the same click-only pattern.
    view = Utils.findRequiredView(source, R.id.tv_signin, "method 'onViewClicked'");
    tvSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_order1 has a listener but no fragment field, while tv_order above is a field with no
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_order1, "method 'onViewClicked'");
    tvOrder1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onViewClicked'");
    layoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_new_user is the last listener set here; unbind clears them in a different order,
    // which is harmless because each clear is independent.
    view = Utils.findRequiredView(source, R.id.layout_new_user, "method 'onViewClicked'");
    layoutNewUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the fragment's view references and listeners; a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the instance counts as unbound even if a later line throws.
    this.target = null;

    // Nulling the fragment's fields lets the old view hierarchy be garbage collected while the
    // fragment instance lives on.
    target.layoutMine = null;
    target.layoutTopStatus = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvUpgrade = null;
    target.tvVip = null;
    target.tvCollect = null;
    target.tvInviteCode = null;
    target.tvFans = null;
    target.tvOrder = null;
    target.tvMoney = null;
    target.tvLose = null;
    target.tvMouth = null;
    target.tvToday = null;
    target.tvBalance = null;
    target.tvPredictLast = null;
    target.tvSettleLast = null;
    target.iv_master = null;
    target.tv_news = null;
    target.iv_uw_shop = null;
    target.layout_upgrade = null;
    target.layout_prompt = null;

    // Each listener holds the fragment through the final target parameter, so detaching it from
    // the view drops that reference before the field itself is nulled.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    layoutSettingView.setOnClickListener(null);
    layoutSettingView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvIncomeView.setOnClickListener(null);
    tvIncomeView = null;
    // Cleared here as well as through the fragment's tvUpgrade field above, because the listener
    // sits on the view and not on the field.
    tvUpgradeView.setOnClickListener(null);
    tvUpgradeView = null;
    layoutOrderView.setOnClickListener(null);
    layoutOrderView = null;
    layoutGoldView.setOnClickListener(null);
    layoutGoldView = null;
    layoutAboutView.setOnClickListener(null);
    layoutAboutView = null;
    layoutIncomeView.setOnClickListener(null);
    layoutIncomeView = null;
    layoutHelpView.setOnClickListener(null);
    layoutHelpView = null;
    layoutBalanceView.setOnClickListener(null);
    layoutBalanceView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvInvitationView.setOnClickListener(null);
    tvInvitationView = null;
    tvWithdrawalView.setOnClickListener(null);
    tvWithdrawalView = null;
    layoutFansView.setOnClickListener(null);
    layoutFansView = null;
    layoutCollectView.setOnClickListener(null);
    layoutCollectView = null;
    layoutRuleView.setOnClickListener(null);
    layoutRuleView = null;
    layoutNewsView.setOnClickListener(null);
    layoutNewsView = null;
    layoutCustomerView.setOnClickListener(null);
    layoutCustomerView = null;
    tvSigninView.setOnClickListener(null);
    tvSigninView = null;
    tvOrder1View.setOnClickListener(null);
    tvOrder1View = null;
    layoutFeedbackView.setOnClickListener(null);
    layoutFeedbackView = null;
    layoutNewUserView.setOnClickListener(null);
    layoutNewUserView = null;
    // ivUwShopView, like tvUpgradeView, is cleared both here and through the fragment's iv_uw_shop
    // field.
    ivUwShopView.setOnClickListener(null);
    ivUwShopView = null;
  }
}
