package com.tormeren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * RevealLayerListener - puts the view of a pre-LOLLIPOP reveal animation on a
 * software layer while the animation runs.
 */
final class RevealLayerListener extends AnimatorListenerAdapter {
    private RevealState state;
    private int softwareLayerType;
    private int originalLayerType;

    RevealLayerListener(RevealState state) {
        this.state = state;
        // 1 is View.LAYER_TYPE_SOFTWARE. Canvas.clipPath is not supported by hardware acceleration
        // on older API levels.
        this.softwareLayerType = View.LAYER_TYPE_SOFTWARE;
        // Captured when the animator is created, so the restored type is the one the view had
        // then, not when it started.
        this.originalLayerType = state.view.getLayerType();
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        this.state.view.setLayerType(this.softwareLayerType, null);
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        // Restores the layer on cancel. onAnimationEnd, which follows a cancel, sets the same type
        // again.
        this.state.view.setLayerType(this.originalLayerType, null);
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        // restore the original layer type
        this.state.view.setLayerType(this.originalLayerType, null);
    }
}
