/*
 * Connects the views of a SingleClassifyFragment to its fields and sends clicks on three of those
 * views to the fragment's onViewClicked. The constructor fills six fields from the given root view
 * and attaches a listener to each clickable view. unbind undoes both steps and may run only once
 * after construction; a second call throws.
 */
package com.selvino.underworld.view.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvino.underworld.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class SingleClassifyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared and acts as the guard
   * against a repeat unbind.
   */
  private SingleClassifyFragment target;

  /**
   * The three clickable views are kept only so that unbind can detach their listeners.
   */
  private View viewLayoutNo;

  private View viewTvFind;

  private View viewIvMessage;

  @UiThread
  public SingleClassifyFragment_ViewBinding(final SingleClassifyFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the quoted field if the id is absent or the view has the wrong
    // type, so a layout change shows up when the view is bound rather than later as a null.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", VerticalTabLayout.class);
    target.layoutTopStatus = Utils.findRequiredViewAsType(source, R.id.layout_top_status, "field 'layoutTopStatus'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", SwipeRefreshLayout.class);
    target.tvNoText = Utils.findRequiredViewAsType(source, R.id.tv_no_text, "field 'tvNoText'", TextView.class);
    // layout_no is both a field and a click target, so it is looked up once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.layout_no, "field 'layoutNo' and method 'onViewClicked'");
    target.layoutNo = Utils.castView(view, R.id.layout_no, "field 'layoutNo'", FrameLayout.class);
    viewLayoutNo = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_find and iv_message get only a listener and no field.
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'onViewClicked'");
    viewTvFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    viewIvMessage = view;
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
    SingleClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the guard above.
    this.target = null;

    target.tablayout = null;
    target.layoutTopStatus = null;
    target.recyclerView = null;
    target.ptrFrameLayout = null;
    target.tvNoText = null;
    target.layoutNo = null;

    // Removing each listener releases the anonymous class that captured the fragment, so the views
    // no longer keep it reachable.
    viewLayoutNo.setOnClickListener(null);
    viewLayoutNo = null;
    viewTvFind.setOnClickListener(null);
    viewTvFind = null;
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
  }
}
