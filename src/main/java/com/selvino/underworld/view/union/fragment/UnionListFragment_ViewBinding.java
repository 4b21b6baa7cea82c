/*
 * Copies the five views named in UnionListFragment's @BindView fields from an inflated layout into
 * those fields, and clears them again on unbind.
 */
package com.selvino.underworld.view.union.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvino.underworld.R;

public class UnionListFragment_ViewBinding implements Unbinder {
  private UnionListFragment target;

  @UiThread
  public UnionListFragment_ViewBinding(UnionListFragment target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", SwipeRefreshLayout.class);
    target.tvNoText = Utils.findRequiredViewAsType(source, R.id.tv_no_text, "field 'tvNoText'", TextView.class);
    target.layoutNo = Utils.findRequiredViewAsType(source, R.id.layout_no, "field 'layoutNo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    UnionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the fragment keeps no references to the destroyed view tree.
    target.ivBackground = null;
    target.recyclerView = null;
    target.ptrFrameLayout = null;
    target.tvNoText = null;
    target.layoutNo = null;
  }
}
