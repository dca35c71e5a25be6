package com.mivorio.dev660614.app790289;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /**
     * The item asked for by setInitialItem, until a page is selected.
     */
    Integer pendingItem;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialItem(int item, boolean smoothScroll) {
        pendingItem = item;
        setCurrentItem(item, smoothScroll);
    }
}
