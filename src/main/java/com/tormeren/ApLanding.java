/*
 * Requests a full-page ad through FullPageAdFactory with the application context and passes the
 * result to a LandingAdListener built on this object, together with its events listener.
 */
package com.tormeren;

import android.content.Context;

@SuppressWarnings("WeakerAccess")
public class ApLanding {

    ApEventsListener eventsListener;
    Context appContext;
    public ApLanding(Context context){
        this.appContext  =   context.getApplicationContext();
    }


    public void load() {
        FullPageAdFactory requester = new FullPageAdFactory(appContext);
        requester.load(new LandingAdListener(this));
    }

    public void setEventsListener(ApEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

}
