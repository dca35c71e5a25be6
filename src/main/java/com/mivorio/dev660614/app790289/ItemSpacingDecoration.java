/*
 * Insets every RecyclerView item by the same pixel amount on all four sides, converted once from
 * dp when the decoration is built.
 */
package com.mivorio.dev660614.app790289;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * The same spacing on every side of each grid item.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ItemSpacingDecoration(Context context, float dp) {
        // applyDimension multiplies dp by the display density and the cast truncates, so 4dp at
        // density 2 gives 8 px and 4dp at 1.5 gives 6.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
