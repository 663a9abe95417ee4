/*
 * Turns a JSON ad-configuration string into public and private fields. The string may arrive with
 * HTML entities escaped, so they are unescaped before parsing. Each key is then read on its own,
 * and a default is used when the key is missing or holds JSON null. Any malformed JSON, or a value
 * of the wrong type, throws JSONException out of the constructor.
 */
package com.tormeren;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public final class AdConfig implements Serializable {
    private int closeDelayCount;
    /**
     * This initializer runs before the constructor body, which always assigns the field again, so
     * the value parsed or defaulted there is the one that holds.
     */
    public int contentBarHeight = 50;
    public int contentBarMode;
    public long closeDelay;
    public long closeDisplayDelay;
    public int clickTimeout;
    public int creativeRefreshTime;
    public int enableIframe = 0;
    private String adType;
    private String adParams;
    public String closeIcon;
    public String trackUrl;
    private String videoBackground;
    private int playerHeight = 180;
    public int refreshTime;
    public int tagContentBar;
    public int tagEndcard;
    public boolean sdkRedirect;
    public boolean showClose;
    public boolean optOut;

    public AdConfig(String raw) throws JSONException {
        // The patterns contain no regex metacharacters, so replaceAll acts as a literal replace
        // here. Because &amp; is replaced first, a doubly escaped "&amp;quot;" first becomes
        // "&quot;" and then ends as a plain quote.
        String unescaped = raw.replaceAll("&amp;", "&").replaceAll("&apos;", "'").replaceAll("&quot;", "\"")
                .replaceAll("&lt;", "<").replaceAll("&gt;", ">");
        JSONObject json = new JSONObject(unescaped);
        // isNull is true both for an absent key and for an explicit JSON null, so both cases fall
        // back to the default.
        this.adType = json.isNull("adtype") ? null : json.getString("adtype");
        // Refresh time, creative refresh time (crt) and click timeout (clkt) all default to 45 in
        // the same unit as the JSON value.
        this.refreshTime = json.isNull("refreshtime") ? 45 : json.getInt("refreshtime");
        this.creativeRefreshTime = json.isNull("crt") ? 45 : json.getInt("crt");
        this.clickTimeout = json.isNull("clkt") ? 45 : json.getInt("clkt");
        // The boolean flags sdkRedirect and showClose default to true, so they are off only when
        // the JSON sets them false.
        this.sdkRedirect = json.isNull("is_sdk_redirect") ? true : json.getBoolean("is_sdk_redirect");
        this.closeDelay = json.isNull("cld") ? 500L : json.getLong("cld");
        this.closeDelayCount = json.isNull("cldc") ? 0 : json.getInt("cldc");
        // "cdd" is converted to milliseconds
        this.closeDisplayDelay = json.isNull("cdd") ? 1000L : json.getInt("cdd") * 1000L;
        this.showClose = json.isNull("addClose") ? true : json.getBoolean("addClose");
        this.contentBarMode = json.isNull("contentBar") ? 0 : json.getInt("contentBar");
        this.adParams = json.isNull("adparams") ? null : json.getString("adparams");
        this.closeIcon = json.isNull("cicon") ? null : json.getString("cicon");
        this.videoBackground = json.isNull("videoBg") ? null : json.getString("videoBg");
        this.tagContentBar = json.isNull("istagContentbar") ? 0 : json.getInt("istagContentbar");
        this.tagEndcard = json.isNull("istagEndcard") ? 0 : json.getInt("istagEndcard");
        this.playerHeight = json.isNull("playerHeight") ? 180 : json.getInt("playerHeight");
        this.contentBarHeight = json.isNull("contentBarHeight") ? 50 : json.getInt("contentBarHeight");
        this.enableIframe = json.isNull("enableIframe") ? 0 : json.getInt("enableIframe");
        this.trackUrl = json.isNull("track_url") ? null : json.getString("track_url");
        // optout has no default, so the field keeps Java's false when the key is absent or null.
        if (!json.isNull("optout")) {
            this.optOut = json.getBoolean("optout");
        }
    }
}
