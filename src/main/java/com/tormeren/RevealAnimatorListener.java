/*
 * Used by BannerShowTask. When its reveal animation ends, this listener fades the task's view from
 * transparent to opaque over 300 ms and makes it visible; other animation events are ignored.
 */
package com.tormeren;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

final class RevealAnimatorListener implements Animator.AnimatorListener {
    final BannerShowTask task;

    RevealAnimatorListener(BannerShowTask task) {
        this.task = task;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ObjectAnimator.ofFloat(task.view, "alpha", new float[]{0.0F, 1.0F}).setDuration(300L).start();
        task.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
