/*
 * Lets a grid pick its column count from the RecyclerView's real width on wide layouts, so columns
 * come out near a target width. When the manager is attached it keeps a weak reference to the view
 * and recomputes the grid's count from the count last requested through setSpanCount. If the view
 * has no width yet, a one-shot global-layout listener repeats the calculation after layout. Only
 * the grid's own count takes the computed value, so each recalculation starts again from the
 * requested count.
 */
package com.mivorio.dev660614.app790289;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
    /**
     * Empty until attach and reset to empty on detach, so calculateSpanCount returns its argument
     * unchanged while no view is attached.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /**
     * The count last passed to setSpanCount; computed counts never overwrite it.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * The target column width is the available width divided by newSpanCount, and counts from
     * newSpanCount to newSpanCount+8 are tried, so the result is never below newSpanCount. For
     * example, with an available width of 1000, newSpanCount 2 and a view 1500 wide, the target is
     * 500: count 2 gives 750 (delta 250), count 3 gives 500 (delta 0), and count 4 gives 375
     * (delta 125), which is worse than the previous delta, so the loop stops and returns 3.
     */
    protected final int calculateSpanCount(int newSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // A zero width means the view is not laid out yet, so newSpanCount is returned for
                // now and the listener recomputes once a layout pass has run.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (ScreenUtil.isWideLayout(context)) {
                    int rvWidth = recyclerView.getWidth();
                    int targetColumnWidth = ScreenUtil.availableWidth(context) / newSpanCount;
                    int winnerSpanCount = newSpanCount;
                    int bestDelta = Integer.MAX_VALUE;
                    int previousDelta = Integer.MAX_VALUE;
                    for (int i = 0; i < 9; ++i) {
                        int spanCount = newSpanCount + i;
                        int columnWidth = rvWidth / spanCount;
                        int currentDelta = Math.abs(columnWidth - targetColumnWidth);
                        if (currentDelta < bestDelta) {
                            winnerSpanCount = spanCount;
                            bestDelta = currentDelta;
                        } else if (currentDelta > previousDelta) {
                            // it's getting worse; stop searching
                            break;
                        }
                        previousDelta = currentDelta;
                    }
                    return winnerSpanCount;
                } else {
                    recyclerView.getWidth();
                }
            }
        }
        return newSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Stored before calculating, since calculateSpanCount reads the view's width through this
        // reference. The computed count goes to the grid alone, so spanCount keeps the requested
        // count for the next attach.
        recyclerViewRef = new WeakReference<>(view);
        super.setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int newSpanCount) {
        super.setSpanCount(newSpanCount);
        spanCount = newSpanCount;
    }

    /**
     * Removes itself on its first callback, so each registration recalculates exactly once.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            //noinspection deprecation
            View target = recyclerView;
            // Before API 16 only the older removeGlobalOnLayoutListener name exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                target.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            } else {
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // If the width is still 0, this registers a fresh listener. As on attach, spanCount
            // keeps the requested count.
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(spanCount));
        }
    }
}
