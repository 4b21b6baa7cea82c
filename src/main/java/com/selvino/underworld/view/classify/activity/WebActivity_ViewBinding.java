/*
 * Wires a WebActivity to its layout: it finds the web view and the back icon under a root view,
 * stores the web view in the activity's field and routes back-icon clicks to onViewClicked; unbind
 * undoes both and may be called only once.
 */
package com.selvino.underworld.view.classify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvino.underworld.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View view2131296457;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the root, so both ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener.
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view2131296457.setOnClickListener(null);
    view2131296457 = null;
  }
}
