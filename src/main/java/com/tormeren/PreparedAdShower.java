/*
 * The ready-to-show ad handed to an overlay's listener. show starts ApActivity with an
 * OverlayInterstitialAd for the creative and reports through a Messenger tied to the overlay's
 * events listener.
 */
package com.tormeren;

import com.ap.Utils;
import android.os.Messenger;

final class PreparedAdShower implements ApPreparedAd {
    final OverlayAdListener owner;
    final AdCreative ad;

    PreparedAdShower(OverlayAdListener owner, AdCreative ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void show() {
        Messenger messenger = Utils.createMessenger(new MessengerCallback(this, owner.overlay.eventsListener));
        // The cast has no type check, so the creative must be an MraidAd.
        ApActivity.start(owner.overlay.appContext, new OverlayInterstitialAd(((MraidAd) ad)), messenger);
    }

}
