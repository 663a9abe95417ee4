/*
 * Inserts the given events into the manager's storage and skips null entries. It then starts a
 * send pass, on a new thread if called on the main thread and directly otherwise.
 */
package com.tormeren;

import android.os.Looper;

final class SaveEventsTask implements Runnable {
    final StatisticsManager manager;
    final StatsEvent[] events;

    SaveEventsTask(final StatisticsManager manager, final StatsEvent[] events) {
        this.manager = manager;
        this.events = events;
    }

    @Override
    public final void run() {
        for (final StatsEvent ev : this.events) {
            // StatsEvent factories return null for a URL that fails their check.
            if (ev != null) {
                new StringBuilder("Statistics event added to storage: ").append(ev.url);
                this.manager.storage.insert(ev);
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new SendEventTask(this.manager)).start();
        } else {
            new SendEventTask(this.manager).run();
        }
    }
}
