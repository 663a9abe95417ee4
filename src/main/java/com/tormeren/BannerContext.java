/*
 * Holds the shared state of one banner ad. The requester and ad data are given at construction;
 * the layout controller, loader, events listener and window manager are assigned afterwards by
 * other code.
 */
package com.tormeren;

import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BannerContext {
    private AtomicBoolean started = new AtomicBoolean(false);

    public BannerAd requester;
    public AdData config;
    public BannerLayoutController layout;
    public BannerAdFactory loader;
    public ApEventsListener listener;
    public WindowManager windowManager;

    public BannerContext(BannerAd requester, AdData config) {
        this.requester = requester;
        this.config = config;
    }
}
