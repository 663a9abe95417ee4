/*
 * Runnable that starts the fetch task on a new thread each time it runs, so the posting thread
 * never runs the fetch itself.
 */
package com.tormeren;

/**
 * Runs the fetch again on a new thread after an empty response.
 */
final class FetchRetryTask implements Runnable {

    final AdFetchTask task;

    FetchRetryTask(AdFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        new Thread(task).start();
    }
}
