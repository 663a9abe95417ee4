package com.tormeren;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

final class AlphaPulseListener implements Animator.AnimatorListener {

    final AnimatorSet set;
    final ViewAnimator holder;

    AlphaPulseListener(ViewAnimator holder, AnimatorSet set)
    {
        this.holder = holder;
        this.set = set;
    }


    final public void onAnimationStart(Animator animator)
    {

    }


    final public void onAnimationEnd(Animator animator)
    {

        // The listener is removed before the set is reused, so the reverse fade does not call back
        // here and loop.
        set.removeAllListeners();
        // Reuses the same set to fade back from 60% to full alpha over 400 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.webView, "alpha", 0.6f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.webView, "alpha", 0.6f, 1.0f);
        set.play(scaleX).with(scaleY);
        set.setDuration(400);
        set.start();
    }


    final public void onAnimationCancel(Animator animator)
    {

    }

    final public void onAnimationRepeat(Animator animator)
    {

    }

}
