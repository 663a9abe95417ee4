/*
 * Declares, as abstract methods, the calls a page's MRAID script can make into native code:
 * closing, expanding, resizing, opening URLs, media, phone, SMS, calendar, location and logging.
 * Each is marked @JavascriptInterface, the annotation WebView requires before script may call a
 * method on an object added with addJavascriptInterface. The property setters take their values as
 * strings.
 */
package com.tormeren;

import android.webkit.JavascriptInterface;

public abstract class MraidBridge {

    @JavascriptInterface
    abstract String getLocation();

    @JavascriptInterface
    abstract void createCalendarEvent(String event);
    @JavascriptInterface
    abstract void close();
    @JavascriptInterface
    abstract void resize();
    @JavascriptInterface
    protected abstract void playVideo(String url);

    /**
     * There are two expand overloads: this one with no arguments and one that takes a URL.
     */
    @JavascriptInterface
    public abstract void expand();

    @JavascriptInterface
    protected abstract void expand(String url);

    @JavascriptInterface
    abstract void printJSLog(String message);

    @JavascriptInterface
    abstract void open(String url);

    @JavascriptInterface
    abstract void setExpandProperties(String properties);

    @JavascriptInterface
    abstract void setResizeProperties(String properties);
    @JavascriptInterface
    abstract void showDialer(String number);

    @JavascriptInterface
    abstract void sendSms(String number, String message);


    @JavascriptInterface
    abstract void setOrientationProperties(String properties);
    @JavascriptInterface
    abstract void storePicture(String url, String fileName);
    @JavascriptInterface
    abstract void downloadApp(String url);

    @JavascriptInterface
    abstract void useCustomClose(boolean useCustomClose);

    @JavascriptInterface
    abstract void unload();
    @JavascriptInterface
    abstract void showLocation(String latitude, String longitude);

}
