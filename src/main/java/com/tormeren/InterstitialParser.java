/*
 * Checks a JSON ad response and turns it into a NativeCreative. isValid must accept the value
 * before parse is called, because parse casts it to JSONObject. Timing and error flags come from
 * the top level of the response; content, size, tag and flags come from its "data" object. Missing
 * fields take defaults, and an unreadable "data" makes the result null. parseError always returns
 * null.
 */
package com.tormeren;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class InterstitialParser extends BannerJsonParser {

    static final String IMPRESSION_KEY = "impurl";
    static final String TRACK_URL_KEY = "track_url";
    private final int DEFAULT_REFRESH_SECONDS = 30;
    private final int DEFAULT_WIDTH = 320;
    private final int DEFAULT_HEIGHT = 50;
    private final String KEY_STATUS = "status";
    private final String KEY_MESSAGE = "message";
    private final String KEY_AD_TYPE = "adtype";
    private final String KEY_DATA = "data";
    private final String KEY_URL = "url";
    private final String KEY_IS_FULLPAGE = "isFullpage";
    private final String KEY_TAG = "tag";
    private final String KEY_OPT_OUT = "optout";
    private final String KEY_IS_TAG = "istag";
    private final String KEY_REFRESH_TIME = "refreshtime";
    private final String KEY_IMPRESSION_URL = "impurl";
    private final String KEY_ERROR = "error"; //is need error report, boolean
    private final String KEY_CRT = "crt";
    private final String KEY_CLICK_REFRESH = "clkt";
    private final String KEY_ADD_CLOSE = "addClose";
    private final String KEY_WIDTH = "width";
    private final String KEY_CLOSE_DELAY = "cdd";
    private final String KEY_HEIGHT = "height";

    @Override
    public boolean isValid(@NonNull Object value) {
        // A response passes only if status is 200, adtype is MFP, MIN or MIT in any case, data is
        // a non-empty object, and message is Success in any case. For example, status 200 with
        // adtype "mfp" but message "OK" fails.
        boolean valid = true;
        if (!(value instanceof JSONObject))
            valid = false;
        else {
            JSONObject json = (JSONObject) value;
            if (json.optInt(KEY_STATUS, 0) != 200)
                valid = false;
            else if (!json.optString(KEY_AD_TYPE, "").equalsIgnoreCase("MFP") && !json.optString(KEY_AD_TYPE, "")
                    .equalsIgnoreCase("MIN") && !json.optString(KEY_AD_TYPE, "").equalsIgnoreCase("MIT"))
                valid = false;
            else if (json.optJSONObject(KEY_DATA) == null || json.optJSONObject(KEY_DATA).length() == 0)
                valid = false;
            else if (!json.optString(KEY_MESSAGE, "").equalsIgnoreCase("Success"))
                valid = false;
            else {
                if (json.optJSONObject(KEY_DATA) == null)
                    valid = false;
            }
        }
        return valid;
    }

    @Nullable
    @Override
    public AdError parseError(@NonNull Object value) {
        return null;
    }

    @Nullable
    public AdCreative parseCreative(@NonNull JSONObject json) {
        NativeCreative creative = new NativeCreative();
        super.applyJson(creative, json);
        // optBoolean with no default gives false when the key is absent.
        creative.setNeedErrorReporting(json.optBoolean(KEY_ERROR));
        // Each refresh time defaults to 30 when absent or not numeric.
        creative.setRefreshTime(json.optInt(KEY_REFRESH_TIME, DEFAULT_REFRESH_SECONDS));
        creative.setClickRefreshTime(json.optInt(KEY_CLICK_REFRESH, DEFAULT_REFRESH_SECONDS));
        creative.setCloseRefreshTime(json.optInt(KEY_CRT, DEFAULT_REFRESH_SECONDS));
        // The close delay falls back to 500 when the key is absent.
        creative.setCloseDelay(json.optLong(KEY_CLOSE_DELAY, 500L));
        try {
            // getString turns an object value into its JSON text, which is then parsed again, so a
            // string holding JSON text also works. A missing key, or text that is not a JSON
            // object, throws, and the method returns null.
            JSONObject data = new JSONObject(json.getString("data"));

            creative.setUrl(data.optString(KEY_URL));
            creative.setApiUrl(getImpressionUrl(data));
            // addClose defaults to true here, unlike its false field default in NativeCreative.
            creative.setAddClose(data.optBoolean(KEY_ADD_CLOSE, true));
            creative.setWidth(data.optInt(KEY_WIDTH, DEFAULT_WIDTH));
            creative.setHeight(data.optInt(KEY_HEIGHT, DEFAULT_HEIGHT));
            // istag defaults to 0, which AdWebContainer treats as load-by-URL; only a positive
            // value loads the tag markup.
            creative.setTagType(data.optInt(KEY_IS_TAG));
            creative.setTag(data.optString(KEY_TAG));
            creative.setContainsoptOut(data.optBoolean(KEY_OPT_OUT));
            // An absent key counts as 1. Only an exact 1 means full page, so 0 or 2 gives false.
            creative.setFullScreen(data.optInt(KEY_IS_FULLPAGE, 1) == 1);
        } catch (Exception e) {
            return null;
        }
        return creative;
    }

    /**
     * Checks "impurl" first, then "track_url". If neither is present, or both are empty, the
     * result is an empty string, never null.
     */
    private String getImpressionUrl(JSONObject data) {
        String impressionUrl = "";

        if (!data.optString(KEY_IMPRESSION_URL, "").isEmpty()) {
            impressionUrl = data.optString(KEY_IMPRESSION_URL, "");
        } else if (!data.optString(TRACK_URL_KEY, "").isEmpty()) {
            impressionUrl = data.optString(TRACK_URL_KEY, "");
        } else if (!data.optString(IMPRESSION_KEY, "").isEmpty()) {
            impressionUrl = data.optString(IMPRESSION_KEY, "");
        }

        return impressionUrl;
    }

    @Nullable
    @Override
    public AdCreative parse(@NonNull Object value) {
        // A value that is not a JSONObject throws ClassCastException here; isValid rejects such
        // values first.
        return parseCreative((JSONObject) value);
    }
}
