/*
 * Controller for an overlay HTML creative. show() adds the AdChoices button, sets the view's
 * listener, adds the view and starts the close timer. addCloseButtonIfNeeded is the later step
 * that adds a close button only when the creative asks for one.
 */
package com.tormeren;

import android.support.annotation.NonNull;

/**
 * Shows an HTML overlay creative (type 7, MraidAd) in an InterstitialView and adds the close
 * button once the page has loaded or the close delay has passed.
 */
public final class HtmlAdPresenter extends AdController<InterstitialView, MraidAd> {

    /**
     * Wall-clock time in ms of the last show call, set as show's final step.
     */
    long startTime;

    public HtmlAdPresenter(
            @NonNull AdSession container,
            @NonNull InterstitialView view,
            @NonNull MraidAd creative,
            AdControllerCallback listener) {
        super(container, view, creative, listener);
    }

    @Override
    public boolean show() {
        container.showAdChoiceButton(1);
        view.setListener(new BannerListener(this));
        container.addView(view);
        // The close delay in ms is cut to whole seconds for the timer, so 2999 ms gives 2.
        container.addTimer(2, (int)(ad.getCloseDelay() / 1000), new InterstitialTimerCallback(this));
        startTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public boolean isReady() {
        // Always true, so the controller counts as ready as soon as it exists.
        return true;
    }

    @Override
    public void destroy() {
        // Destroys only the view and leaves the container untouched.
        view.destroy();
    }

    /**
     * A close button is added only when the creative asks for one. It uses the same first
     * argument, 2, as the timer in show().
     */
    void addCloseButtonIfNeeded() {
        if (ad.isNeedAddClose()) {
            container.addCloseButton(2, new BannerCloseCallback(this));
        }
    }
}
