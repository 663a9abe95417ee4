/*
 * Second stage of hideAnimated. Once the ad's 150 ms fade-out ends, this listener shrinks the
 * background reveal from 3000 back to 0 over 250 ms, and HideOnEndListener then runs endAction and
 * hides the container.
 */
package com.tormeren;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

final class SlideOutListener implements Animator.AnimatorListener {
    final Runnable endAction;
    final BannerLayoutController controller;

    SlideOutListener(BannerLayoutController controller, Runnable endAction) {
        this.controller = controller;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Uses the same center as SlideInTask, so the collapse mirrors the opening reveal.
        Animator slideOut = RevealAnimations.createRevealAnimator(controller.container.getChildAt(0),
                controller.size.x, controller.size.y, 3000.0F, 0.0F);
        slideOut.setInterpolator(new AccelerateDecelerateInterpolator());
        slideOut.setDuration(250L);
        slideOut.addListener(new HideOnEndListener(this));
        slideOut.start();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
