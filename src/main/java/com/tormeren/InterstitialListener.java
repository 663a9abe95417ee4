/*
 * Maps the ad's callbacks to numeric messages on the InterstitialAd: a click sends 0, a close
 * sends 1, an error is logged and sends 2, and each canShow query sends 4 and allows showing.
 */
package com.tormeren;

import android.app.Activity;

final class InterstitialListener implements ActivityCallback {

    final InterstitialAd ad;
    final Activity activity;

    InterstitialListener(InterstitialAd ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {

        // With a presenter, the content is hidden by an animation handed a FinishRunnable, and
        // this method returns before finishing or sending 1.
        if (ad.adPresenter != null) {
            ad.adPresenter.hideAnimated(ad.contentView, new FinishRunnable(ad, activity));
            return;
        }

        activity.finish();
        ad.sendMessage(1);
    }

    @Override
    public final void onAdClicked() {
        ad.sendMessage(0);
    }

    @Override
    public final void onError(Exception ex) {
        Notifier.logException(ex);
        ad.sendMessage(2);
    }

    @Override
    public final boolean canShow() {
        ad.sendMessage(4);
        return true;
    }

}
