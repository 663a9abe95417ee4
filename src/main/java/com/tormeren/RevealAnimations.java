package com.tormeren;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * RevealAnimations - util class with shorthand methods to create Animator objects to
 * reveal/conceal views.
 */
public final class RevealAnimations {
    /**
     * Read once at class load. It picks between the platform circular reveal and the manual clip
     * path.
     */
    private static final boolean LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Create an Animator to reveal the outline of a rectangular view from a starting
     * clip depth to a final clip depth. If you don't want immediate animation, use this
     * method and don't call start() on the returned Animator until you want it to play.
     *
     * @param view The view being revealed.
     * @param centerX X coordinate of reveal center point, relative to view's upper-left corner.
     * @param centerY Y coordinate of reveal center point, relative to view's upper-left corner.
     * @param startRadius Radius of the initial clip circle
     * @param endRadius Radius of the final clip circle
     * @return An Animator configured to reveal the rectangle bit-by-bit
     */
    public static Animator createRevealAnimator(final View view, final int centerX,
                                                final int centerY,
                                                final float startRadius,
                                                final float endRadius) {
        // The check applies on every API level, not only before LOLLIPOP.
        if (!(view.getParent() instanceof RevealViewGroup)) {
            throw new IllegalArgumentException("Parent must be instance of RevealViewGroup");
        }
        final RevealManager manager =
                ((RevealViewGroup) view.getParent()).getViewRevealManager();
        RevealManager.isCircularRevealSupported();

        // On API 21+ nothing is registered with the manager, so RevealFrameLayout does no clipping
        // of its own for this view.
        if (LOLLIPOP_OR_LATER) {
            return ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                    startRadius, endRadius);
        } else { // pre-LOLLIPOP
            final RevealState state =
                    new RevealState(view, centerX, centerY, startRadius, endRadius);

            // Animates RevealState.radius through REVEAL_PROPERTY. Each frame invalidates the
            // view, so drawChild clips with the new radius.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(state,
                    RevealManager.REVEAL_PROPERTY, state.startRadius, state.endRadius);
            animator.addListener(new RevealClipListener(manager));
            // Registered before start so drawChild can find it. RevealClipListener removes it
            // on end.
            manager.activeStates.put(state.view, state);

            // A view already on a software layer is left as it is. Otherwise it is switched for
            // the run and restored afterwards.
            if (View.LAYER_TYPE_SOFTWARE != view.getLayerType()) {
                animator.addListener(new RevealLayerListener(state));
            }

            return animator;
        }
    }
}
