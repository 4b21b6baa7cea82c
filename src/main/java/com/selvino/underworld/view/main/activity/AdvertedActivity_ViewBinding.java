/*
 * Binds AdvertedActivity's picture and countdown views by id and routes clicks on both to its
 * onViewClicked. It keeps each clicked view so unbind can detach its listener and null the fields.
 * The one-argument constructor searches from the activity window's decor view.
 */
package com.selvino.underworld.view.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvino.underworld.R;

public class AdvertedActivity_ViewBinding implements Unbinder {
  private AdvertedActivity target;

  private View ivPicClickView;

  private View tvTimeClickView;

  @UiThread
  public AdvertedActivity_ViewBinding(AdvertedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertedActivity_ViewBinding(final AdvertedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicClickView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeats before
    // forwarding the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeClickView = view;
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
    AdvertedActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvTime = null;

    // Removing the listeners stops later clicks from reaching the activity once it is unbound.
    ivPicClickView.setOnClickListener(null);
    ivPicClickView = null;
    tvTimeClickView.setOnClickListener(null);
    tvTimeClickView = null;
  }
}
