/*
 * Animator listener for a hide animation. When the animation ends it destroys the holder's web
 * view and then runs the end action. The start, cancel and repeat callbacks are empty.
 */
package com.tormeren;

import android.animation.Animator;
import android.webkit.WebView;

final class HideAnimationListener implements Animator.AnimatorListener {

    final Runnable endAction;
    final ViewAnimator holder;

    HideAnimationListener(ViewAnimator holder, Runnable onEnd)
    {
        this.holder = holder;
        this.endAction = onEnd;
    }


    final public void onAnimationStart(Animator animator)
    {

    }


    /**
     * Destroys the web view once the hide animation finishes, then runs the end action. A
     * cancelled animation runs neither.
     */
    final public void onAnimationEnd(Animator animator)
    {
        // instanceof is false for null, so a missing web view is skipped while the end action
        // still runs.
        if(holder.webView instanceof WebView)
        {
            holder.webView.destroy();
        }
        endAction.run();
    }


    final public void onAnimationCancel(Animator animator)
    {

    }

    final public void onAnimationRepeat(Animator animator)
    {

    }

}
