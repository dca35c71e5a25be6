package com.mivorio.dev660614.app790289;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One per app: the thumbnails decoded so far, by asset name.
 */
public final class ImageCache {
    private final Map<String, BitmapDrawable> drawables = new ConcurrentHashMap<String, BitmapDrawable>();
    private final ExecutorService loaders = Executors.newSingleThreadExecutor();

    private ImageCache() {}

    static final class InstanceHolder {
        public static final ImageCache INSTANCE = new ImageCache();
    }

    public static ImageCache getInstance(Context context) {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the cached drawable, or null after starting the loader, which caches it.
     */
    public BitmapDrawable loadDrawable(String assetName, ThumbnailLoader loader) {
        BitmapDrawable drawable = drawables.get(assetName);
        if (drawable == null) {
            loaders.execute(loader);
        }
        return drawable;
    }

    void put(String assetName, BitmapDrawable drawable) {
        drawables.put(assetName, drawable);
    }
}
