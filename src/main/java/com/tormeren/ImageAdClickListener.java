package com.tormeren;

import android.view.View;

final class ImageAdClickListener implements View.OnClickListener {

    final ImageAdController imageAd;

    ImageAdClickListener(ImageAdController imageAd) {
        this.imageAd = imageAd;
    }

    @Override
    public final void onClick(View view) {

        StatisticsManager.getInstance().addEvents(imageAd.ad.getClickEvents());

        IntentLauncher.execute(view.getContext().getApplicationContext(), new FallbackUrlEvent(imageAd.ad.getUrl()));

        imageAd.destroy();
        // Drops every queued refresh and delay task, so the click refresh below is the only one
        // left.
        imageAd.handler.removeCallbacksAndMessages(null);

        // Click refresh time is in seconds.
        imageAd.handler.postDelayed(new RefreshTask(imageAd), imageAd.ad.getClickRefreshTime() * 1000);

        imageAd.listener.onAdClicked();

    }

}
