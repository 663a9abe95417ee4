/*
 * On a click of an image ad, records its click events, opens its URL, tears down the controller,
 * schedules a refresh after the click refresh time and notifies the listener.
 */
package com.tormeren;

import android.view.View;

final class ImageAdClickListener implements View.OnClickListener {

    final ImageAdController controller;

    ImageAdClickListener(ImageAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {

        StatisticsManager.getInstance().addEvents(controller.ad.getClickEvents());

        IntentLauncher.execute(view.getContext().getApplicationContext(), new FallbackUrlEvent(controller.ad.getUrl()));

        controller.destroy();
        controller.handler.removeCallbacksAndMessages(null);

        // Seconds to milliseconds: 30 becomes 30000.
        controller.handler.postDelayed(new RefreshTask(controller), controller.ad.getClickRefreshTime() * 1000);

        controller.listener.onAdClicked();

    }

}
