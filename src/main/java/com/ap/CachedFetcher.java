/*
 * Returns a request's body from the cache when one is there; otherwise it executes the request
 * over the network and stores only a 200 response before returning it. Database errors from the
 * cache are printed and treated as a miss or a skipped write, so the network path still runs. Any
 * other failure, checked or not, leaves fetch unchanged through rethrow.
 */
package com.ap;

import com.tormeren.SecureRequest;
import com.tormeren.RequestExecutor;
import com.tormeren.HttpResponse;
import com.tormeren.AdException;
import android.database.SQLException;

public final class CachedFetcher {

    private Cache cache;
    private RequestExecutor client;

    public CachedFetcher(RequestExecutor client, Cache cache) {
        this.cache = cache;
        this.client = client;
    }

    public final byte[] fetch(SecureRequest request) {
        try {
            byte[] body = null;
            try{ body = cache.get(request);}catch (SQLException e){e.printStackTrace();}
            if(body != null) return body;
            // Unused message; still resolves the request URL.
            new StringBuilder("Ad request for url: ").append(request.getUrl());
            HttpResponse resp = client.execute(request);

            // Any status other than 200, including other 2xx codes, raises AdException and nothing
            // is cached.
            switch (resp.statusCode) {
                case 200:
                    try{ cache.put(request, resp.body);} catch (SQLException e){e.printStackTrace();}
                    return resp.body;
                default:
                    throw new AdException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public final boolean remove(SecureRequest request) {
        // A database error counts as nothing removed.
        try{ return cache.remove(request);} catch (SQLException e){e.printStackTrace();}
        return false;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
