package com.solvevia.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same spacing for a horizontal grid of spanCount rows: the vertical grid's offsets with the
 * two axes swapped.
 */
public class HorizontalGridSpacingItemDecoration extends GridSpacingItemDecoration {

    public HorizontalGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Rect.set takes left, top, right, bottom. Swapping puts the column offsets on rows and
        // the row offsets on columns.
        outRect.set(outRect.top, outRect.left, outRect.bottom, outRect.right);
    }
}
