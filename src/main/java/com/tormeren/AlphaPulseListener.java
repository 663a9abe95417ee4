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

        // The listener is removed, so the finished set does not call back here again.
        set.removeAllListeners();
        // A new set fades back from 60% to full alpha over 400 ms: the finished one still holds
        // the fade-out animators, which would run together with these.
        ObjectAnimator fadeInFirst = ObjectAnimator.ofFloat(holder.webView, "alpha", 0.6f, 1.0f);
        ObjectAnimator fadeInSecond = ObjectAnimator.ofFloat(holder.webView, "alpha", 0.6f, 1.0f);
        AnimatorSet fadeIn = new AnimatorSet();
        fadeIn.play(fadeInFirst).with(fadeInSecond);
        fadeIn.setDuration(400);
        fadeIn.start();
    }


    final public void onAnimationCancel(Animator animator)
    {

    }

    final public void onAnimationRepeat(Animator animator)
    {

    }

}
