/*
 * Binds FindActivity's search field, both tag grids, the history layout and the clear button by
 * id, and routes clicks on the clear, back and search-button views to its onViewClicked. The back
 * and search views get click listeners only and have no field in the activity, so they are held
 * here just to detach them on unbind. unbind nulls the five fields, removes the three listeners,
 * and throws if called twice.
 */
package com.selvino.underworld.view.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvino.underworld.R;

public class FindActivity_ViewBinding implements Unbinder {
  private FindActivity target;

  private View tvClearClickView;

  private View ivBackClickView;

  private View tvFindClickView;

  @UiThread
  public FindActivity_ViewBinding(FindActivity target) {
    // Without an explicit root, the lookup starts from the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindActivity_ViewBinding(final FindActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is absent, naming the field or method from the
    // quoted description, so a layout mismatch shows up at bind time.
    target.etFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'etFind'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hRecyclerView = Utils.findRequiredViewAsType(source, R.id.hRecyclerView, "field 'hRecyclerView'", RecyclerView.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layoutHistory'", LinearLayout.class);
    // Looked up only for its click; the description names just the method because no field stores
    // this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'onViewClicked'");
    tvFindClickView = view;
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
    FindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFind = null;
    target.recyclerView = null;
    target.tvClear = null;
    target.hRecyclerView = null;
    target.layoutHistory = null;

    tvClearClickView.setOnClickListener(null);
    tvClearClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvFindClickView.setOnClickListener(null);
    tvFindClickView = null;
  }
}
