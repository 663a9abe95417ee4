/*
 * Parses a text banner response into a TextBannerAd. isValid accepts only successful responses
 * with adtype BAU (either letter case), banner_type exactly text, a non-empty data url and no
 * positive istag. parseAd then adds the title, text color and text from the data object on top of
 * the common fields, and parse casts and delegates to it.
 */
package com.tormeren;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class TextBannerParser extends BannerAdParser implements CreativeParser {

    @Nullable
    @Override
    public JSONObject parseJson(@NonNull byte[] adStringBytes) {
        try {
            return new JSONObject(new String(adStringBytes));
        } catch (JSONException ex) {
            return null;
        }
    }

    @Override
    public boolean isValid(@NonNull Object adData) {
        if (!(adData instanceof JSONObject)) {
            return false;
        }

        JSONObject data = (JSONObject) adData;

        try {
            if (!isSuccessResponse(data)) {
                return false;
            }

            if (!data.optString("adtype", "").equalsIgnoreCase("BAU")) {
                return false;
            }

            if (!data.optString("banner_type", "").equals("text")) {
                return false;
            }

            JSONObject adJson = data.optJSONObject("data");

            if (adJson.optString("url", "").isEmpty()) {
                return false;
            }

            // A missing or non-numeric istag counts as 0 and passes; any positive value is
            // rejected.
            if (adJson.optInt("istag", 0) > 0) {
                return false;
            }

        } catch (Exception ex) {
            ex.getMessage();
            return false;
        }

        return true;
    }

    @Nullable
    @Override
    public AdCreative parseAd(@NonNull JSONObject adData) {

        TextBannerAd ad = new TextBannerAd();

        fillAd(ad, adData);

        JSONObject json = adData.optJSONObject("data");

        ad.setTitle(json.optString("title"));
        // Text color defaults to #FFFFFF when absent, and title and text default to an empty
        // string.
        ad.setTextColor(json.optString("text_color", "#FFFFFF"));
        ad.setText(json.optString("text", ""));

        return ad;
    }

    @Nullable
    @Override
    public AdCreative parse(@NonNull Object adData) {
        // Casts without checking, so isValid should run first.
        return parseAd((JSONObject) adData);
    }

    @Nullable
    @Override
    public Object parse(@NonNull byte[] adStringBytes) {
        return parseJson(adStringBytes);
    }

}
