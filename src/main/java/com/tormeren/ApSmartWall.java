/*
 * Requests an ad through AdClient with the application context. On success, SmartWallLoadListener
 * wraps the ad in a PreparedAdLauncher, which starts the matching full-screen activity using this
 * object's context and events listener.
 */
package com.tormeren;

import android.content.Context;

@SuppressWarnings("WeakerAccess")
public class ApSmartWall {
    Context appContext;
    ApEventsListener eventsListener;

    public ApSmartWall(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public void load() {
        AdClient loader = new AdClient(appContext);
        loader.load(new SmartWallLoadListener(this));
    }

    public void setEventsListener(ApEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

}
