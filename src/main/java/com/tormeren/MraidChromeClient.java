/*
 * Handles browser-chrome events for MraidWebView: it cancels the creative's JavaScript dialogs
 * without showing them, watches console errors for a missing mraid object, and hands full-screen
 * custom views to the owner's listener.
 */
package com.tormeren;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebView;

final class MraidChromeClient extends WebChromeClient {

    final MraidWebView owner;

    MraidChromeClient(MraidWebView owner) {
        this.owner = owner;
    }

    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Cancelling and returning true tells the WebView the dialog was handled, so nothing is
        // shown and the script sees it dismissed.
        result.cancel();
        return true;
    }

    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        result.cancel();
        return true;
    }

    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.cancel();
        return true;
    }

    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (consoleMessage.messageLevel()) {
            case ERROR:
                if (!consoleMessage.message().isEmpty()) {
                    // The script used mraid before it existed, so the MRAID script is injected
                    // again and the viewable state refreshed.
                    if (consoleMessage.message().contains("mraid is not defined")) {
                        owner.injectMraidScript();
                        owner.updateViewable();
                        break;
                    }
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Source: ")
                            .append(consoleMessage.sourceId())
                            .append(", line: ")
                            .append(consoleMessage.lineNumber())
                            .append(", message: ")
                            .append(consoleMessage.message());
                }
                break;
            default:
                consoleMessage.message();
                break;
        }
        // Returning true marks every console message as handled.
        return true;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        // Full-screen content the page requests is placed by the listener, and onHideCustomView
        // asks it to remove that content again.
        owner.listener.showCustomView(view);
    }

    @Override
    public final void onHideCustomView() {
        owner.listener.hideCustomView();
    }

}
