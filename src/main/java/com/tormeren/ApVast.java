/*
 * Requests a video ad through VideoAdFactory and passes the result to a VastLoadListener built on
 * this object.
 */
package com.tormeren;

import android.content.Context;

@SuppressWarnings("WeakerAccess")
public class ApVast {
    /**
     * Kept as passed in; most other ad types here store the application context instead.
     */
    Context context;
    ApEventsListener eventsListener;

    public ApVast(Context context) {
        this.context = context;
    }

    public void load() {
        VideoAdFactory ad = new VideoAdFactory(context);
        ad.load(new VastLoadListener(this));
    }

    public void setEventsListener(ApEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

}
