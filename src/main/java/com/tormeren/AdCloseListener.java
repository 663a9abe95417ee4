/*
 * Reacts to an ad close: destroys the controller, notifies its listener, clears pending handler
 * tasks and schedules a refresh, logging a close event for the ABS and ABL subtypes.
 */
package com.tormeren;

final class AdCloseListener implements CloseCallback {

    final CloseTimerCallback timerCallback;

    AdCloseListener(CloseTimerCallback timerCallback) {
        this.timerCallback = timerCallback;
    }

    @Override
    public final void onClose() {
        timerCallback.adController.destroy();
        timerCallback.adController.listener.onAdClosed();
        timerCallback.handler.removeCallbacksAndMessages(null);

        // Close refresh time is in seconds, so 5 gives a 5000 ms delay; the handler was just
        // cleared, so this refresh is its only queued task.
        timerCallback.handler.postDelayed(new RefreshTask(timerCallback.adController), timerCallback.adController.ad.getCloseRefreshTime() * 1000);

        if (timerCallback.adController.ad.getSubType().equals("ABS") || timerCallback.adController.ad.getSubType().equals("ABL")) {
            StatisticsManager.getInstance().addEvents(timerCallback.adController.ad.getApCloseEvent());
        }
    }

}
