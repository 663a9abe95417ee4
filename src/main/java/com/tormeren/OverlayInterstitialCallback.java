/*
 * Bridges the factory's ad events to the activity that hosts an OverlayInterstitialAd. Each event
 * becomes a message code sent through that ad, and a close or a click also finishes the activity.
 * The ad and the activity are fixed at construction.
 */
package com.tormeren;

import android.app.Activity;

final class OverlayInterstitialCallback implements ActivityCallback {
    final OverlayInterstitialAd ad;
    final Activity activity;

    OverlayInterstitialCallback(OverlayInterstitialAd ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Same as onDestroy: with a presenter, dismissal waits for the hide animation; otherwise
        // it finishes and sends 1 at once.
        if (ad.presenter != null) {
            ad.presenter.hideAnimated(ad.contentView, new FinishRunnable(ad, activity));
        } else {
            activity.finish();
            ad.sendMessage(1);
        }
    }

    @Override
    public void onAdClicked() {
        // Sends message 0 before finishing, the reverse of the order in onClose.
        ad.sendMessage(0);
        activity.finish();
    }

    @Override
    public void onError(Exception e) {
        // Message 2 is sent before the exception is logged, and the activity stays open.
        ad.sendMessage(2);
        Notifier.logException(e);
    }

    @Override
    public boolean canShow() {
        // Back presses are always consumed after message 4 is sent.
        ad.sendMessage(4);
        return true;
    }
}
