/*
 * Runnable that later starts an animation on a view. It holds the view only through a weak
 * reference, so a queued task does not keep that view alive.
 */
package com.mivorio.dev660614.app790289;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final Animation animation;
    private final WeakReference<View> viewRef;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public void run() {
        View view = viewRef.get();
        Animation animation = this.animation;
        if(view != null && animation != null) {
            // INVISIBLE views are still animated; only GONE views are skipped.
            if(view.getVisibility() != View.GONE) {
                view.startAnimation(animation);
            }
        }
    }
}
