/*
 * Connects a ClassifyActivity to its inflated layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It also routes clicks on three views to the
 * activity's single onViewClicked handler, and unbind reverses all of it. The three clicked views
 * are kept in this object's own fields so unbind can detach their listeners; two of them also fill
 * activity fields, while iv_back does not. Construction must come after setContentView, and unbind
 * may run only once.
 */
package com.selvino.underworld.view.classify.activity;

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

public class ClassifyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ClassifyActivity target;

  private View layoutAllView;

  private View layoutChangeView;

  private View ivBackView;

  @UiThread
  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyActivity_ViewBinding(final ClassifyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", SwipeRefreshLayout.class);
    target.layoutNo = Utils.findRequiredViewAsType(source, R.id.layout_no, "field 'layoutNo'", FrameLayout.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tvNoText = Utils.findRequiredViewAsType(source, R.id.tv_no_text, "field 'tvNoText'", TextView.class);
    // layout_all is both a field and a click source, so the raw view is found once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.layout_all, "field 'layout_all' and method 'onViewClicked'");
    target.layout_all = Utils.castView(view, R.id.layout_all, "field 'layout_all'", LinearLayout.class);
    layoutAllView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then passes the tapped view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_after = Utils.findRequiredViewAsType(source, R.id.layout_after, "field 'layout_after'", MultiStateLayout.class);
    target.layout_sale = Utils.findRequiredViewAsType(source, R.id.layout_sale, "field 'layout_sale'", MultiStateLayout.class);
    target.iv_change = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'iv_change'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_change, "field 'layout_change' and method 'onViewClicked'");
    target.layout_change = Utils.castView(view, R.id.layout_change, "field 'layout_change'", LinearLayout.class);
    layoutChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    // iv_back has no activity field; it is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    ClassifyActivity target = this.target;
    // A second unbind fails fast instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.ptrFrameLayout = null;
    target.layoutNo = null;
    target.tv_all = null;
    target.tvNoText = null;
    target.layout_all = null;
    target.layout_after = null;
    target.layout_sale = null;
    target.iv_change = null;
    target.layout_change = null;
    target.layout_search = null;

    // Listeners are removed so these views no longer hold the anonymous classes that reference the
    // activity.
    layoutAllView.setOnClickListener(null);
    layoutAllView = null;
    layoutChangeView.setOnClickListener(null);
    layoutChangeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
