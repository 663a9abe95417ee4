/*
 * Last stage of hiding a banner. After SlideOutListener's collapse animation ends, this listener
 * runs the endAction given to hideAnimated and then makes the container invisible.
 */
package com.tormeren;

import android.animation.Animator;
import android.view.View;

final class HideOnEndListener implements Animator.AnimatorListener {
    final SlideOutListener parent;

    HideOnEndListener(SlideOutListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // endAction runs before the container is hidden, so it still sees the container as
        // visible.
        parent.endAction.run();
        parent.controller.container.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
