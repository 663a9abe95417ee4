/*
 * Supplies the video-ad part of a BaseAdRequest: one extra request parameter and the endpoint URL.
 */
package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Handles vast requests and related logic
 */

final class VastAdRequest extends BaseAdRequest {
    final VideoAdFactory vast;

    VastAdRequest(VideoAdFactory vast, Context appContext, String apiKey, String appId) {
        super(appContext, apiKey, appId);
        this.vast = vast;
    }

    @Override
    protected void fillParams(HashMap<String, String> params) {
        // Always sends cache as "0" and adds no other parameters.
        params.put("cache", "0");
    }

    @NonNull
    @Override
    public URL getUrl() throws MalformedURLException {
        // Unlike the in-app request, this uses the same endpoint whether or not test mode is on.
        return new URL(BaseAdRequest.base("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=") + "/Vast/vastadcall.php");
    }
}
