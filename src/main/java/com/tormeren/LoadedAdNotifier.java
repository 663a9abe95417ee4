package com.tormeren;

/**
 * Delivers a prepared creative to the task's listener when posted to the main handler.
 */
final class LoadedAdNotifier implements Runnable {

    final AdFetchTask task;
    final AdCreative creative;

    LoadedAdNotifier(AdFetchTask task, AdCreative creative) {
        this.task = task;
        this.creative = creative;
    }

    @Override
    public void run() {
        task.listener.onSuccess(creative);
    }
}
