/*
 * Adapts a Runnable to Animator.AnimatorListener, running it when an animation ends and ignoring
 * start, cancel and repeat.
 */
package com.tormeren;

import android.animation.Animator;

final class AnimatorEndRunnable implements Animator.AnimatorListener
{
	final ViewAnimator outer;
	final Runnable callback;

	AnimatorEndRunnable(ViewAnimator viewAnimator, Runnable callback)
	{
		this.outer = viewAnimator;
		this.callback = callback;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// The Animator framework also calls onAnimationEnd after a cancel, so the callback runs
		// for cancelled animations too.
		callback.run();
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
	}
}
