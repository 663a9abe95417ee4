/*
 * Runs a script in an MraidWebView. Above API 18 it uses evaluateJavascript with no result
 * callback; otherwise it loads the script as a "javascript:" URL. Any exception is swallowed.
 */
package com.tormeren;

import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

final class ScriptEvaluator implements Runnable {
	final String script;
	final MraidWebView webView;

	ScriptEvaluator(MraidWebView owner, String script) {
		webView = owner;
		this.script = script;
	}

	@Override
	public final void run() {
		try {
			if (VERSION.SDK_INT > VERSION_CODES.JELLY_BEAN_MR2) {
				webView.evaluateJavascript(script, null);
			} else {
				webView.loadUrl("javascript:" + script);
			}
		} catch (Exception ignored) {
		}
	}
}
