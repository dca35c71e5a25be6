package com.mivorio.dev660614.app790289;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset off the main thread, caches it, and sets it on the view while the view's tag
 * still names that asset (a recycled view names another one).
 */
public final class ThumbnailLoader implements Runnable {
    private final ImageView view;
    private final String assetName;

    public ThumbnailLoader(ImageView view, String assetName) {
        this.view = view;
        this.assetName = assetName;
    }

    @Override
    public void run() {
        final BitmapDrawable drawable;
        try (InputStream input = view.getResources().getAssets().open(assetName)) {
            drawable = new BitmapDrawable(view.getResources(), BitmapFactory.decodeStream(input));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ImageCache.getInstance(view.getContext()).put(assetName, drawable);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (assetName.equals(view.getTag())) {
                    view.setImageDrawable(drawable);
                    view.setTag(null);
                }
            }
        });
    }
}
