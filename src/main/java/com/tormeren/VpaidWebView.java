/*
 * WebView that hosts a VPAID video creative. The constructor locks the settings down, installs the
 * chrome and page clients, adds the vpaidNative bridge on API 17 and above, and loads an inline
 * HTML page. That page loads the creative's script, builds the ad object through getVPAIDAd once
 * the document has loaded, and forwards each subscribed event to the bridge. Native code drives
 * the page the other way by posting JavaScript through JsEvalTask, as setAdVolume does.
 */
package com.tormeren;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class VpaidWebView extends WebView {
    /**
     * Volatile so that a write from one thread is seen at once by reads on another. The
     * constructor starts it at false.
     */
    volatile boolean ready;
    boolean initialized = false;
    /**
     * Creative whose web URL supplies the script that the page loads.
     */
    VideoAd ad;
    /**
     * Callback handed in by the caller and kept for the view's helpers.
     */
    VastCallback eventHandler;
    public VpaidWebView(Context context, VideoAd videoCreative, VastCallback vastCallback) {
        super(context);
        // The URL is required because it becomes both the script source and, when it ends in .js,
        // the base URL.
        if (videoCreative.getVideoWebUrl() == null) {
            throw new NullPointerException("Url can not be null");
        }
        this.ready = false;
        this.ad = videoCreative;
        this.eventHandler = vastCallback;
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        setBackgroundColor(Color.BLACK);
        WebSettings settings = getSettings();
        // JavaScript must stay enabled, since the whole page and the creative run as script.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        // setMediaPlaybackRequiresUserGesture exists from API 17. Clearing it lets the creative
        // start video without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // File and content URLs are turned off, so the page can reach only network resources.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        setWebChromeClient(new VideoChromeClient(this));
        setWebViewClient(new WebViewClientImpl(this));
        // Below API 17 every public method of the bridge, getClass() included, is open to the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 16 and below no bridge is added, and the page runs without a vpaidNative
            // object.
            addJavascriptInterface(new VpaidJsInterface(this), "vpaidNative");
        }
        String url = videoCreative.getVideoWebUrl().toString();
        StringBuilder sb = new StringBuilder("<html><head><meta charset='UTF-8'>");
        // htmlEncode escapes quotes and ampersands, so a quote in the URL cannot close the
        // single-quoted src attribute.
        sb.append("<script type='text/javascript' src='" + TextUtils.htmlEncode(url) + "' ></script></head>");
        // The slot div and the video element are the ones placed into oEnvVars further down the
        // page.
        sb.append("<body><div id='videoSlot'><video id='videoId'></video></div>");
        sb.append("<script type='text/javascript'>");
        sb.append("var vpaid, width, height, oEnvVars = {};");
        // Each VPAID event gets a subscriber that passes its name to vpaidNative.eventReceived.
        // AdClickThru, AdLog and AdError get handlers that pass their arguments through instead.
        // The get functions read a property from the ad object and push it back through the
        // matching native setter.
        sb.append("function subscribeVpaid(){vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdLoaded\")},\"AdLoaded\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdSkipped\")},\"AdSkipped\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdStarted\")},\"AdStarted\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdStopped\")},\"AdStopped\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdLinearChange\")},\"AdLinearChange\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdExpandedChange\")},\"AdExpandedChange\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdRemainingTimeChange\")},\"AdRemainingTimeChange\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdVolumeChange\")},\"AdVolumeChange\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdImpression\")},\"AdImpression\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdVideoStart\")},\"AdVideoStart\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdVideoFirstQuartile\")},\"AdVideoFirstQuartile\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdVideoMidpoint\")},\"AdVideoMidpoint\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdVideoThirdQuartile\")},\"AdVideoThirdQuartile\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdVideoComplete\")},\"AdVideoComplete\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdUserAcceptInvitation\")},\"AdUserAcceptInvitation\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdUserMinimize\")},\"AdUserMinimize\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdUserClose\")},\"AdUserClose\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdPaused\")},\"AdPaused\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdPlaying\")},\"AdPlaying\"),vpaid.subscribe(adClicked,\"AdClickThru\"),vpaid.subscribe(adLog,\"AdLog\"),vpaid.subscribe(adError,\"AdError\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdDurationChange\")},\"AdDurationChange\"),vpaid.subscribe(function(){vpaidNative.eventReceived(\"AdSkippableStateChange\")},\"AdSkippableStateChange\")}function adClicked(e){if(!e){console.log(\"Ad clicked event: \"+e.toString());var i=e.data.playerHandles,d=e.data.url,a=e.data.id;vpaidNative.adClicked(d,a,i)}}function adClicked(e,i,d){console.log(\"Ad clicked\"),vpaidNative.adClicked(e,i,d)}function adLog(e){vpaidNative.adLog(e)}function adError(e){vpaidNative.adError(e)}function getAdHeight(){vpaidNative.setAdHeight(vpaid.getAdHeight())}function getAdLinear(){vpaidNative.setAdLinear(vpaid.getAdLinear())}function getAdWidth(){vpaidNative.setAdWidth(vpaid.getAdWidth())}function getAdIcons(){vpaidNative.setAdIcons(vpaid.getAdIcons())}function getAdSkippableState(){vpaidNative.setAdSkippableState(vpaid.getAdSkippableState())}function getAdRemainingTime(){vpaidNative.setAdRemainingTime(vpaid.getAdRemainingTime())}function getAdDuration(){vpaidNative.setAdDuration(vpaid.getAdDuration())}function getAdVolume(){vpaidNative.setAdVolume(vpaid.getAdVolume())}function getAdCompanions(){vpaidNative.setAdCompanions(vpaid.getAdCompanions())}function getAdExpanded(){vpaidNative.setAdExpanded(vpaid.getAdExpanded())}");
        // The ad object is created at once if the document has already loaded, or otherwise on
        // window load. onLoaded is called only after every subscription is in place, so native
        // code hears of the ad only once events can reach it.
        sb.append("\"complete\"==document.readyState?(window.vpaid=getVPAIDAd(),subscribeVpaid(),vpaidNative.onLoaded()):window.onload=function(){window.vpaid=getVPAIDAd(),subscribeVpaid(),vpaidNative.onLoaded()};");
        sb.append("function adError(e){vpaidNative.adError(e)}");
        // The size is read once, when this script first runs, and is not updated afterwards.
        sb.append("width=window.innerWidth; height=window.innerHeight;");
        sb.append("oEnvVars[\"slot\"] = window.document.getElementById(\"videoSlot\");");
        sb.append("oEnvVars[\"videoSlot\"] = window.document.getElementById(\"videoId\");");
        sb.append("</script>");
        sb.append("</body></html>");
        String sb2 = sb.toString();
        if (url.endsWith(".js")) {
            // For example, the path "a/b/v.js" gives lastIndexOf 3, so the base becomes "a/b/" and
            // relative references in the creative resolve against that directory.
            int lastIndexOf = url.lastIndexOf("/");
            url.substring(lastIndexOf, url.length() - 1);
            // Base URL is the script's directory, including the trailing slash
            loadDataWithBaseURL(url.substring(0, lastIndexOf + 1), sb2, "text/html", "UTF-8", null);
            return;
        }
        // A URL not ending in .js gets no base URL, so relative references in the page have
        // nothing to resolve against.
        loadDataWithBaseURL(null, sb2, "text/html", "UTF-8", null);
    }
    /**
     * The call is posted to the view's thread, and the int is written straight into the script.
     * For example, 50 becomes "vpaid.setAdVolume(50);".
     */
    final void setAdVolume(int i) {
        post(new JsEvalTask(this, "vpaid.setAdVolume(" + i + ");"));
    }
}
