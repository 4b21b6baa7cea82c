/*
 * Connects UnionDetailActivity's annotated fields and click handler to views under a given root.
 * Each field is looked up by id and must exist with the stated type. The two clickable views
 * forward to onViewClicked through debouncing listeners. unbind clears every reference and
 * listener, and it may run only once.
 */
package com.selvino.underworld.view.union.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvino.underworld.R;

public class UnionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value marks the bindings as already cleared.
     */
    private UnionDetailActivity target;

    /**
     * Holds the layout_members view so that unbind can detach its click listener.
     */
    private View view2131230948;
    /**
     * Holds the iv_back view so that unbind can detach its click listener.
     */
    private View view2131230887;

    @UiThread
    public UnionDetailActivity_ViewBinding(UnionDetailActivity target) {
        // Uses the window's decor view as the root. It must therefore run after setContentView, or
        // the ids will not be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnionDetailActivity_ViewBinding(final UnionDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted text names the field in that error.
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
        target.iv_qrcode_bg = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_bg, "field 'iv_qrcode_bg'", ImageView.class);
        target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
        target.childScroll = Utils.findRequiredViewAsType(source, R.id.childScroll, "field 'childScroll'", ScrollView.class);
        target.parentScroll = Utils.findRequiredViewAsType(source, R.id.parentScroll, "field 'parentScroll'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.layout_members, "method 'onViewClicked'");
        view2131230948 = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not
        // run onViewClicked twice.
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
        UnionDetailActivity target = this.target;
        // A second call throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackground = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvNums = null;
        target.tvDesc = null;
        target.ivQrcode = null;
        target.iv_qrcode_bg = null;
        target.iv_content = null;
        target.childScroll = null;
        target.parentScroll = null;

        // Removes the listeners first, because the anonymous listeners hold a reference to the
        // activity.
        view2131230948.setOnClickListener(null);
        view2131230948 = null;
        view2131230887.setOnClickListener(null);
        view2131230887 = null;
    }
}
