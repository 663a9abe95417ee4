/*
 * Turns an ad server JSON response into a BannerAd. isValid accepts only a successful BAU response
 * with an image or medium_rectangle banner, a non-empty data.adimage and no positive istag. parse
 * then fills a new BannerAd, first through the base applyJson, then from top-level timing keys and
 * the data object, with fixed defaults for missing keys. Tracking urls come from the first
 * non-empty api_url, track_url or impurl, with %event% replaced by an event id chosen by banner
 * subtype.
 */
package com.tormeren;

import com.ap.DisplayInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdParser extends BannerJsonParser {
    private static String replaceEventPlaceholder(String url, String eventId) {
        // Replaces every occurrence; a url without the placeholder is returned unchanged.
        if (url.contains("%event%")) {
            url = url.replace("%event%", eventId);
        }
        return url;
    }

    @NonNull
    private static String[] parseStringArray(String name, JSONObject json) {
        // Any JSONException, such as a missing key or a non-array value, drops the whole list and
        // returns an empty array.
        try {
            JSONArray array = json.getJSONArray(name);
            String[] result = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                result[i] = array.getString(i);
            }
            return result;
        } catch (JSONException ignored) { }
        return new String[0];
    }
    @Override
    public boolean isValid(@NonNull Object source) {
        if(!(source instanceof JSONObject)) return false;
        JSONObject json = (JSONObject) source;
        // Any exception, including a null pointer from a missing data object, makes the response
        // invalid rather than escaping.
        try {
            if (!isSuccessResponse(json))return false;

            if (!json.optString("adtype", "").equalsIgnoreCase("BAU")) return false;

            if (!json.optString("banner_type", "").equals("image") &&
                    !json.optString("banner_type", "").equals("medium_rectangle")) return false;
            JSONObject data = json.optJSONObject("data");
            if (data.optString("adimage", "").isEmpty()) return false;
            if (data.optInt("istag", 0) > 0) return false;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
        return true;
    }
    @Nullable
    @Override
    public AdError parseError(@NonNull Object source) {
        return null;
    }
    @Nullable
    public AdCreative parseAd(@NonNull JSONObject json) {
        BannerAd ad = new BannerAd();
        fillAd(ad, json);
        return ad;
    }

    public boolean isSuccessResponse(JSONObject json){
        // All three must hold: status exactly 200, a non-empty data object and a message of
        // Success in any case.
        if (json.optInt("status", 0) != 200) return false;
        if (json.optJSONObject("data").length() == 0) return false;
        if (!json.optString("message", "").equalsIgnoreCase("Success")) return false;
        return json.optJSONObject("data") != null;
    }

    public void fillAd(BannerAd ad, JSONObject json) {
        // Runs first so the setters below run last and win for any field both set.
        super.applyJson(ad, json);
        ad.setType(json.optString("adtype", ""));
        ad.setSubType(json.optString("banner_type", ""));
        // Top-level timings with their defaults when absent: refresh 30, click refresh 45, close
        // refresh 45, closable delay 500, close button on.
        ad.setRefreshTime(json.optInt("refreshtime", 30));
        ad.setClickRefreshTime(json.optInt("clkt", 45));
        ad.setCloseRefreshTime(json.optInt("crt", 45));
        ad.setClosableDelay(json.optLong("cdd",500));
        ad.setNeedAddCloseButton(json.optBoolean("addClose",true));
        JSONObject data = json.optJSONObject("data");
        ad.setUrl(data.optString("url", ""));
        ad.setNeedAlertBeforeAction(data.optInt("cldc", 0) != 0);
        ad.setAdImageUrl(data.optString("adimage", ""));
        ad.setBannerBackgroundColor(data.optString("banner_bg", "#000000"));
        ad.setWidth(extractWidth(json));
        ad.setHeight(data.optInt("height",50));
        ad.setApiUrl(extractApiUrl(data));
        ad.setClickableDelayMills(data.optLong("cld", 500));
        ad.setContainsOptOut(data.optBoolean("optout", false));

        // With no tracking url none of the own events are set, so only the third-party arrays
        // below track this ad.
        if (!ad.getApiUrl().isEmpty()) {
            // event ids put into the tracking url, chosen by banner sub type
            int clickBeaconId = 13;
            int impressionBeaconId = 14;
            int errorBeaconId = 89;
            int closeBeaconId = 0;
            // Default subtype example: an api_url ending in "e=%event%" gives a click url ending
            // "e=13" and an impression url ending "e=14". ABL and ABS use their own ids and have
            // an error id of 0, so they get no error event but do get a close event.
            if(ad.getSubType().equals("ABL"))
            {
                clickBeaconId = 29;
                impressionBeaconId = 37;
                errorBeaconId = 0;
                closeBeaconId = 72;
            }
            if(ad.getSubType().equals("ABS"))
            {
                clickBeaconId = 26;
                impressionBeaconId = 35;
                errorBeaconId = 0;
                closeBeaconId = 66;
            }
            ad.setApClickEvent(replaceEventPlaceholder(ad.getApiUrl(), String.valueOf(clickBeaconId)));
            ad.setApImpressionEvent(replaceEventPlaceholder(ad.getApiUrl(), String.valueOf(impressionBeaconId)));
            if (errorBeaconId > 0) ad.setApErrorEvent(replaceEventPlaceholder(ad.getApiUrl(), "89"));
            if (closeBeaconId > 0)
                ad.setApCloseEvent(replaceEventPlaceholder(ad.getApiUrl(), String.valueOf(closeBeaconId)));
        }

        ad.setTpImpressionEvents(parseStringArray("imp_beacon", data));
        ad.setTpClickEvents(parseStringArray("click_beacon", data));

    }

    private String extractApiUrl(JSONObject data) {
        // Takes the first non-empty of api_url, track_url and impurl, in that order; returns an
        // empty string when all three are missing.
        if(!data.optString("api_url","").isEmpty())return data.optString("api_url","");
        if(!data.optString("track_url", "").isEmpty())return data.optString("track_url", "");
        if(!data.optString("impurl", "").isEmpty())return data.optString("impurl", "");
        return "";
    }

    private int extractWidth(JSONObject json) {
        String subType = json.optString("banner_type","");

        // ABS and ABL take the display width in dp from DisplayInfo; every other subtype reads
        // data.width, 320 when absent.
        if (!subType.equals("ABS") && !subType.equals("ABL"))return json.optJSONObject("data").optInt("width", 320);
        return DisplayInfo.getWidthDp();
    }

    @Nullable
    @Override
    public AdCreative parse(@NonNull Object source) {
        return parseAd((JSONObject)source);
    }
}
