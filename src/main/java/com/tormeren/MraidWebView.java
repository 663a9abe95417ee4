/*
 * Hosts MRAID ad creatives in a WebView: it holds the mraid JavaScript object as a string,
 * registers a native bridge under the name native_js, and pushes state, placement type, sizes,
 * positions, supported features and viewability into the page as script calls. Every push goes
 * through runScript, which posts a ScriptEvaluator to the view's queue, so scripts run later on
 * the UI thread in the order they were posted. The bridge, chrome client, web view client and
 * touch listener each receive this view, so they can reach its state, listener, expand properties
 * and helpers such as resolveUrl and triggerEvent. The mraid.* scripts only take effect in a page
 * after injectMraidScript's script has run there, because they call the object it defines.
 */
package com.tormeren;

import com.ap.Utils;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class MraidWebView extends WebView{

    /**
     * Defines mraid on the top-level this inside a closure: private variables hold expand,
     * orientation, resize, position, size, placement, feature and calendar data plus the state
     * string and viewable flag. Getters return those objects, and most setters merge only truthy
     * fields before forwarding JSON to native_js, so setCurrentPosition({x: 0, y: 0}) leaves x and
     * y at their earlier values. Listeners are stored per event name in t; triggerEvent calls only
     * ready listeners (no argument), stateChange listeners (with the state) and viewableChange
     * listeners (with the flag), while error listeners are reached through triggerErrorEvent.
     */
    private final String mraidScript = "(function () {\n    var e, t, n, i, r, o, s, a, u, h, c, d, f, l, g = Array.prototype.slice;\n    e = {width: 320, height: 480, useCustomClose: !1, isModal: !1}, o = {\n        allowOrientationChange: !0,\n        forceOrientation: \"none\"\n    }, s = {\n        width: 50,\n        height: 50,\n        customClosePosition: \"top-right\",\n        offsetX: 0,\n        offsetY: 0,\n        allowOffscreen: !0\n    }, a = {x: 0, y: 0, width: 0, height: 0}, u = {width: 0, height: 0}, h = {\n        x: 0,\n        y: 0,\n        width: 0,\n        height: 0\n    }, c = {width: 0, height: 0}, n = \"inline\", d = {\n        sms: !1,\n        tel: !1,\n        calendar: !0,\n        storePictures: !0,\n        inlineVideo: !0\n    }, l = {\n        frequency: \"\",\n        interval: 0,\n        expires: \"\",\n        exceptionDates: \"\",\n        daysInWeek: 0,\n        daysInMonth: 0,\n        daysInYear: 0,\n        weeksInMonth: 0,\n        monthsInYear: 0\n    }, f = {\n        id: \"\",\n        description: \"\",\n        location: \"\",\n        summary: \"\",\n        start: \"\",\n        end: \"\",\n        status: \"\",\n        transparency: \"\",\n        recurrence: l,\n        reminder: \"\"\n    }, i = \"loading\", r = !1, t = {}, this.mraid = {\n        getVersion: function () {\n            return \"2.0\"\n        }, getState: function () {\n            return i\n        }, isViewable: function () {\n            return r\n        }, close: function () {\n            return native_js.close()\n        }, open: function (e) {\n            return native_js.open(e)\n        }, expand: function () {\n            return native_js.expand()\n        }, expand: function (e) {\n            return null == e || \"\" == e ? native_js.expand() : native_js.expand(e)\n        }, getOrientationProperties: function () {\n            return o\n        }, getResizeProperties: function () {\n            return s\n        }, getCurrentPosition: function () {\n            return a\n        }, getMaxSize: function () {\n            return u\n        }, getDefaultPosition: function () {\n            return h\n        }, getScreenSize: function () {\n            return c\n        }, resize: function () {\n            return native_js.resize()\n        }, getPlacementType: function () {\n            return n\n        }, getExpandProperties: function () {\n            return e\n        }, getLocation: function () {\n            return JSON.parse(native_js.getLocation());\n        }, unload: function () {\n            native_js.unload();\n        }, setExpandProperties: function (t) {\n            return native_js.printJSLog(\"expand properties \" + t), t.width && (e.width = t.width), t.height && (e.height = t.height), t.useCustomClose && (e.useCustomClose = t.useCustomClose), native_js.setExpandProperties(JSON.stringify(e))\n        }, useCustomClose: function (e) {\n            return native_js.useCustomClose(e)\n        }, addEventListener: function (e, n) {\n            return 'exposureChange' == e ||\"ready\" === e || \"stateChange\" === e || \"viewableChange\" === e || \"error\" === e || \"sizeChange\" === e ? (native_js.printJSLog(\"adding event listener for \" + e), (t[e] || (t[e] = [])).push(n)) : void 0\n        }, removeEventListener: function () {\n            var e, n, i;\n            return e = arguments[0], i = 2 <= arguments.length ? g.call(arguments, 1) : [], t[e] && i.length > 0 ? t[e] = function () {\n                var r, o, s, a;\n                for (s = t[e], a = [], r = 0, o = s.length; o > r; r++) n = s[r], n !== i[0] && a.push(n);\n                return a\n            }() : delete t[e]\n        }, triggerEvent: function (e) {\n            var n, o, s, a, u;\n            if (native_js.printJSLog(\"triggerEvent : \" + e), t[e]) {\n                for (a = t[e], u = [], o = 0, s = a.length; s > o; o++) n = a[o], \"ready\" === e && n(), \"stateChange\" === e && n(i), \"viewableChange\" === e ? u.push(n(r)) : u.push(void 0);\n                return u\n            }\n        }, triggerErrorEvent: function (e, n) {\n            var i, r, o, s, a;\n            for (s = t.error, a = [], r = 0, o = s.length; o > r; r++) i = s[r], a.push(i(e, n));\n            return a\n        }, setState: function (e) {\n            return i = e, native_js.printJSLog(\"in setState : \" + i), mraid.triggerEvent(\"stateChange\")\n        }, setViewable: function (e) {\n            return r = e, mraid.triggerEvent(\"viewableChange\")\n        }, setOrientationProperties: function (e) {\n            return e.allowOrientationChange && (o.allowOrientationChange = e.allowOrientationChange), e.forceOrientation && (o.forceOrientation = e.forceOrientation), native_js.setOrientationProperties(JSON.stringify(o))\n        }, setResizeProperties: function (e) {\n            return e.width && (s.width = e.width), e.height && (s.height = e.height), e.customClosePosition && (s.customClosePosition = e.customClosePosition), e.offsetX && (s.offsetX = e.offsetX), e.offsetY && (s.offsetY = e.offsetY), e.allowOffscreen && (s.allowOffscreen = e.allowOffscreen), native_js.setResizeProperties(JSON.stringify(s))\n        }, setCurrentPosition: function (e) {\n            e.x && (a.x = e.x), e.y && (a.y = e.y), e.width && (a.width = e.width), e.height && (a.height = e.height)\n        }, setMaxSize: function (e) {\n            e.width && (u.width = e.width), e.height && (u.height = e.height)\n        }, setDefaultPosition: function (e) {\n            e.x && (h.x = e.x), e.y && (h.y = e.y), e.width && (h.width = e.width), e.height && (h.height = e.height)\n        }, setScreenSize: function (e) {\n            e.width && (c.width = e.width), e.height && (c.height = e.height)\n        }, supports: function (e) {\n            return d[e]\n        }, setSupportedFeatures: function (e) {\n            e.sms && (d.sms = e.sms), e.tel && (d.tel = e.tel), e.calendar && (d.calendar = e.calendar), e.storePictures && (d.storePictures = e.storePictures), e.inlineVideo && (d.inlineVideo = e.inlineVideo)\n        }, createCalendarEvent: function (e) {\n            return e.id && (f.id = e.id), e.description && (f.description = e.description), e.location && (f.location = e.location), e.summary && (f.summary = e.summary), e.start && (f.start = e.start), e.end && (f.end = e.end), e.status && (f.status = e.status), e.transparency && (f.transparency = e.transparency), e.recurrence && (f.recurrence = e.recurrence), e.reminder && (f.reminder = e.reminder), native_js.createCalendarEvent(JSON.stringify(f))\n        }, playVideo: function (e) {\n            return native_js.playVideo(e)\n        }, storePicture: function (e, t) {\n            return native_js.storePicture(e, t)\n        }, setPlacementType: function (e) {\n            return n = e\n        }, showDialer: function (e) {\n            return native_js.showDialer(e)\n        }, sendSms: function (e, t) {\n            return native_js.sendSms(e, t)\n        }, downloadApp: function (e) {\n            return native_js.downloadApp(e)\n        }, showLocation: function (e, t) {\n            return native_js.showLocation(e, t)\n        }\n    }\n}).call(this);";

    /**
     * Set by the constructor and replaceable through setListener; package-visible, so classes in
     * this package that receive the view can read it.
     */
    MraidListener listener;

    AtomicBoolean touched = new AtomicBoolean(false);
    AtomicBoolean readyFired = new AtomicBoolean(false);
    /**
     * Cached in the constructor for resolveUrl's resolveActivity checks.
     */
    private PackageManager packageManager;
    private String placementType;
    /**
     * Returned by getExpandProperties and updated field by field in setExpandProperties; its JSON
     * seeds the page's expand properties in the constructor.
     */
    private ScreenInfo resizeProperties;
    /**
     * Java-side copy of the state string, kept in step with the page only through setState.
     */
    private String state;
    /**
     * Flipped by the attach and detach callbacks and combined with visibility in updateViewable.
     */
    private boolean attachedToWindow = false;

    /**
     * Replaces the listener given to the constructor.
     */
    public final void setListener(MraidListener listener) {
        this.listener = listener;
    }

    public MraidWebView(Context context, String placementType, MraidListener listener) {
        super(context);
        this.listener = listener;
        this.placementType = placementType;
        packageManager = context.getPackageManager();

        // Any failure while setting the flag is swallowed, so the view is still built without
        // hardware acceleration.
        try {
            // Enable hardware acceleration for the hosting window
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Throwable t) {
        }

        // setState("loading") further down replaces this value and queues the matching page update
        // before the constructor returns.
        state = "79";
        // Below API 17 every public method of the bridge, getClass() included, is open to the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Objects added with addJavascriptInterface become visible to pages loaded afterwards,
            // so this must happen before the creative loads.
            addJavascriptInterface(getJsInterface(), "native_js");
        }
        // Supplies the defaults, including defaultSize, that setExpandProperties falls back to.
        resizeProperties = new ScreenInfo(context);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        ColorDrawable d = new ColorDrawable(Color.BLACK);
        // Alpha 50 of 255 makes the black backdrop about 20% opaque behind transparent parts of
        // the creative.
        d.setAlpha(50);
        // setBackground needs API 16; older devices use the deprecated setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(d);
        }
        else{
            setBackgroundDrawable(d);
        }
        final WebSettings settings = getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Nothing is served from the cache, so each load of the creative goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        // With the wide viewport off, the page lays out at the view's own width instead of a
        // viewport meta width.
        settings.setUseWideViewPort(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media in the creative start playing without a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // File and content URLs are refused, and on API 16+ file pages may not read other files or
        // origins either.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Required both for the mraid script and for calls into native_js.
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        setWebChromeClient(createWebChromeClient());
        setWebViewClient(getMraidWebViewClient());
        // Everything from here down only queues scripts through runScript. At this point the view
        // is neither laid out nor attached, so the position calls send zero sizes and
        // updateViewable sends false.
        setState("loading");
        // The script merges width, height and useCustomClose from this JSON, then passes the
        // merged object to native_js.setExpandProperties.
        runScript("mraid.setExpandProperties(" + resizeProperties.toJson() + ");");
        setPlacementType(this.placementType);
        updateViewable();
        setDefaultPosition();
        setScreenSize();
        setMaxSize();
        setSupportedFeatures();
        setCurrentPosition();
        setOnTouchListener(new TouchUpListener(this));
    }

    public final ScreenInfo getExpandProperties() {
        return resizeProperties;
    }

    /**
     * Parses expand properties JSON into resizeProperties. A missing width or height falls back to
     * defaultSize, missing offsets to 0, and allowOffscreen to true, stored as isExpandable.
     * Invalid JSON throws in the JSONObject constructor before any field is written, so the old
     * values stay. Example: {"width":300} gives widthDp 300, heightDp defaultSize, useCustomClose
     * false and the top-right rules.
     */
    public final void setExpandProperties(String expandProperties) {
        try {
            JSONObject jsonObject = new JSONObject(expandProperties);
            resizeProperties.widthDp = jsonObject.optInt("width", resizeProperties.defaultSize);
            resizeProperties.heightDp = jsonObject.optInt("height", resizeProperties.defaultSize);
            resizeProperties.useCustomClose = jsonObject.optBoolean("useCustomClose", false);
            resizeProperties.offsetX = jsonObject.optInt("offsetX");
            resizeProperties.offsetY = jsonObject.optInt("offsetY");
            resizeProperties.isExpandable = jsonObject.optBoolean("allowOffscreen", true);
            // The empty default sends an absent key to the final else branch.
            String closePosition = jsonObject.optString("customClosePosition", "");
            // RelativeLayout rules placing the close button
            ArrayList<Integer> rules = new ArrayList<>();
            // Each position maps to one or two RelativeLayout rule constants; top-right and any
            // unknown or missing position get the same pair, 10 and 11.
            if (closePosition.equals("top-right")) {
                rules.add(10);
                rules.add(11);
            } else if (closePosition.equals("bottom-center")) {
                rules.add(12);
                rules.add(14);
            } else if (closePosition.equals("bottom-left")) {
                rules.add(12);
                rules.add(9);
            } else if (closePosition.equals("bottom-right")) {
                rules.add(12);
                rules.add(11);
            } else if (closePosition.equals("center")) {
                rules.add(13);
            } else if (closePosition.equals("top-center")) {
                rules.add(10);
                rules.add(14);
            } else if (closePosition.equals("top-left")) {
                rules.add(10);
                rules.add(9);
            } else {
                rules.add(10);
                rules.add(11);
            }
            // The whole list is replaced, so rules from an earlier call never linger.
            resizeProperties.obstructionCodes = rules;
        } catch (Exception ignored) {
        }
    }

    /**
     * View.post puts the evaluator on the UI thread's queue, so this can be called from any
     * thread, such as a JavaScript interface thread, and scripts run in posting order.
     */
    final void runScript(String script) {
        post(new ScriptEvaluator(this, script));
    }

    /**
     * Width and height are converted to dp by Utils.pxToDp and truncated by the int cast, while x
     * and y are getX and getY in pixels, also truncated. Before layout all four are 0, and the
     * page setter ignores zero fields, so the page keeps its earlier values.
     */
    private void setCurrentPosition() {
        try {
            double scaledWidth = Utils.pxToDp(getContext(), getWidth());
            double scaledHeight = Utils.pxToDp(getContext(), getHeight());
            int x = (int) getX();
            int y = (int) getY();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("x", x);
            jsonObject.put("y", y);
            jsonObject.put("width", (int) scaledWidth);
            jsonObject.put("height", (int) scaledHeight);
            runScript("mraid.setCurrentPosition(" + jsonObject + ");");
        } catch (Exception ignored) {

        }
    }

    /**
     * Same payload as setCurrentPosition, but the size goes through pxToDpRounded. It is called
     * only from the constructor, so it reports the size the view has before layout.
     */
    private void setDefaultPosition() {
        try {
            int scaledWidth = Utils.pxToDpRounded(getContext(), getWidth());
            int scaledHeight = Utils.pxToDpRounded(getContext(), getHeight());
            int x = (int) getX();
            int y = (int) getY();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("x", x);
            jsonObject.put("y", y);
            jsonObject.put("width", scaledWidth);
            jsonObject.put("height", scaledHeight);
            runScript("mraid.setDefaultPosition(" + jsonObject + ");");
        } catch (Exception ignored) {

        }
    }

    /**
     * Reports the whole display in dp, not the space left for the ad; setScreenSize sends the same
     * numbers.
     */
    private void setMaxSize() {
        try {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            int scaledWidth = Utils.pxToDpRounded(getContext(), width);
            int scaledHeight = Utils.pxToDpRounded(getContext(), height);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("width", scaledWidth);
            jsonObject.put("height", scaledHeight);
            runScript("mraid.setMaxSize(" + jsonObject + ");");
        } catch (Exception e) {
            // Failures are only printed, and the page keeps its earlier max size, which starts at
            // 0 by 0.
            e.printStackTrace();
        }
    }

    private void setScreenSize() {
        try {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            int scaledWidth = Utils.pxToDpRounded(getContext(), width);
            int scaledHeight = Utils.pxToDpRounded(getContext(), height);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("width", scaledWidth);
            jsonObject.put("height", scaledHeight);
            // The page setter skips zero fields, so a 0 width or height cannot overwrite an
            // earlier value.
            runScript("mraid.setScreenSize(" + jsonObject + ");");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Viewable only while attached and VISIBLE; INVISIBLE, GONE or a detached view sends false.
     * Attach and detach only change the flag, so the page learns of them on the next call here,
     * such as from setVisibility.
     */
    final void updateViewable() {
        setViewable(attachedToWindow && getVisibility() == VISIBLE);
    }

    private void setPlacementType(String placementType) {
        runScript("mraid.setPlacementType('" + placementType + "');");
    }

    /**
     * Feature flags come from AdOptOutUtils; on null nothing is sent and the page keeps sms and
     * tel false and the rest true. The page setter copies only truthy flags, so this can turn
     * features on but never off.
     */
    private void setSupportedFeatures() {
        JSONObject jsonObject = AdOptOutUtils.getSupportedFeatures(getContext());
        if (jsonObject == null)
            return;
        runScript("mraid.setSupportedFeatures(" + jsonObject + ");");
    }

    /**
     * The boolean prints as true or false, and the message is sent even when the value has not
     * changed, so viewableChange listeners fire on every call.
     */
    public final void setViewable(boolean viewable) {
        runScript("mraid.setViewable(" + viewable + ");");
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    @Override
    public final void setVisibility(int visibility) {
        // super runs first so that getVisibility inside updateViewable already returns the new
        // value.
        super.setVisibility(visibility);
        updateViewable();
    }

    public final String getState() {
        return state;
    }

    /**
     * The Java copy changes at once, while the page sees the new state only when the posted script
     * runs; it then calls its stateChange listeners with it.
     */
    public final void setState(String state) {
        this.state = state;
        runScript("mraid.setState('" + state + "');");
    }

    /**
     * Each call builds a new bridge; the constructor registers the one it gets as native_js.
     */
    final MraidBridge getJsInterface() {
        return new MraidJsBridge(this);
    }

    final WebChromeClient createWebChromeClient() {
        return new MraidChromeClient(this);
    }

    protected final WebViewClient getMraidWebViewClient() {
        return new MraidWebViewClient(this);
    }

    @NonNull
    final String resolveUrl(@NonNull final String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // These prefix checks are case-sensitive: "TEL:555" skips this branch and, since its
        // scheme is not intent, is returned unchanged.
        if (url.startsWith("tel:") || url.startsWith("mailto:")
                || url.startsWith("map:") || url.startsWith("rtsp:")
                || url.startsWith("geo:") || url.startsWith("market://")
                || url.startsWith("http://play.google.com/store/")
                || url.startsWith("https://play.google.com/store/")) {
            return "";
        } else if ("intent".equals(scheme)) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // An installed activity can handle the intent, so the empty string is returned.
                ComponentName componentName = intent.resolveActivity(packageManager);
                if (componentName != null) {
                    return "";
                } else {
                    // Intent URLs may carry S.browser_fallback_url, which parseUri stores as this
                    // string extra.
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (fallbackUrl != null) {
                        return fallbackUrl;
                    } else {
                        // With no fallback, checks whether a store app can show the intent's
                        // package.
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        componentName = marketIntent.resolveActivity(packageManager);
                        if (componentName != null) {
                            // The caller reports the click and IntentLauncher opens the market.
                            return "";
                        } else {
                            // Neither a handler nor a store exists, so the raw intent URL is
                            // returned.
                            return url;
                        }

                    }
                }
            } catch (URISyntaxException e1) {
                // A malformed intent URL is returned as given.
                return url;
            }

        } else {
            return url;
        }
    }

    /**
     * The page's triggerEvent calls listeners only for ready, stateChange and viewableChange;
     * other names are accepted, but their listeners are not called.
     */
    final void triggerEvent(String event) {
        runScript("mraid.triggerEvent('" + event + "');");
    }

    final void injectMraidScript() {
        // Queued like any other script, so it runs after scripts already posted; it also defines
        // fresh defaults each time, replacing whatever a previous mraid object held.
        runScript(mraidScript);
    }
}
