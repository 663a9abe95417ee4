package com.tormeren;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

final class ScalePulseListener implements Animator.AnimatorListener {

    final AnimatorSet set;
    final ViewAnimator holder;

    ScalePulseListener(ViewAnimator holder, AnimatorSet set)
    {
        this.holder = holder;
        this.set = set;
    }


    final public void onAnimationStart(Animator animator)
    {

    }


    final public void onAnimationEnd(Animator animator)
    {

        // The listener is removed before the set is reused, so the shrink back does not call back
        // here and loop.
        set.removeAllListeners();
        // Reuses the same set to return from 110% to full size over 160 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.webView, "scaleX", 1.1f, 1.f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.webView, "scaleY", 1.1f, 1.f);
        set.play(scaleX).with(scaleY);
        set.setDuration(160);
        set.start();
    }


    final public void onAnimationCancel(Animator animator)
    {

    }

    final public void onAnimationRepeat(Animator animator)
    {

    }

}
