/*
 * Connects UnderworldFragment to its inflated layout. The constructor looks up each required view
 * by id in source, casts it and stores it in the fragment's field. It hooks six clickable views to
 * the fragment's single onViewClicked handler through debouncing listeners. Those clickable views
 * are also kept in this object's own fields, because unbind needs them to remove the listeners
 * after it has nulled the fragment's fields. The constructor needs the layout to exist and runs on
 * the UI thread, and unbind may run only once.
 */
package com.selvino.underworld.view.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.gongwen.marqueen.MarqueeView;
import com.selvino.underworld.R;
import com.selvino.underworld.utils.LazyScrollView;

/**
 * Holds the fragment until unbind; a null target marks the bindings as already cleared.
 */
public class UnderworldFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind throw.
   */
  private UnderworldFragment target;

  /**
   * Views with click listeners. Only btn_create_gang also has a fragment field, so these six
   * fields are the only way unbind can reach each view to clear its listener.
   */
  private View ivMessageView;
  private View ivPreviousView;
  private View ivNextView;
  private View btnMoreGangView;
  private View btnCreateGangView;
  private View tvFindView;

  @UiThread
  public UnderworldFragment_ViewBinding(final UnderworldFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description when the id is missing from source or the view
    // has another class, so a layout change shows up at bind time rather than as a later null.
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutTopStatus = Utils.findRequiredViewAsType(source, R.id.layout_top_status, "field 'layoutTopStatus'", RelativeLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    // Looked up untyped first because one view serves both the btnCreateGang field and the click
    // handler; castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.btn_create_gang, "field 'btnCreateGang' and method 'onViewClicked'");
    target.btnCreateGang = Utils.castView(view, R.id.btn_create_gang, "field 'btnCreateGang'", Button.class);
    btnCreateGangView = view;
    // Every listener passes the tapped view to the same onViewClicked. The debouncing base ignores
    // a repeat tap that arrives before the first one is delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LazyScrollView.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", LinearLayout.class);
    // This view and the following ones get only a click binding and no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'onViewClicked'");
    ivPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_gang, "method 'onViewClicked'");
    btnMoreGangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'onViewClicked'");
    tvFindView = view;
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
    UnderworldFragment target = this.target;
    // Without this guard a second call would reach the already-nulled listener views below and
    // fail there.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binding drops its reference to the fragment.
    this.target = null;

    target.iv_background = null;
    target.marqueeView = null;
    target.mViewPager = null;
    target.banner = null;
    target.recyclerView = null;
    target.layoutTopStatus = null;
    target.layoutTop = null;
    target.btnCreateGang = null;
    target.ptrFrameLayout = null;
    target.scrollView = null;
    target.layout_title = null;

    // Removing each listener drops the anonymous class that captured target, so the views stop
    // holding the fragment.
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivPreviousView.setOnClickListener(null);
    ivPreviousView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    btnMoreGangView.setOnClickListener(null);
    btnMoreGangView = null;
    btnCreateGangView.setOnClickListener(null);
    btnCreateGangView = null;
    tvFindView.setOnClickListener(null);
    tvFindView = null;
  }
}
