package com.tormeren;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

final class RefreshAdListener implements AdListener {

    final RefreshingBannerController parent;

    RefreshAdListener(RefreshingBannerController parent) {
        this.parent = parent;
    }

    @Override
    public final void onClose() {
        new Handler(Looper.getMainLooper()).post(new AfterCloseTask(this));
        parent.handler.postDelayed(new CloseRefreshTask(this), parent.adConfig.getCloseRefreshTime() * 1000L);
        parent.listener.onAdClosed();
    }

    @Override
    public final void onClick(AdAction parameters) {
        IntentLauncher.execute(parent.adView.getContext(), parameters);
        new Handler(Looper.getMainLooper()).post(new AfterClickTask(this));
        parent.handler.postDelayed(new ClickRefreshTask(this), parent.adConfig.getClickRefreshTime() * 1000L);
        parent.listener.onAdClicked();
    }

    @Override
    public final void trackEvent(StatsEvent event) {
        StatisticsManager.getInstance().addEvents(event);
    }

    @Override
    public final void onReady() {
        if (parent.listener.isFirstShow()) {
            if (parent.adConfig.getApiUrl() != null && !parent.adConfig.getApiUrl().isEmpty()) {
                StatisticsManager.getInstance().addEvents(StatsEvent.fromTemplate(parent.adConfig.getApiUrl(), 90));
            }
        }
        parent.container.setVisibility(View.VISIBLE);
        parent.adView.showAdChoiceButton(1);
        if (parent.adConfig.getRefreshTime() > 0) {
            parent.handler.postDelayed(new RefreshTask(this), parent.adConfig.getRefreshTime() * 1000L);
        }
    }
}
