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

        // The listener is removed, so the finished set does not call back here again.
        set.removeAllListeners();
        // A new set returns from 110% to full size over 160 ms: the finished one still holds the
        // grow animators, which would run together with these.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.webView, "scaleX", 1.1f, 1.f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.webView, "scaleY", 1.1f, 1.f);
        AnimatorSet shrink = new AnimatorSet();
        shrink.play(scaleX).with(scaleY);
        shrink.setDuration(160);
        shrink.start();
    }


    final public void onAnimationCancel(Animator animator)
    {

    }

    final public void onAnimationRepeat(Animator animator)
    {

    }

}
