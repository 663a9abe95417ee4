/*
 * Reads currentAd when run executes. A ready ad is shown; an ad that is not ready yet makes it ask
 * scheduleRefresh to try again.
 */
package com.tormeren;

/**
 * Shows the current ad once it is ready; until then it checks again later.
 */
final class RetryRunnable implements Runnable {

    final AdViewBase controller;

    RetryRunnable(AdViewBase controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AdController ad = controller.currentAd;
        // A null currentAd ends the retries, since nothing is scheduled again.
        if (ad != null) {
            if (ad.isReady()) {
                ad.show();
            } else {
                controller.scheduleRefresh();
            }
        }
    }
}
