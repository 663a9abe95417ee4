/*
 * Cancels every JavaScript alert from a tag ad's page, so none is shown.
 */
package com.tormeren;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TagAdChromeClient extends WebChromeClient {

    final TagAdView host;

    TagAdChromeClient(TagAdView host) {
        this.host = host;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Returning true marks the alert as handled, so the web view shows no dialog.
        result.cancel();

        return true;
    }

}
