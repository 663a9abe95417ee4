/*
 * Starts a send pass over the manager's stored events. When run on the main thread, where the
 * manager's handler posts it, the pass moves to a new thread.
 */
package com.tormeren;

import android.os.Looper;

final class DelayedSendTask implements Runnable {
    final StatisticsManager manager;

    DelayedSendTask(StatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new SendEventTask(this.manager)).start();
        } else {
            new SendEventTask(this.manager).run();
        }
    }
}
