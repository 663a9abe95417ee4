package com.ap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Byte storage keyed by ad request. get returns null on a miss.
 */
public interface Cache {
    @Nullable
    byte[] get(@NonNull AdRequest request);
    void put(@NonNull AdRequest request, @NonNull byte[] data);
    boolean remove(@NonNull AdRequest request);
}
