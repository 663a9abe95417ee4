/*
 * Second stage of showing a banner. When SlideInTask's reveal animation ends, this listener fades
 * the ad view in over 300 ms, makes it visible and runs the onShown callback; start, cancel and
 * repeat events are ignored.
 */
package com.tormeren;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

final class FadeInListener implements Animator.AnimatorListener {
    final SlideInTask slideIn;

    FadeInListener(SlideInTask task) {
        this.slideIn = task;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A null view skips the fade, but onShown below still runs.
        if (slideIn.view != null) {
            ObjectAnimator.ofFloat(slideIn.view, "alpha", new float[]{0.0F, 1.0F}).setDuration(300L).start();
            slideIn.view.setVisibility(View.VISIBLE);
        }
        // onShown runs right after the fade starts, not after it finishes.
        if (slideIn.onShown != null) {
            slideIn.onShown.run();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
