/*
 * Receives one of three outcomes from an ad load.
 */
package com.tormeren;

public interface AdResultCallback {

    void onSuccess(AdCreative adCreative);

    void onNoFill(AdError adError);

    void onError(Exception exception);

}
