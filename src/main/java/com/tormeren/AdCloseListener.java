package com.tormeren;

final class AdCloseListener implements CloseCallback {

    final CloseTimerCallback controller;

    AdCloseListener(CloseTimerCallback controller) {
        this.controller = controller;
    }

    @Override
    public final void onClose() {
        controller.adController.destroy();
        controller.adController.listener.onAdClosed();
        // Clears queued callbacks before posting the close refresh, whose delay is in seconds.
        controller.handler.removeCallbacksAndMessages(null);

        controller.handler.postDelayed(new RefreshTask(controller.adController), controller.adController.ad.getCloseRefreshTime() * 1000);

        // Only the ABS and ABL subtypes send the close event.
        if (controller.adController.ad.getSubType().equals("ABS") || controller.adController.ad.getSubType().equals("ABL")) {
            StatisticsManager.getInstance().addEvents(controller.adController.ad.getApCloseEvent());
        }
    }

}
