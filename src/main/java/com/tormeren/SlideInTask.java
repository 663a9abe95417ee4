/*
 * Posted by showAnimated. It expands the reveal of the container's background child around the
 * point stored in controller.size, from 0 to 3000 over 500 ms, and makes the container visible.
 * FadeInListener then fades the ad in when the reveal ends.
 */
package com.tormeren;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

final class SlideInTask implements Runnable {
    final View view;
    final Runnable onShown;
    final BannerLayoutController controller;

    SlideInTask(BannerLayoutController controller, View view, Runnable onShown) {
        this.controller = controller;
        this.view = view;
        this.onShown = onShown;
    }

    @Override
    public final void run() {
        // Child 0 is the background view added by createContainer, and size holds the center it
        // computed, so createContainer must have run.
        Animator slideAnim = RevealAnimations.createRevealAnimator(this.controller.container.getChildAt(0),
                this.controller.size.x,
                this.controller.size.y, 0.0F, 3000.0F);
        slideAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnim.setDuration(500L);
        slideAnim.addListener(new FadeInListener(this));
        slideAnim.start();
        // As in BannerShowTask, visibility is set after the animation starts.
        controller.container.setVisibility(View.VISIBLE);
    }
}
