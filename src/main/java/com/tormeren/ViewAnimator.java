/*
 * Scale-and-fade animations on a web view. hideWithScale collapses the view to nothing, and pulse
 * gives a short bounce back from 110 percent.
 */
package com.tormeren;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.webkit.WebView;

public final class ViewAnimator {
    WebView webView;

    public ViewAnimator(WebView webView) {
        this.webView = webView;
    }

    /**
     * Shrinks and fades the web view together over 200 ms, and hands endAction to
     * HideAnimationListener.
     */
    public final void hideWithScale(@NonNull final Runnable endAction) {
        // Clears any view Animation still attached, so it does not combine with the property
        // animators below.
        this.webView.clearAnimation();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.webView, "scaleX", new float[]{1.0F, 0.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.webView, "scaleY", new float[]{1.0F, 0.0F});
        ObjectAnimator fade = ObjectAnimator.ofFloat(this.webView, "alpha", new float[]{1.0F, 0.0F});
        AnimatorSet set = new AnimatorSet();
        // play().with() starts all three animators together, so they share the 200 ms duration set
        // on the set.
        set.play(scaleX).with(scaleY).with(fade);
        set.setDuration(200L);
        set.addListener(new HideAnimationListener(this, endAction));
        set.start();
    }

    public final void pulse() {
        // Scale jumps to 1.1 and settles back to 1.0 over 200 ms. Alpha is untouched, so a view
        // that is already faded stays invisible.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.webView, "scaleX", new float[]{1.1F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.webView, "scaleY", new float[]{1.1F, 1.0F});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200L);
        set.play(scaleX).with(scaleY);
        set.start();
    }
}
