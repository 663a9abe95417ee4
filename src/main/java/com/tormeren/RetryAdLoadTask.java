/*
 * The loader and the container are both read from the listener at run time, so the retry targets
 * whatever they are then.
 */
package com.tormeren;

/**
 * Loads an ad into the same container again after a failed load.
 */
final class RetryAdLoadTask implements Runnable {

    final AdLoadListener listener;

    RetryAdLoadTask(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.loader.loadAd(listener.container);
    }
}
