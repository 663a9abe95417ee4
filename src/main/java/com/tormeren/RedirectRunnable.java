package com.tormeren;

/**
 * Hands a click of an end card or content bar page to its listener on the main thread.
 */
final class RedirectRunnable implements Runnable {
    final ContentBarListener listener;
    final AdAction action;

    RedirectRunnable(ContentBarListener listener, AdAction action) {
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void run() {
        listener.onRedirect(action);
    }
}
