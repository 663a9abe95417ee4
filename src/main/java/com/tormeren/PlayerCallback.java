/*
 * Callbacks through which a player reports its lifecycle changes, named events with a payload, and
 * ad action requests.
 */
package com.tormeren;

public interface PlayerCallback {
    void onClose();

    void onDestroy();

    void onDismissed();

    void onEvent(String str, Object obj);

    void onPause();

    void onRequest(AdAction adAction);

    void onResume();

    void onShown();
}
