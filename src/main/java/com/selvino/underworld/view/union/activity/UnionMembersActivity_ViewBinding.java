/*
 * Binds an UnionMembersActivity's list, refresh layout, empty-state text and layout, and title
 * views into its fields, and sends clicks on the empty-state layout and the back icon to the
 * activity's onViewClicked. The constructor looks up each required view under a root view, so a
 * layout missing any of these ids fails at bind time. unbind must be called once after binding: it
 * clears the fields and detaches both listeners, and a second call throws.
 */
package com.selvino.underworld.view.union.activity;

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

public class UnionMembersActivity_ViewBinding implements Unbinder {
  private UnionMembersActivity target;

  private View viewLayoutNo;

  private View viewIvBack;

  @UiThread
  public UnionMembersActivity_ViewBinding(UnionMembersActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched for the
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionMembersActivity_ViewBinding(final UnionMembersActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", SwipeRefreshLayout.class);
    target.tvNoText = Utils.findRequiredViewAsType(source, R.id.tv_no_text, "field 'tvNoText'", TextView.class);
    // The view is looked up once and kept, both to cast it into the layoutNo field and to detach
    // its listener again in unbind.
    view = Utils.findRequiredView(source, R.id.layout_no, "field 'layoutNo' and method 'onViewClicked'");
    target.layoutNo = Utils.castView(view, R.id.layout_no, "field 'layoutNo'", FrameLayout.class);
    viewLayoutNo = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Only a click handler is bound here and the activity gets no field for iv_back, so this view
    // is kept only to remove the listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionMembersActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptrFrameLayout = null;
    target.tvNoText = null;
    target.layoutNo = null;
    target.tvTitle = null;

    viewLayoutNo.setOnClickListener(null);
    viewLayoutNo = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
