/*
 * Bridges the VPAID creative's JavaScript callbacks, which arrive on a WebView background thread,
 * to the main thread by posting each one as a string message to mainHandler. handleMessage then
 * runs onEvent, which drives the creative through init, start and end by evaluating JavaScript
 * back into the page. Duration and remaining-time answers skip the handler and write straight into
 * the parent RichMediaView. webView.initialized and completed stop repeated load and end events
 * from acting twice.
 */
package com.tormeren;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

/**
 * The "vpaidNative" object of the VPAID page. The page reports the creative's events; they are
 * handled on the main thread: the creative is initialised once loaded and started once it
 * reports AdLoaded; navigation counts as a click from AdStarted on; the end, a player-handled
 * click and an error go to the web view's VastCallback. Each event reaches onEvent through a
 * main-thread handler message.
 */
final class VpaidJsInterface implements Handler.Callback {
    final VpaidWebView webView;
    final Handler mainHandler = new Handler(Looper.getMainLooper(), this);
    /**
     * The end is reported once, though a creative sends AdVideoComplete and then AdStopped.
     */
    boolean completed;

    VpaidJsInterface(VpaidWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void onLoaded() {
        // Uses the same string route as page events, so "onLoaded" is simply another case in
        // onEvent.
        mainHandler.obtainMessage(0, "onLoaded").sendToTarget();
    }

    @JavascriptInterface
    public void eventReceived(String event) {
        mainHandler.obtainMessage(0, event).sendToTarget();
    }

    /**
     * AdClickThru: when the player is to handle the click, it is one.
     */
    @JavascriptInterface
    public void adClicked(String url, String id, boolean playerHandles) {
        if (playerHandles) {
            // Clicks the creative handles itself send nothing. A player-handled click becomes the
            // AdClickThru case, which calls onReady.
            mainHandler.obtainMessage(0, "AdClickThru").sendToTarget();
        }
    }

    @JavascriptInterface
    public void adLog(String message) {
    }

    @JavascriptInterface
    public void adError(String message) {
        mainHandler.obtainMessage(0, "AdError").sendToTarget();
    }

    /**
     * Answer to getAdRemainingTime(), in seconds.
     */
    @JavascriptInterface
    public void setAdRemainingTime(double seconds) {
        // Runs on the bridge thread, not through mainHandler, and writes only when the web view's
        // direct parent is a RichMediaView. For example, 12.5 seconds becomes 12500 ms.
        if (webView.getParent() instanceof RichMediaView) {
            ((RichMediaView) webView.getParent()).remainingVideoTime = (long) (seconds * 1000);
        }
    }

    /**
     * Answer to getAdDuration(), in seconds.
     */
    @JavascriptInterface
    public void setAdDuration(double seconds) {
        if (webView.getParent() instanceof RichMediaView) {
            ((RichMediaView) webView.getParent()).videoDuration = (long) (seconds * 1000);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        onEvent((String) message.obj);
        return true;
    }

    /**
     * Runs on the main thread.
     */
    void onEvent(String event) {
        switch (event) {
            case "onLoaded":
                // The flag is kept on the web view, so a page that fires onLoaded again does not
                // call initAd a second time.
                if (!webView.initialized) {
                    webView.initialized = true;
                    String params = webView.ad.getVpaidParams();
                    // JSONObject.quote wraps the parameters as a quoted, escaped JavaScript string
                    // literal, and null becomes the literal for an empty string. width, height and
                    // oEnvVars are names the page script must define.
                    new JsEvalTask(webView, "vpaid.initAd(width, height, 'normal', -1, {AdParameters: "
                            + JSONObject.quote(params == null ? "" : params) + "}, oEnvVars);").run();
                }
                break;
            case "AdLoaded":
                new JsEvalTask(webView, "vpaid.startAd();").run();
                break;
            case "AdStarted":
                // After AdStarted both timing values are requested, and the page answers through
                // setAdDuration and setAdRemainingTime.
                webView.ready = true;
                new JsEvalTask(webView, "getAdDuration();getAdRemainingTime();").run();
                break;
            case "AdDurationChange":
            case "AdRemainingTimeChange":
                new JsEvalTask(webView, "getAdDuration();getAdRemainingTime();").run();
                break;
            case "AdVideoComplete":
            case "AdStopped":
            case "AdSkipped":
                if (!completed) {
                    completed = true;
                    webView.eventHandler.onComplete();
                }
                break;
            case "AdClickThru":
                webView.eventHandler.onReady();
                break;
            case "AdError":
                webView.eventHandler.onFailure();
                break;
            // Any other VPAID event, such as AdImpression or AdPaused, is ignored.
            default:
                break;
        }
    }
}
