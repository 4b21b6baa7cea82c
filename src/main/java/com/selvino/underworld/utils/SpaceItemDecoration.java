package com.selvino.underworld.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid: space (in dp) between columns and between rows,
 * none at the outer edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int px = (int) (space * parent.getResources().getDisplayMetrics().density + 0.5f);
        int column = position % spanCount;
        // each cell gives up the same total width, so the columns stay equally wide
        outRect.left = column * px / spanCount;
        outRect.right = px - (column + 1) * px / spanCount;
        outRect.top = position >= spanCount ? px : 0;
    }
}
