/*
 * Builds the smart wall's ad request. BaseAdRequest supplies the shared parameters from the
 * context, key and app id; this class adds a fixed pair of parameters and the endpoint URL.
 */
package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.support.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * AdRequestBuilder - request for interstitial ad.
 */
final class AdRequestBuilder extends BaseAdRequest {
    final AdClient owner;

    AdRequestBuilder(final AdClient owner, final Context ctx, final String apiKey, final String appId) {
        super(ctx, apiKey, appId);
        this.owner = owner;
    }

    @Override
    protected final void fillParams(final HashMap<String, String> dataMap) {
        // Fixed parameters that mark this request as a full-page rich-media ad.
        dataMap.put("banner_type", "rich_media");
        // Written into the map BaseAdRequest passes in, so an entry already there under either key
        // is replaced.
        dataMap.put("placement_type", "fullpage");
    }

    @NonNull
    @Override
    public final URL getUrl() throws MalformedURLException {
        // The host part comes from Utils.decode on each call. A malformed result surfaces as
        // MalformedURLException.
        return new URL(BaseAdRequest.base("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=") + "/lp/getinterstitialads.php");
    }
}
