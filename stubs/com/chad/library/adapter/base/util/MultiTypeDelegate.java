// Stand-in for BaseRecyclerViewAdapterHelper's MultiTypeDelegate, written from this app's calls.
package com.chad.library.adapter.base.util;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Lets one BaseQuickAdapter show several row layouts: getItemType names the type of an item and
 * registerItemType maps each type to the layout inflated for it.
 */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    /**
     * The view type of one item; it must be a type given to registerItemType.
     */
    protected abstract int getItemType(T t);

    /**
     * The view type of the item at position in data (used by the adapter).
     */
    public final int itemTypeAt(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public int getLayoutId(int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalArgumentException("No layout registered for item type " + viewType);
        }
        return layoutResId;
    }
}
