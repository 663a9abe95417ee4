/*
 * Adapter from AdWebListener to the InterstitialWebController's callback. A finished load may
 * record impression events, a failed load reports an error, and an external URL is launched and
 * counted as a click.
 */
package com.tormeren;

/**
 * Turns the landing page's web events into the controller's: the first load counts the
 * impression, a load error is an error, and a link handed out is a click.
 */
final class BannerViewListener implements AdWebListener {

    final InterstitialWebController controller;

    BannerViewListener(InterstitialWebController controller) {
        this.controller = controller;
    }

    @Override
    public final void onLoaded() {
        // Impression events are queued only when the controller's listener says the ad can be
        // shown; otherwise the load passes silently.
        if (controller.listener.canShow()) {
            StatisticsManager.getInstance().addEvents(controller.ad.getImpressionEvents());
        }
    }

    @Override
    public final void onLoadFailed() {
        controller.listener.onError();
    }

    @Override
    public final void onExternalUrl(AdAction action) {
        // The intent is launched before onAdClicked is reported, using the context of the
        // controller's view.
        IntentLauncher.execute(controller.view.getContext(), action);
        controller.listener.onAdClicked();
    }
}
