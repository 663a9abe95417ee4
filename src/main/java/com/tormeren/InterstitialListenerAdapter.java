/*
 * Passes ad-load results to an ApInterstitial's events listener. Success wraps the creative, an
 * error passes its message, and a no-fill reports nothing.
 */
package com.tormeren;

final class InterstitialListenerAdapter implements AdResultCallback {

    /**
     * Interstitial whose listener receives the results
     **/

    final ApInterstitial interstitial;

    InterstitialListenerAdapter(ApInterstitial interstitial)
    {
        this.interstitial = interstitial;
    }


    @Override
    public final void onSuccess(AdCreative creative) {
        ApInterstitialWrapper wrapper = new ApInterstitialWrapper(this, creative);
        interstitial.eventsListener.onLoaded(wrapper);

    }

    @Override
    public final void onNoFill(AdError error) {
    }

    @Override
    public final void onError(Exception e) {
        interstitial.eventsListener.onFailed(e.getMessage());
    }
}
