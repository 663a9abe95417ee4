/*
 * Closes the interstitial. It dismisses through the layout's callback first, then stops and
 * destroys the layout's WebView if one has been assigned.
 */
package com.tormeren;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final InterstitialLayout layout;

    CloseClickListener(InterstitialLayout layout) {
        this.layout = layout;
    }

    public final void onClick(View v) {
        layout.callback.dismiss();
        if (layout.webView != null) {
            layout.webView.stopLoading();
            layout.webView.destroy();
        }
    }

}
