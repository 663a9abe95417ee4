/*
 * Validates a JSON ad response and turns it into an MraidAd. isValid checks the outer fields;
 * parse then reads the nested data object, where adtype, data and tag are required and everything
 * else falls back to defaults. Beacon arrays become String arrays for the ad's event getters.
 */
package com.tormeren;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MraidAdParser extends BannerJsonParser {

    private static final String STATUS_KEY = "status";
    private static final String AD_TYPE_KEY = "adtype";
    private static final String MESSAGE_KEY = "message";
    protected static final String DATA_KEY = "data";
    private static final String IMPRESSION_URL_KEY = "impurl";
    private static final String CLICK_URL_KEY = "click_url";
    private static final String WIDTH_KEY = "width";
    private static final String HEIGHT_KEY = "height";
    private static final String FULL_PAGE_KEY = "isFullpage";
    private static final String OPT_OUT_KEY = "optout";

    private static final String API_URL_KEY = "api_url";

    private static final String TAG_KEY = "tag";
    private static final String URL_KEY = "url";

    private static final String ADD_CLOSE_KEY = "addClose";
    private static final String CLOSE_ICON_KEY = "cicon";

    private static final String IMP_BEACON_KEY = "imp_beacon";
    private static final String CLICK_BEACON_KEY = "click_beacon";

    /**
     * A missing array becomes an empty one, while a JSONException while reading an element gives
     * null instead.
     */
    @Nullable
    private static String[] toStringArray(@Nullable JSONArray jsonArray) {
        if (jsonArray == null) {
            return new String[0];
        } else {
            try {
                final String[] result = new String[jsonArray.length()];
                for (int n = 0; n < jsonArray.length(); n++) {
                    result[n] = jsonArray.getString(n);
                }
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public boolean isValid(@NonNull Object data) {
        if (!(data instanceof JSONObject)) {
            return false;
        }
        final JSONObject json = (JSONObject) data;
        // Accepts only when all hold: status exactly 200 (missing counts as 0), adtype DAU, DCM,
        // DCC or OLAU ignoring case, message Success ignoring case, and a data object present.
        if (json.optInt(STATUS_KEY, 0) != 200) {
            return false;
        }
        if (!json.optString(AD_TYPE_KEY, "").equalsIgnoreCase("DAU") &&
                !json.optString(AD_TYPE_KEY, "").equalsIgnoreCase("DCM") &&
                !json.optString(AD_TYPE_KEY, "").equalsIgnoreCase("DCC") &&
                !json.optString(AD_TYPE_KEY, "").equalsIgnoreCase("OLAU")) {
            return false;
        }
        if (!json.optString(MESSAGE_KEY, "").equalsIgnoreCase("Success")) {
            return false;
        }
        if (json.optJSONObject(DATA_KEY) == null) {
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public AdError parseError(@NonNull Object data) {
        return null;
    }

    @Nullable
    public AdCreative parseAd(@NonNull JSONObject data) {
        final MraidAd ad = new MraidAd();
        super.applyJson(ad, data);
        try {
            // getString and getJSONObject throw when the key is absent, so a missing adtype, data
            // or tag makes the whole parse return null.
            ad.setDialog(!data.getString(AD_TYPE_KEY).equalsIgnoreCase("OLAU"));
            ad.setContainsOptOut(data.optBoolean(OPT_OUT_KEY));
            final JSONObject dataObject = data.getJSONObject(DATA_KEY);
            // Any non-zero isFullpage counts as full page and skips reading the size; e.g.
            // isFullpage 1 leaves width and height at 0.
            ad.setFullPage(dataObject.optInt(FULL_PAGE_KEY, 0) != 0);
            if (!ad.isFullPage()) {
                ad.setHeight(dataObject.optInt(HEIGHT_KEY, 0));
                ad.setWidth(dataObject.optInt(WIDTH_KEY, 0));
            }
            ad.setContent(dataObject.getString(TAG_KEY));
            ad.setApiUrl(dataObject.optString(API_URL_KEY));

            ad.setNeedAddClose(dataObject.optBoolean(ADD_CLOSE_KEY));
            // The close icon URL is stored only when addClose is true, and a missing cicon gives
            // an empty URL, which prepare skips.
            if (ad.isNeedAddClose()) {
                ad.setCloseButtonUrl(dataObject.optString(CLOSE_ICON_KEY, ""));
            }

            ad.setApClickEvent(dataObject.optString(CLICK_URL_KEY));
            ad.setApImpressionEvent(dataObject.optString(IMPRESSION_URL_KEY));

            ad.setThirdPartyClickEvents(toStringArray(dataObject.optJSONArray(CLICK_BEACON_KEY)));
            ad.setThirdPartyImpressionEvents(toStringArray(dataObject.optJSONArray(IMP_BEACON_KEY)));
        } catch (JSONException e) {
            return null;
        }
        return ad;
    }

    @Nullable
    @Override
    public AdCreative parse(@NonNull Object data) {
        // The cast throws ClassCastException for anything but a JSONObject, which is the type
        // isValid demands.
        return parseAd((JSONObject) data);
    }

}
