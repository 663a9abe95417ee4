/*
 * Reaches the loader and the container through the forwarder's outer object, reading both when run
 * executes.
 */
package com.tormeren;

/**
 * Loads an ad into the same container again after a network error while showing one.
 */
final class RetryCallbackTask implements Runnable {

    final AdCallbackForwarder forwarder;

    RetryCallbackTask(AdCallbackForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        forwarder.outer.loader.loadAd(forwarder.outer.container);
    }
}
