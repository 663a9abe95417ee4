/*
 * Static shim that passes an SDK event name on to Notifier.logCustomEvent.
 */
package com.tormeren;

/**
 * Logs a custom event of the SDK.
 */
final class AdLog {

    private AdLog() {
    }

    static void log(String eventName) {
        Notifier.logCustomEvent(eventName);
    }
}
