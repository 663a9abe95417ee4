/*
 * The ready-to-show ad handed to a smart wall's listener. show builds a Messenger around a
 * MessengerCallback that carries the wall's events listener. Then, going by the creative's type
 * id, it starts ApActivity with the matching full-screen controller.
 */
package com.tormeren;

import com.ap.Utils;
import android.os.Messenger;

final class PreparedAdLauncher implements ApPreparedAd {
    final SmartWallLoadListener parent;
    final AdCreative ad;

    PreparedAdLauncher(SmartWallLoadListener parent, AdCreative ad) {
        this.parent = parent;
        this.ad = ad;
    }

    @Override
    public final void show() {
        Messenger messenger = Utils.createMessenger(new MessengerCallback(this, parent.wall.eventsListener));
        // The type ids are checked in this order. A creative that matches none of the four is not
        // shown, and no event is sent.
        if (ad.getAdTypeId() == BannerCreative.TYPE_ID) {
            ApActivity.start(parent.wall.appContext, new InterstitialAd((BannerCreative) ad), messenger);
        } else if (ad.getAdTypeId() == MraidAd.TYPE_ID) {
            ApActivity.start(parent.wall.appContext, new OverlayInterstitialAd(((MraidAd) ad)), messenger);
        } else if (ad.getAdTypeId() == NativeCreative.TYPE_ID) {
            ApActivity.start(parent.wall.appContext, new InterstitialController((NativeCreative) ad), messenger);
        } else if (ad.getAdTypeId() == VideoAd.TYPE_ID) {
            ApActivity.start(parent.wall.appContext, new FullscreenAdController((VideoAd) ad), messenger);

        }
    }

}
