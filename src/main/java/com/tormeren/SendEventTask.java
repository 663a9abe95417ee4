/*
 * Sends the manager's stored events one at a time. Each run takes the next event and then either
 * drops it after too many attempts, waits while offline, or sends it and on success chains a new
 * run for the following event. The manager's sending flag keeps one run active at a time; it is
 * cleared before chaining, scheduling a retry or finishing.
 */
package com.tormeren;

import com.ap.NetworkUtils;

import android.os.Looper;

import java.io.IOException;

final class SendEventTask implements Runnable {
    final StatisticsManager manager;

    SendEventTask(StatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Allow only one event to send per all instance
        if (!this.manager.sending.compareAndSet(false, true)) {
            return;
        }

        final StatsEvent event = this.manager.storage.peek();

        // no more events in storage: sending completed.
        if (event == null) {
            this.manager.sending.set(false);
            return;
        }

        // the event failed too many times: drop it.
        if (event.attempts >= 3) {
            this.manager.storage.remove(event.id);
            this.manager.sending.set(false);

            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new SendEventTask(this.manager)).start();
            } else {
                new SendEventTask(this.manager).run();
            }
        } else if (!NetworkUtils.isNetworkAvailable(this.manager.context)) { // there is no connectivity: retry later
            this.manager.sending.set(false);
            // Clearing the handler drops any pending delayed pass, so only the new one stays
            // queued; it runs 600000 ms (10 minutes) later.
            this.manager.handler.removeCallbacksAndMessages(null);
            this.manager.handler.postDelayed(new DelayedSendTask(this.manager), 600000);
        } else {
            try {
                new StringBuilder("Try to send statistics event id = ")
                        .append(event.id).append("\n url = ")
                        .append(event.url).append("\n method = ")
                        .append(event.method).append("\n bodyObject = ")
                        .append(event.body);

                if (this.manager.sender.send(event, NetworkUtils.getUserAgent(this.manager.context))) {
                    this.manager.storage.remove(event.id);
                    this.manager.sending.set(false);

                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        new Thread(new SendEventTask(this.manager)).start();
                    } else {
                        new SendEventTask(this.manager).run();
                    }

                    new StringBuilder("Statistics event successully sended: ")
                            .append(event.url);
                    return;
                }
            } catch (IOException uEx) {
                // treated as a failed attempt below
            }

            // Reached on a false result or an IOException: the failure is recorded, and the whole
            // queue waits 180000 ms (3 minutes) before the next pass.
            this.manager.storage.incrementAttempts(event.id);
            this.manager.storage.markFailed(event.id);
            this.manager.sending.set(false);

            this.manager.handler.removeCallbacksAndMessages(null);
            this.manager.handler.postDelayed(new DelayedSendTask(this.manager), 180000); // sleep and repeat try
        }
    }
}
