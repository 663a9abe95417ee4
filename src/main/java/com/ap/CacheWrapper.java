/*
 * Base for cache decorators: every call goes straight to the wrapped Cache, so a subclass such as
 * EncryptedCache overrides only the steps it changes and calls super for the storage itself.
 */
package com.ap;

import com.tormeren.SecureRequest;
import android.support.annotation.NonNull;

public class CacheWrapper implements Cache {

    private Cache cache;

    public CacheWrapper (Cache cache) {
        this.cache = cache;
    }

    @Override
    public byte[] get(@NonNull SecureRequest request) {
        return cache.get(request);
    }

    @Override
    public void put(@NonNull SecureRequest request,@NonNull byte[] data) {
        cache.put(request, data);
    }

    @Override
    public boolean remove(@NonNull SecureRequest request) {
        return cache.remove(request);
    }
}
