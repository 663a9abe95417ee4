/*
 * Contract for byte storage keyed by a SecureRequest: get returns null on a miss, and remove
 * reports whether anything was deleted.
 */
package com.ap;

import com.tormeren.SecureRequest;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Cache {
    @Nullable
    byte[] get(@NonNull SecureRequest request);
    void put(@NonNull SecureRequest request, @NonNull byte[] data);
    boolean remove(@NonNull SecureRequest request);
}
