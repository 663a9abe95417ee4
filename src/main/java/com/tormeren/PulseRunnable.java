/*
 * Runs every second on AdFrameView's handler and plays one idle animation chosen by
 * settings.animationType. Type 0 is a scale pulse, 1 an alpha pulse and 2 a full rotation. Nothing
 * plays while the view is pressed or for any other type, but the runnable always reschedules
 * itself.
 */
package com.tormeren;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

final class PulseRunnable implements Runnable  {


    final AdSettings settings;
    final AdFrameView view;

    PulseRunnable(AdFrameView frame, AdSettings config)
    {
        this.view = frame;
        this.settings = config;
    }

    final public void run()
    {
        if (!view.pressed) {

            // Grows to 110% in 160 ms, then ScalePulseListener shrinks it back in another 160 ms,
            // 320 ms within each 1 s period.
            if (settings.animationType == 0) {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view.imageHolder.webView, "scaleX", 1.f, 1.1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view.imageHolder.webView, "scaleY", 1.f, 1.1f);
                final AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.play(scaleX).with(scaleY);
                scaleDown.addListener(new ScalePulseListener(view.imageHolder, scaleDown));
                scaleDown.setDuration(160);
                scaleDown.start();
            }

            if (settings.animationType == 1) {
                // Fades to 60% in 400 ms, then AlphaPulseListener fades back in another 400 ms,
                // 800 ms in all.
                ObjectAnimator fadeOutFirst = ObjectAnimator.ofFloat(view.imageHolder.webView, "alpha", 1.f, 0.6f);
                ObjectAnimator fadeOutSecond = ObjectAnimator.ofFloat(view.imageHolder.webView, "alpha", 1.f, 0.6f);
                final AnimatorSet fadeOut = new AnimatorSet();
                fadeOut.play(fadeOutFirst).with(fadeOutSecond);
                fadeOut.addListener(new AlphaPulseListener(view.imageHolder, fadeOut));
                fadeOut.setDuration(400);

                fadeOut.start();
            }

            if (settings.animationType == 2) {
                // One full turn in 800 ms, with no listener.
                ObjectAnimator rotation = ObjectAnimator.ofFloat(view.imageHolder.webView, "rotation", 0, 360);
                rotation.setDuration(800);
                rotation.start();
            }
        }
        // Reposts on every path, so only clearing the handler ends the loop.
        view.handler.postDelayed(this, 1000);
    }

}
