/*
 * Callers may pass null for the varargs array, as @Nullable marks.
 */
package com.tormeren;

import android.support.annotation.Nullable;

/**
 * Records tracking events and sends them in the background.
 */
public interface StatisticsApi {

    void addEvents(@Nullable StatsEvent... events);
}
