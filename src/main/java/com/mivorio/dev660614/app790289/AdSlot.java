package com.mivorio.dev660614.app790289;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A place an ad may fill; the active slot of highest priority that is eligible gets it.
 */
public abstract class AdSlot {
    protected abstract int getPriority();

    protected abstract boolean isActive();

    protected abstract boolean isViewEligible(Activity activity, View view);

    public abstract boolean isGroupEligible(Activity activity, ViewGroup groupView, int childIndex);
}
