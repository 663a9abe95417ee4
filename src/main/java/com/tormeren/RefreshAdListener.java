/*
 * Handles a refreshing ad for InterstitialAdController: after it is shown, closed or clicked it
 * schedules RefreshTask on the parent's handler, with delays read from the ad in seconds.
 */
package com.tormeren;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

final class RefreshAdListener implements AdListener {

    final InterstitialAdController parent;

    RefreshAdListener(InterstitialAdController parent) {
        this.parent = parent;
    }

    @Override
    public final void onClose() {
        new Handler(Looper.getMainLooper()).post(new AfterCloseTask(this));
        // Seconds become milliseconds in long arithmetic; e.g. 30 gives 30,000.
        parent.handler.postDelayed(new RefreshTask(parent), parent.ad.getCloseRefreshTime() * 1000L);
        parent.listener.onAdClosed();
    }

    @Override
    public final void onClick(AdAction parameters) {
        IntentLauncher.execute(parent.container.getContext(), parameters);
        new Handler(Looper.getMainLooper()).post(new AfterClickTask(this));
        parent.handler.postDelayed(new RefreshTask(parent), parent.ad.getClickRefreshTime() * 1000L);
        parent.listener.onAdClicked();
    }

    @Override
    public final void trackEvent(StatsEvent event) {
        StatisticsManager.getInstance().addEvents(event);
    }

    @Override
    public final void onReady() {
        // The API-URL statistic is sent only when showing is allowed and a URL exists, but the
        // view is made visible in every case.
        if (parent.listener.canShow()) {
            if (parent.ad.getApiUrl() != null && !parent.ad.getApiUrl().isEmpty()) {
                StatisticsManager.getInstance().addEvents(StatsEvent.fromTemplate(parent.ad.getApiUrl(), 90));
            }
        }
        parent.view.setVisibility(View.VISIBLE);
        parent.container.showAdChoiceButton(1);
        // A refresh time of 0 or less turns off periodic refresh.
        if (parent.ad.getRefreshTime() > 0) {
            parent.handler.postDelayed(new RefreshTask(parent), parent.ad.getRefreshTime() * 1000L);
        }
    }
}
