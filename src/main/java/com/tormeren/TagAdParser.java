/*
 * Parses a tag banner response: bytes become a JSONObject, isValid screens it, and parseAd fills a
 * TagAd with the common fields plus the tag text and type from the nested data object. Accepted
 * responses are successful and have adtype BAU or ABU and one of five banner types. An ABU
 * response with a non-empty data url is accepted at once; any other needs an istag that is present
 * and a non-empty tag.
 */
package com.tormeren;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class TagAdParser extends BannerAdParser implements CreativeParser {

    @Nullable
    @Override
    public JSONObject parseJson(@NonNull byte[] adStringBytes) {
        try {
            // Decodes with the platform default charset; invalid JSON gives null.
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

            if (!data.optString("adtype", "").equalsIgnoreCase("BAU") && !data.optString("adtype", "").equalsIgnoreCase("ABU")) {
                return false;
            }

            if (!data.optString("banner_type", "").equals("image") &&
                    !data.optString("banner_type", "").equals("medium_rectangle") &&
                    !data.optString("banner_type", "").equals("text") &&
                    !data.optString("banner_type", "").equals("ABS") &&
                    !data.optString("banner_type", "").equals("ABL")) {
                return false;
            }

            JSONObject adJson = data.optJSONObject("data");

            // If data is missing, adJson is null and this call throws, and the catch turns that
            // into false.
            if (data.optString("adtype", "").equalsIgnoreCase("ABU") && !adJson.optString("url", "").isEmpty()) {
                return true;
            }

            // isNull is true both when istag is absent and when it is JSON null.
            if (adJson.isNull("istag")) {
                return false;
            }

            if (adJson.optString("tag", "").isEmpty()) {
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

        TagAd ad = new TagAd();

        fillAd(ad, adData);

        JSONObject json = adData.optJSONObject("data");

        ad.setTag(json.optString("tag"));
        // A missing or non-numeric istag becomes 0, which TagAdView treats as no tag, so it loads
        // the ad url instead.
        ad.setTagType(json.optInt("istag"));

        return ad;
    }

    @Nullable
    @Override
    public AdCreative parse(@NonNull Object adData) {
        return parseAd((JSONObject) adData);
    }

    @Nullable
    @Override
    public Object parse(@NonNull byte[] adStringBytes) {
        return parseJson(adStringBytes);
    }

}
