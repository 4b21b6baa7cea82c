/*
 * Binds the pinned-bar views of HomeTabsFragment from its inflated layout into the fragment's
 * fields and routes taps on the layout_all and layout_change containers to onViewClicked. unbind
 * reverses both steps, so the fragment's pinned fields are null afterwards.
 */
package com.selvino.underworld.view.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvino.underworld.R;
import com.selvino.underworld.utils.MultiStateLayout;

public class HomeTabsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it can be cleared; null afterwards marks the binding as released.
   */
  private HomeTabsFragment target;

  /**
   * Kept so unbind can detach their click listeners.
   */
  private View layoutAllView;
  private View layoutChangeView;

  /**
   * Every lookup is required, so a layout missing any of these ids throws here instead of leaving
   * a null field.
   */
  @UiThread
  public HomeTabsFragment_ViewBinding(final HomeTabsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", SwipeRefreshLayout.class);
    target.layoutNo = Utils.findRequiredViewAsType(source, R.id.layout_no, "field 'layoutNo'", FrameLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_all, "field 'layoutAll' and method 'onViewClicked'");
    target.layoutAll = Utils.castView(view, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
    layoutAllView = view;
    // The debouncing listener drops repeated taps that arrive before the first one has been
    // handled, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutAfter = Utils.findRequiredViewAsType(source, R.id.layout_after, "field 'layoutAfter'", MultiStateLayout.class);
    target.layoutSale = Utils.findRequiredViewAsType(source, R.id.layout_sale, "field 'layoutSale'", MultiStateLayout.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_change, "field 'layoutChange' and method 'onViewClicked'");
    target.layoutChange = Utils.castView(view, R.id.layout_change, "field 'layoutChange'", LinearLayout.class);
    layoutChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
  }

  /**
   * Clears every bound field and both listeners; a second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeTabsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptrFrameLayout = null;
    target.layoutNo = null;
    target.tvAll = null;
    target.layoutAll = null;
    target.layoutAfter = null;
    target.layoutSale = null;
    target.ivChange = null;
    target.layoutChange = null;
    target.layoutSearch = null;

    layoutAllView.setOnClickListener(null);
    layoutAllView = null;
    layoutChangeView.setOnClickListener(null);
    layoutChangeView = null;
  }
}
