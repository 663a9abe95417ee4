/*
 * Handles a tap on a shown banner. It records the banner's click events, opens the banner URL
 * through IntentLauncher with the application context, and tears the banner down. It then replaces
 * every pending task with a single RefreshTask after the click refresh delay, and finally tells
 * the controller's listener about the click.
 */
package com.tormeren;

import android.content.Context;
import android.view.View;

final class BannerClickListener implements View.OnClickListener {

    final BannerController controller;

    BannerClickListener(BannerController controller) {
        this.controller = controller;
    }

    public final void onClick(View v) {
        StatisticsManager.getInstance().addEvents(controller.ad.getClickEvents());

        Context context = v.getContext();

        // The application context is used so the launch does not depend on the tapped view's
        // activity, which destroy is about to release.
        IntentLauncher.execute(context.getApplicationContext(), new FallbackUrlEvent(controller.ad.getUrl()));
        controller.destroy();
        controller.handler.removeCallbacksAndMessages(null);
        // The click refresh time is in seconds, so a value of 30 becomes a 30000 ms delay before
        // the banner reloads.
        controller.handler.postDelayed(new RefreshTask(controller), controller.ad.getClickRefreshTime() * 1000);
        controller.listener.onAdClicked();
    }

}
