/*
 * Forwards ad load results to the overlay's events listener; a loaded creative is wrapped in a
 * PreparedAdShower before it reaches onLoaded.
 */
package com.tormeren;

final class OverlayAdListener implements AdResultCallback {
    final ApOverlay overlay;

    OverlayAdListener(ApOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onSuccess(AdCreative ad) {
        overlay.eventsListener.onLoaded(new PreparedAdShower(this, ad));
    }

    /**
     * A no-fill result reaches no listener callback.
     */
    @Override
    public void onNoFill(AdError error) {
        // do nothing
    }

    @Override
    public void onError(Exception exc) {
        overlay.eventsListener.onFailed(exc.getMessage());
    }

}
