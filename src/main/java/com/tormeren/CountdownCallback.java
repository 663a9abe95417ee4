/*
 * Single-callback interface for the end of a countdown.
 */
package com.tormeren;

public interface CountdownCallback {

    /**
     * Called when the close countdown ends.
     */
    void onCountdownFinished();
}
