/*
 * Each callback passes its arguments straight to the wrapped listener, unchanged and in the same
 * call. When the listener is null, the event is dropped instead of throwing.
 */
package com.tormeren;

/**
 * Forwards the messenger's events to the app's listener, if it has one.
 */
final class MessengerCallback implements ApEventsListener {

    final Object owner;
    final ApEventsListener listener;

    /**
     * A null listener is allowed and turns every method into a no-op.
     */
    MessengerCallback(Object owner, ApEventsListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onLoaded(ApPreparedAd ad) {
        if (listener != null) listener.onLoaded(ad);
    }

    @Override
    public void onFailed(String message) {
        if (listener != null) listener.onFailed(message);
    }

    @Override
    public void onOpened() {
        if (listener != null) listener.onOpened();
    }

    @Override
    public void onClosed() {
        if (listener != null) listener.onClosed();
    }

    @Override
    public void onClicked() {
        if (listener != null) listener.onClicked();
    }

    @Override
    public void onLeaveApplication() {
        if (listener != null) listener.onLeaveApplication();
    }
}
