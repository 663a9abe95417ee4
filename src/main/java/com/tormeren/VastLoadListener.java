/*
 * Receives the outcome of a VAST load for ApVast. On success it wraps the creative in an
 * OverlayPreparedAd and reports it as loaded. On error it passes on only the exception's message,
 * which may be null.
 */
package com.tormeren;

final class VastLoadListener implements AdResultCallback {

    final ApVast vast;

    VastLoadListener(ApVast vast) {
        this.vast = vast;
    }

    @Override
    public final void onSuccess(AdCreative creative) {
        vast.eventsListener.onLoaded(new OverlayPreparedAd(this, creative));
    }

    @Override
    public final void onNoFill(AdError adError) {

    }

    @Override
    public final void onError(Exception e) {
        vast.eventsListener.onFailed(e.getMessage());
    }

}
