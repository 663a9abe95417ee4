/*
 * Implementations must supply all three methods; onComplete is package-private, while onReady and
 * onFailure are public.
 */
package com.tormeren;

/**
 * What the VPAID web view reports: the creative finished, the page navigated once the ad was
 * ready (a click), or the creative failed.
 */
abstract class VastCallback {

    abstract void onComplete();

    public abstract void onReady();

    public abstract void onFailure();
}
