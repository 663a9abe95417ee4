/*
 * Each animator's target is a RevealState, not a view. The listener raises the state's revealing
 * flag at start and lowers it at end. At the end it also drops the state's view from the manager's
 * activeStates, so the view is no longer tracked.
 */
package com.tormeren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * RevealClipListener - manages active set of views being revealed or concealed
 * on pre-LOLLIPOP platforms. Lollipop and later can use regular clipping APIs via
 * circular reveal routines in ViewAnimationUtils.
 */
final class RevealClipListener extends AnimatorListenerAdapter {
    final RevealManager manager;

    RevealClipListener(RevealManager manager) {
        this.manager = manager;
    }

    /**
     * drawChild clips a child only while revealing is true, so clipping begins with the animation,
     * not at registration.
     */
    @Override public final void onAnimationStart(final Animator animator) {
        ((RevealState) ((ObjectAnimator) animator).getTarget()).revealing = true;
    }

    /**
     * A cancelled animator also ends here, since Android calls onAnimationEnd after cancel. The
     * view is then unregistered and drawn unclipped.
     */
    @Override public final void onAnimationEnd(final Animator animator) {
        // A target that is not a RevealState, or an animator that is not an ObjectAnimator, throws
        // ClassCastException here.
        final RevealState state = ((RevealState) ((ObjectAnimator) animator).getTarget());
        state.revealing = false;
        manager.activeStates.remove(state.view);
    }
}
