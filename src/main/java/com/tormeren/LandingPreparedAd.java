/*
 * Pairs a LandingAdListener with the creative it received. show reads the landing's appContext and
 * eventsListener when it is called, not when the object is built.
 */
package com.tormeren;

import com.ap.Utils;
import android.os.Messenger;

/**
 * LandingPreparedAd - implementation for landing case.
 */
final class LandingPreparedAd implements ApPreparedAd {
    final LandingAdListener owner;
    final AdCreative creative;

    LandingPreparedAd(final LandingAdListener owner, final AdCreative creative) {
        this.owner = owner;
        this.creative = creative;
    }

    @Override
    public final void show() {
        // Activity events come back to the landing's listener through this Messenger.
        final Messenger messenger = Utils.createMessenger(new MessengerCallback(this, this.owner.landing.eventsListener));
        // Any creative other than BannerCreative throws ClassCastException here.
        ApActivity.start(this.owner.landing.appContext, new InterstitialAd((BannerCreative) this.creative), messenger);
    }
}
