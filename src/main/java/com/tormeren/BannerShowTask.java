/*
 * Runnable that animates a banner container into view. A reveal animator on the container's first
 * child runs together with an alpha animation on the container, and the container is then set
 * visible.
 */
package com.tormeren;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Reveals the container. The reveal on its first child uses controller.size as its point and goes
 * from 0 to 3000 over 400 ms, while the container alpha falls from 0.5 to 0 over 800 ms.
 */
public final class BannerShowTask implements Runnable {
    final View view;
    final BannerLayoutController controller;

    public BannerShowTask(BannerLayoutController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public final void run() {
        // The container must already hold a child here, because getChildAt(0) returns null for an
        // empty container.
        Animator revealAnim = RevealAnimations.createRevealAnimator(controller.container.getChildAt(0),
                controller.size.x, controller.size.y, 0.0F, 3000.0F);
        // ofFloat with the "alpha" property drives setAlpha on the container. At 800 ms the fade
        // lasts twice as long as the 400 ms reveal.
        ObjectAnimator fade = ObjectAnimator.ofFloat(controller.container, "alpha", new float[]{0.5F, 0.0F}).setDuration(800L);
        revealAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnim.setDuration(400L);
        revealAnim.addListener(new RevealAnimatorListener(this));
        AnimatorSet set = new AnimatorSet();
        // playTogether starts both animations at the same moment, so the whole set runs 800 ms,
        // the length of the fade.
        set.playTogether(revealAnim, fade);
        set.start();
        // The container becomes visible only after both animations have started.
        controller.container.setVisibility(View.VISIBLE);
    }
}
