/*
 * Adapts Animator.AnimatorListener to a plain Runnable: only onAnimationEnd acts, and the start,
 * cancel and repeat callbacks do nothing.
 */
package com.tormeren;

import android.animation.Animator;

/**
 * Runs the callback when the icon's appear animation ends.
 */
final class AppearListener implements Animator.AnimatorListener {
    final ViewAnimator holder;
    final Runnable callback;

    AppearListener(ViewAnimator holder, Runnable callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after onAnimationCancel, so a cancelled appear
        // animation still runs the callback.
        callback.run();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
