/*
 * Requests an overlay ad through OverlayAdFactory with the application context. The
 * OverlayAdListener built on this object gets the result, and PreparedAdShower reads appContext
 * and eventsListener from here to start the ad.
 */
package com.tormeren;

import android.content.Context;

@SuppressWarnings("WeakerAccess")
public class ApOverlay extends ApSdk {
    Context appContext;
    ApEventsListener eventsListener;

    public ApOverlay(Context context){
        appContext = context.getApplicationContext();

    }

    public void load() {
        OverlayAdFactory loader = new OverlayAdFactory(appContext);
        loader.load(new OverlayAdListener(this));
    }

    public void setEventsListener(ApEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

}
