package com.tormeren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * StatisticsManager - statistics data manager: it saves event data users device and
 * sends it to network in background mode.
 */
public final class StatisticsManager implements StatisticsApi {
    /**
     * Single process-wide instance. init creates it and getInstance reads it, both synchronized on
     * the class.
     */
    private static StatisticsApi instance;

    EventStorage storage;
    EventSender sender;
    Context context;
    /**
     * Allows one send at a time. SendEventTask claims it with compareAndSet and releases it on
     * every exit path.
     */
    AtomicBoolean sending = new AtomicBoolean(false);
    /**
     * Main-looper handler for delayed resends. Tasks clear all its pending callbacks before
     * posting, so at most one delayed resend is queued.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private StatisticsManager(@NonNull Context context, @NonNull final EventStorage storage, @NonNull final EventSender sender) {
        this.storage = storage;
        this.sender = sender;
        this.context = context;
    }

    /**
     * Init instance with the default EventStorage and EventSender implementations.
     * @param context application context
     */
    public static synchronized void init(@NonNull final Context context) {
        // Later calls do nothing, even with a different context.
        if (StatisticsManager.instance == null) {
            EventSender sender2 = new HttpEventSender();
            EventStorage storage2 = new EncryptedEventStorage(context, new AdCacheStore(context));
            instance = new StatisticsManager(context, storage2, sender2);
        }
    }

    /**
     * Get current instance.
     * @return current instance
     */
    public static synchronized StatisticsApi getInstance() {
        if (StatisticsManager.instance != null) {
            return StatisticsManager.instance;
        } else {
            throw new IllegalStateException(StatisticsManager.class.getSimpleName() + " is not initialized, call init(Context ctx, IStatisticsStorage storage, IStatisticsCommunicator communicator) method first.");
        }
    }

    /**
     * In test mode events are dropped, not stored. Null or empty input does nothing. Saving always
     * runs on a new thread, so the caller never waits on storage.
     */
    @Override
    public final void addEvents(@Nullable final StatsEvent... events) {
        // test mode at SDK. No calls to statistics server please
        if (ApSdk.isTestModeEnabled()) {
            return;
        }

        if (events != null) {
            if (events.length != 0) {
                new Thread(new SaveEventsTask(this, events)).start();
            }
        }
    }
}
