/*
 * Wires IncomeActivity's annotated fields and its click handler to views found under a source
 * view, and undoes that wiring in unbind. The constructor first looks up every field view, then
 * attaches a debouncing click listener to each of the four clickable views, and each listener
 * forwards the clicked view to onViewClicked. The four View fields hold those clickable views only
 * so unbind can detach their listeners, and unbind can succeed once per instance.
 */
package com.selvino.underworld.view.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvino.underworld.R;
import com.selvino.underworld.utils.LazyScrollView;

public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  private View view2131230887;

  private View view2131231253;

  private View view2131231236;

  private View view2131231182;

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type, so the layout must contain each id with a matching
    // class.
    target.tvAllIncome = Utils.findRequiredViewAsType(source, R.id.tv_all_income, "field 'tvAllIncome'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvSettleLast = Utils.findRequiredViewAsType(source, R.id.tv_settle_last, "field 'tvSettleLast'", TextView.class);
    target.tvPredict = Utils.findRequiredViewAsType(source, R.id.tv_predict, "field 'tvPredict'", TextView.class);
    target.tvPredictLast = Utils.findRequiredViewAsType(source, R.id.tv_predict_last, "field 'tvPredictLast'", TextView.class);
    target.tvOrderToday = Utils.findRequiredViewAsType(source, R.id.tv_order_today, "field 'tvOrderToday'", TextView.class);
    target.tvPredictToday = Utils.findRequiredViewAsType(source, R.id.tv_predict_today, "field 'tvPredictToday'", TextView.class);
    target.tvOtherTaday = Utils.findRequiredViewAsType(source, R.id.tv_other_taday, "field 'tvOtherTaday'", TextView.class);
    target.tvOrderYesterday = Utils.findRequiredViewAsType(source, R.id.tv_order_yesterday, "field 'tvOrderYesterday'", TextView.class);
    target.tvOtherYesterday = Utils.findRequiredViewAsType(source, R.id.tv_other_yesterday, "field 'tvOtherYesterday'", TextView.class);
    target.tvPredictYesterday = Utils.findRequiredViewAsType(source, R.id.tv_predict_yesterday, "field 'tvPredictYesterday'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.layoutTop1 = Utils.findRequiredViewAsType(source, R.id.layout_top1, "field 'layoutTop1'", RelativeLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LazyScrollView.class);
    // The local view is reused for each clickable view, and each value is copied into its field
    // before the variable is overwritten.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230887 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap opens the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spend_record, "method 'onViewClicked'");
    view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal_record, "method 'onViewClicked'");
    view2131231253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.tvAllIncome = null;
    target.tvBalance = null;
    target.tvSettleLast = null;
    target.tvPredict = null;
    target.tvPredictLast = null;
    target.tvOrderToday = null;
    target.tvPredictToday = null;
    target.tvOtherTaday = null;
    target.tvOrderYesterday = null;
    target.tvOtherYesterday = null;
    target.tvPredictYesterday = null;
    target.layoutTop = null;
    target.layoutTop1 = null;
    target.layoutTitle = null;
    target.scrollView = null;

    // Removing the listeners matters because each anonymous listener captures target, so the views
    // would otherwise keep the activity reachable.
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
  }
}
