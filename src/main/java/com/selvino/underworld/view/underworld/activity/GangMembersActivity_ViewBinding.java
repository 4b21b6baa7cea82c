/*
 * Connects GangMembersActivity's view fields and its click handler to the inflated layout.
 * Required views are looked up by id and cast to each field's type. The empty-state layout serves
 * both as a field and as a click target, and the back view is a click target only; both forward
 * clicks to onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package com.selvino.underworld.view.underworld.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvino.underworld.R;

public class GangMembersActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private GangMembersActivity target;

  /**
   * Kept so unbind can remove the listeners it set.
   */
  private View view2131230953;

  private View view2131230887;

  @UiThread
  public GangMembersActivity_ViewBinding(GangMembersActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GangMembersActivity_ViewBinding(final GangMembersActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", SwipeRefreshLayout.class);
    target.tvNoText = Utils.findRequiredViewAsType(source, R.id.tv_no_text, "field 'tvNoText'", TextView.class);
    // The view is looked up once for both roles, and castView throws if it is not a FrameLayout.
    view = Utils.findRequiredView(source, R.id.layout_no, "field 'layoutNo' and method 'onViewClicked'");
    target.layoutNo = Utils.castView(view, R.id.layout_no, "field 'layoutNo'", FrameLayout.class);
    view2131230953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the layout has no title view of this type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230887 = view;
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
    GangMembersActivity target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptrFrameLayout = null;
    target.tvNoText = null;
    target.layoutNo = null;
    target.tvTitle = null;

    // Clearing the listeners drops their reference to the activity.
    view2131230953.setOnClickListener(null);
    view2131230953 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
  }
}
