/*
 * Each call returns a new mutable map, so a caller can add its own parameters without affecting
 * other requests.
 */
package com.tormeren;

import android.content.Context;

import java.util.HashMap;

/**
 * The parameters that every ad request carries: the keys and the app's package.
 */
final class UrlParamsBuilder {

    private UrlParamsBuilder() {
    }

    static HashMap<String, String> build(Context context, String apiKey, String appId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("apikey", apiKey);
        // HashMap accepts null values, so a null apiKey or appId is stored as null rather than
        // skipped.
        params.put("appid", appId);
        params.put("package", context.getPackageName());
        return params;
    }
}
