/*
 * Holds a loaded creative until show() opens it full screen, with a messenger that passes events
 * on to the video factory's events listener.
 */
package com.tormeren;

import com.ap.Utils;
import android.os.Messenger;

final class OverlayPreparedAd implements ApPreparedAd {
    final VastLoadListener manager;
    final AdCreative ad;

    OverlayPreparedAd(VastLoadListener manager, AdCreative ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void show() {
        final Messenger messenger = Utils.createMessenger(new MessengerCallback(this, manager.vast.eventsListener));
        // The creative must be a VideoAd; the cast fails for any other type.
        ApActivity.start(manager.vast.context, new FullscreenAdController((VideoAd)ad), messenger);
    }

}
