package com.tormeren;

import android.content.Context;

/**
 * Full-screen ad. Each load starts a fresh request, and repeated calls are not guarded. Only the
 * application context is kept.
 */
@SuppressWarnings("WeakerAccess")
public class ApInterstitial {
    EventWebView ad = null;
    ApEventsListener eventsListener;
    Context appContext;

    public ApInterstitial(Context context){
        appContext = context.getApplicationContext();
    }

    public void load() {
        AdViewFactory requester = new AdViewFactory(appContext);
        requester.load(new InterstitialListenerAdapter(this));

    }



    public void setEventsListener(ApEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }



}
