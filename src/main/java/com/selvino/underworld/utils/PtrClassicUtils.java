/*
 * Decides whether a pull-to-refresh frame may start a refresh, which is allowed only when the
 * content view cannot scroll any further up. The static check chooses between a manual test on old
 * API levels and the platform's canScrollVertically.
 */
package com.selvino.underworld.utils;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrClassicUtils {

    /**
     * Check whether the content view can scroll up or not.
     * <p/>
     * API 14 以下手动判断，否则使用 View.canScrollVertically(-1)。
     */
    public static boolean canChildScrollUp(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                // A list counts as scrolled when its first visible item is past position 0 or the
                // first child's top lies above the top padding. A list with no children counts as
                // being at the top.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            return view.canScrollVertically(-1);
        }
    }

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    /**
     * This instance method forwards to the static check, and the frame and header arguments do not
     * affect the result.
     */
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
