/*
 * Overrides each of these four AdSlot hooks with a constant. Priority is 0, and isActive and both
 * eligibility checks return false for every argument.
 */
package com.mivorio.dev660614.app790289;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpAdSlotFour extends AdSlot {
    @Override
    protected int getPriority() {
        return 0;
    }

    @Override
    protected boolean isActive() {
        return false;
    }

    @Override
    protected boolean isViewEligible(Activity activity, View view) {
        return false;
    }

    @Override
    public boolean isGroupEligible(Activity activity, ViewGroup groupView, int childIndex) {
        return false;
    }
}
