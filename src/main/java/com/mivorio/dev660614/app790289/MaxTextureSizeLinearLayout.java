/*
 * Layout that stores the canvas's maximum bitmap width and height in BitmapLimits on its first
 * draw, then turns off its own drawing.
 */
package com.mivorio.dev660614.app790289;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int theme) {
        super(context, attrs, theme);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Limits are taken only from hardware-accelerated canvases on API 14 and later; otherwise
        // BitmapLimits keeps its previous values.
        if (Build.VERSION.SDK_INT >= 14 && canvas.isHardwareAccelerated()) {
            BitmapLimits.maxWidth = canvas.getMaximumBitmapWidth();
            BitmapLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }

        // Turning drawing off after the first pass means the limits are read once per view.
        setWillNotDraw(true);
    }
}
