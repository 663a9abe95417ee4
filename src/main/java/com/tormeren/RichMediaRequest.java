/*
 * Ad request for full-page rich media. It adds banner type and placement parameters to the base
 * request and picks the endpoint according to test mode.
 */
package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

final class RichMediaRequest extends BaseAdRequest {
    final InterstitialAdFactory host;

    RichMediaRequest(InterstitialAdFactory host, Context context, String clickUrl, String type) {
        super(context, clickUrl, type);
        this.host = host;
    }

    @Override
    protected final void fillParams(HashMap<String, String> params) {
        // Adds to the parameter map supplied by the base class; existing keys with these names are
        // overwritten.
        params.put("banner_type", "rich_media");
        params.put("placement_type", "fullpage");
    }

    @NonNull
    @Override
    public final URL getUrl() throws MalformedURLException {
        // Both branches decode the same base with BaseAdRequest.base; only the path differs, and
        // test mode uses adcall.php instead of mraidadcall.php.
        if (ApSdk.isTestModeEnabled()) {
            return new URL(BaseAdRequest.base("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=") + "/mraid/adcall.php");
        } else {
            return new URL(BaseAdRequest.base("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=") + "/mraid/mraidadcall.php");
        }
    }
}
