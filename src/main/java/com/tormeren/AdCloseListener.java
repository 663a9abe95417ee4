package com.tormeren;

final class AdCloseListener implements CloseCallback {

    final BannerHolder controller;

    AdCloseListener(BannerHolder controller) {
        this.controller = controller;
    }

    @Override
    public final void onClose() {
        controller.adController.destroy();
        controller.adController.listener.onClosed();
        // Clears queued callbacks before posting the close refresh, whose delay is in seconds.
        controller.adController.handler.removeCallbacksAndMessages(null);

        controller.adController.handler.postDelayed(new CloseRefreshRunnable(controller.adController), controller.adController.ad.getCloseRefreshTime() * 1000);

        // Only the ABS and ABL subtypes send the close event.
        if (controller.adController.ad.getSubType().equals("ABS") || controller.adController.ad.getSubType().equals("ABL")) {
            StatisticsManager.getInstance().addEvents(controller.adController.ad.getApCloseEvent());
        }
    }

}
