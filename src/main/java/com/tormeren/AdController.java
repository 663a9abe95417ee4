/*
 * Base for the per-format controllers. It holds the container, the creative's view, the creative
 * and the listener, all set once in the constructor, and leaves show, readiness and teardown to
 * subclasses. AdClient.createAd builds the subclasses and pairs each with the view from
 * createView.
 */
package com.tormeren;

import android.view.View;

/**
 * Controls one creative shown in a view inside its container, and reports its events to the
 * listener.
 */
public abstract class AdController<V extends View, A extends AdCreative> {

    protected AdSession container;
    protected V view;
    protected A ad;
    protected AdControllerCallback listener;

    public AdController(AdSession container, V view, A ad, AdControllerCallback listener) {
        this.container = container;
        this.view = view;
        this.ad = ad;
        this.listener = listener;
    }

    /**
     * Shows the ad in its container. Returns true if it was shown.
     */
    public abstract boolean show();

    /**
     * Whether the ad can be shown now.
     */
    public abstract boolean isReady();

    /**
     * Removes the ad and releases what it holds.
     */
    public abstract void destroy();
}
