package com.tormeren;

import com.ap.Utils;
import android.os.Messenger;

/**
 * PreparedAdImpl2 - implementation for landing case.
 */
final class PreparedAdImpl2 implements ApPreparedAd {
    final LandingAdListener owner;
    final AdCreative creative;

    PreparedAdImpl2(final LandingAdListener owner, final AdCreative creative) {
        this.owner = owner;
        this.creative = creative;
    }

    @Override
    public final void show() {
        // Activity events come back to the loader's listener through this Messenger.
        final Messenger messanger = Utils.createMessenger(new MessengerCallback(this, this.owner.loader.listener));
        // Any creative other than HtmlCreative throws ClassCastException here.
        ApActivity.start(this.owner.loader.context, new InterstitialAd((HtmlCreative) this.creative), messanger);
    }
}
