/*
 * Requests an interstitial ad through an InterstitialAdFactory built on the application context,
 * and reports to an InterstitialListenerAdapter that wraps this object. The ad field holds a
 * preloaded NativeView until clearPreloadedView sets it back to null.
 */
package com.tormeren;

import android.content.Context;

@SuppressWarnings("WeakerAccess")
public class ApInterstitial {
    /**
     * Null until a preloaded view is stored here; clearPreloadedView sets it back to null.
     */
    NativeView ad = null;
    ApEventsListener eventsListener;
    Context appContext;

    public ApInterstitial(Context context){
        appContext = context.getApplicationContext();
    }

    public void load() {
        InterstitialAdFactory requester = new InterstitialAdFactory(appContext);
        requester.load(new InterstitialListenerAdapter(this));

    }



    public void setEventsListener(ApEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    /**
     * Drops the preloaded view once it has been handed to the activity's content.
     */
    static void clearPreloadedView(ApInterstitial interstitial) {
        interstitial.ad = null;
    }



}
