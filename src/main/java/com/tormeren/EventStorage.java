package com.tormeren;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * EventStorage - storage that used store statistics request data and send it to server
 * in background mode.
 */
public interface EventStorage {

    /**
     * Method adds statistics event to storage.
     * @param event event data.
     */
    void insert(@NonNull StatsEvent event);

    /**
     * Method removes statistics event from storage.
     * @param id event identifier.
     * @return true if operation was successful, false otherwise.
     */
    boolean remove(final int id);

    /**
     * Method gets statistics event from storage.
     * @return event data.
     */
    @Nullable
    StatsEvent peek();

    /**
     * Increments attempts counter.
     * @param id event identifier.
     */
    void incrementAttempts(final int id);

    /**
     * Mark event as failed.
     * @param id event identifier.
     */
    void markFailed(final int id);
}
