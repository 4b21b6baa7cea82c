/*
 * Binds InputCodeActivity's code field and submit button, routes taps on the submit and back views
 * to onViewClicked, and reverses all of this in unbind.
 */
package com.selvino.underworld.view.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvino.underworld.R;
import com.selvino.underworld.utils.SeparatedEditText;

public class InputCodeActivity_ViewBinding implements Unbinder {
  private InputCodeActivity target;

  private View view2131230785;

  private View view2131230887;

  @UiThread
  public InputCodeActivity_ViewBinding(InputCodeActivity target) {
    // Searches the whole window through the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", SeparatedEditText.class);
    // The submit button is both a field and a click target, so it is found once as a plain View,
    // cast to Button for the field, and kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    InputCodeActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.btnSubmit = null;

    // Detaching the listeners releases the target that each one captures.
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
  }
}
