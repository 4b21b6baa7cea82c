/*
 * Butter Knife view binding for PicFullActivity: it finds the required iv_pic view, stores it in
 * target.ivPic and routes its debounced clicks to target.onViewClicked. unbind clears the field
 * and the listener, and can run only once.
 */
package com.selvino.underworld.view.classify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvino.underworld.R;

public class PicFullActivity_ViewBinding implements Unbinder {
  private PicFullActivity target;

  private View ivPicView;

  @UiThread
  public PicFullActivity_ViewBinding(PicFullActivity target) {
    // Binds against the window's decor view, so the lookup covers the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicFullActivity_ViewBinding(final PicFullActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no iv_pic, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PicFullActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;

    ivPicView.setOnClickListener(null);
    ivPicView = null;
  }
}
