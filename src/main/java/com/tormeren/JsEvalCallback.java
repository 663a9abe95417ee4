/*
 * Result callback for evaluateJavascript in JsEvalTask; whatever value the script returns is
 * ignored.
 */
package com.tormeren;

import android.webkit.ValueCallback;

final class JsEvalCallback implements ValueCallback<String> {
    final JsEvalTask task;

    JsEvalCallback(JsEvalTask task) {
        this.task = task;
    }

    @Override
    public final void onReceiveValue(String value) {
    }
}
