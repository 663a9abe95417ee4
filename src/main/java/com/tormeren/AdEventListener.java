/*
 * Callback interface with three events: loaded, clicked, and an error carrying its exception.
 */
package com.tormeren;

public interface AdEventListener {

    void onLoaded();

    void onClicked();

    void onError(Exception exception);

}
