package com.tormeren;

import android.os.Build.VERSION;

final class ScriptEvaluator implements Runnable {
	final String script;
	final MraidWebView webView;

	ScriptEvaluator(MraidWebView owner, String scriptFile) {
		webView = owner;
		script = scriptFile;
	}

	@Override
	public final void run() {
		try {
			// evaluateJavascript exists from API 19. Older versions run the script through a
			// javascript: URL. Any failure is dropped silently.
			if (VERSION.SDK_INT > 18) {
				webView.evaluateJavascript(script, null);
			} else {
				webView.loadUrl("javascript:" + script);
			}
		} catch (Exception ignored) {
		}
	}
}
