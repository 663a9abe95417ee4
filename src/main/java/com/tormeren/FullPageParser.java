/*
 * Validates and parses full-page ad JSON into a BannerCreative. isValid accepts only a JSONObject
 * with status 200, adtype FP and message Success (either letter case) and a non-empty url.
 * parseFullPage applies the superclass's common fields, then sets the content url, impression url,
 * third-party impression beacons and opt-out flag. parse casts and delegates to parseFullPage, so
 * callers should check isValid first.
 */
package com.tormeren;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullPageParser extends BannerJsonParser {

    private static final String URL_KEY = "url";
    private static final String OPT_OUT_KEY = "optout";
    private static final String IMPRESSION_URL_KEY = "impurl";
    private static final String IMP_BEACON_KEY = "imp_beacon";
    private static final String STATUS_KEY = "status";
    private static final String MESSAGE_KEY = "message";
    private static final String AD_TYPE_KEY = "adtype";

    @Override
    public boolean isValid(@NonNull Object adData) {

        if (!(adData instanceof JSONObject)) {
            return false;
        }

        JSONObject data = (JSONObject) adData;

        // A missing or non-numeric status reads as 0 and is rejected.
        if (data.optInt(STATUS_KEY, 0) != 200) {
            return false;
        }

        if (!data.optString(AD_TYPE_KEY, "").equalsIgnoreCase("FP")) {
            return false;
        }

        if (!data.optString(MESSAGE_KEY, "").equalsIgnoreCase("Success")) {
            return false;
        }

        if (data.optString(URL_KEY, "").isEmpty()) {
            return false;
        }

        return true;
    }

    @Nullable
    @Override
    public AdError parseError(@NonNull Object adData) {
        // No error details are extracted; null is returned for any input.
        return null;
    }

    @Nullable
    public AdCreative parseFullPage(@NonNull JSONObject adData) {

        BannerCreative ad = new BannerCreative();

        super.applyJson(ad, adData);

        try {

            // getString throws if url is missing, and the catch returns null rather than a
            // half-filled ad.
            ad.setContentUrl(adData.getString(URL_KEY));

            ad.setApImpressionEvent(adData.optString(IMPRESSION_URL_KEY));

            JSONArray impressions = adData.optJSONArray(IMP_BEACON_KEY);

            // A missing beacon array becomes an empty array; an element that cannot be read as a
            // string makes the whole result null.
            ad.setThirdPartyImpressionEvents(toStringArray(impressions));

            ad.setContainsOptOut(adData.optBoolean(OPT_OUT_KEY));

            return ad;

        } catch (JSONException ex) {
            return null;
        }

    }

    private static String[] toStringArray(@Nullable JSONArray array) {

        if (array == null) {
            return new String[0];
        }

        try {
            String[] result = new String[array.length()];

            for (int i = 0; i < array.length(); i++) {
                result[i] = array.getString(i);
            }

            return result;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Nullable
    @Override
    public AdCreative parse(@NonNull Object adData) {
        // Throws ClassCastException if adData is not a JSONObject.
        return parseFullPage((JSONObject) adData);
    }

}
