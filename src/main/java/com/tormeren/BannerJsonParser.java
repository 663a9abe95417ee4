/*
 * Base class for banner parsers. parse turns the raw response bytes into a JSONObject, and
 * subclasses call applyJson to copy the shared type and subtype fields onto a creative. Malformed
 * input yields null rather than an exception, so callers must check the result before use.
 */
package com.tormeren;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract class that holds common logic to parse incoming json for banners.
 *
 */
public abstract class BannerJsonParser implements CreativeParser {

    /**
     * Tag of banner's json with type data.
     */
    private static final String TYPE_KEY = "adtype";

    /**
     * Tag for json with type of the banner.
     */
    private static final String SUBTYPE_KEY = "banner_type";

    /**
     * Method to parse all data and create a creative.
     *
     * @param data byte array that was prepared by factory to parse use only it
     *             to make parsing.
     * @return JSonObject after parsing process ends.
     */
    @Nullable
    public JSONObject parseJson(@NonNull final byte[] data) {
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        String s = new String(data);
        //parse data and create JSON object
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            // undefined json format
        }
        // Reached only when the text is not valid JSON. The parse error is swallowed, so callers
        // see nothing but the null.
        return null;
    }

    /**
     * Method to fill each creative with data from json.
     *
     * @param creative ant instance of {@link AdCreative}.
     * @param json     json that was received and parsed.
     */
    public void applyJson(AdCreative creative, JSONObject json) {
        // A missing type becomes an empty string, while a missing subtype becomes null, so
        // creatives must accept a null subtype.
        creative.setType(json.optString(TYPE_KEY, ""));
        creative.setSubType(json.optString(SUBTYPE_KEY, null));
    }

    /**
     * Method to parse all data and create a creative.
     *
     * @param data byte array that was prepared by factory to parse use only it
     *             to make parsing.
     * @return One of creative type, depends on you realization.
     */
    @Nullable
    @Override
    public Object parse(@NonNull byte[] data) {
        // Gives back the JSONObject as a plain Object, or null for malformed input, just as
        // parseJson does.
        return parseJson(data);
    }

}
