package com.tormeren;

/**
 * Delivers a prepared creative to the listener. AdFetchTask posts it to the main thread.
 */
final class LoadedAdNotifier implements Runnable {

    final AdFetchTask task;
    final AdCreative creative;

    LoadedAdNotifier(AdFetchTask t, AdCreative c) {
        task = t;
        creative = c;
    }

    @Override
    public void run() {
        task.listener.onSuccess(creative);
    }
}
