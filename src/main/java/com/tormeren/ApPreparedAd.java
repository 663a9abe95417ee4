/*
 * Single-method handle the app receives once an ad has loaded, and calls to display it.
 */
package com.tormeren;

/**
 * A loaded ad, ready to be shown.
 */
public interface ApPreparedAd {

    void show();
}
