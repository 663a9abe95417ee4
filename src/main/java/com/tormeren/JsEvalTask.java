/*
 * Runs a script in the VPAID web view. On KitKat and later it calls evaluateJavascript directly;
 * on older versions it posts a JsLoadUrlTask.
 */
package com.tormeren;

import android.os.Build;

final class JsEvalTask implements Runnable {
    final String script;
    final VpaidWebView webView;

    JsEvalTask(VpaidWebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        // evaluateJavascript exists only from API level 19, which is KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, new JsEvalCallback(this));
        } else {
            webView.post(new JsLoadUrlTask(this));
        }
    }
}
