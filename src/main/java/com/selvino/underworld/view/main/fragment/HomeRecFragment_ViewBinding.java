/*
 * Binds the fragment's product list, refresh layout and a FrameLayout from the inflated view into
 * its fields, and sets those fields back to null on unbind.
 */
package com.selvino.underworld.view.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvino.underworld.R;

public class HomeRecFragment_ViewBinding implements Unbinder {
  private HomeRecFragment target;

  /**
   * Each lookup fails with an error naming the field if the view is missing or has another type.
   */
  @UiThread
  public HomeRecFragment_ViewBinding(HomeRecFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.layoutNo = Utils.findRequiredViewAsType(source, R.id.layout_no, "field 'layoutNo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecFragment target = this.target;
    // Clearing target first means a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.layoutNo = null;
  }
}
