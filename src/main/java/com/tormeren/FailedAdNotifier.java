package com.tormeren;

/**
 * Delivers a failed load's exception to the task's listener when posted to the main handler.
 */
final class FailedAdNotifier implements Runnable {

    final AdFetchTask task;
    final Exception exception;

    FailedAdNotifier(AdFetchTask t, Exception e) {
        task = t;
        exception = e;
    }

    @Override
    public void run() {
        task.listener.onError(exception);
    }
}
