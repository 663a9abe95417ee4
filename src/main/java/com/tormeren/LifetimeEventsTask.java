/*
 * Each task holds its own snapshot, and run passes it to the reporter unchanged. Running the same
 * task twice therefore reports the same events twice.
 */
package com.tormeren;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a finished video's lifetime events to the reporter off the main thread. The map is copied
 * when the task is built, because the creative's live map can still change on the main thread.
 */
final class LifetimeEventsTask implements Runnable {
    final LifetimeEventsReporter reporter;
    final HashMap<String, Object> events;

    LifetimeEventsTask(LifetimeEventsReporter reporter, Map<String, Object> events) {
        this.reporter = reporter;
        // The HashMap copy is shallow: the keys and values themselves are shared with the original
        // map.
        this.events = new HashMap<>(events);
    }

    @Override
    public final void run() {
        reporter.report(events);
    }
}
