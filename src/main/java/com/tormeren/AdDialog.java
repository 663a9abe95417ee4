/*
 * Builds a cancelable dialog with no title bar whose content is an InterstitialLayout. The layout
 * is wired to a BrowserCallback, so its Close button dismisses this dialog and the links it
 * intercepts open in another app. Touches outside the dialog are ignored, but the back key still
 * cancels it.
 */
package com.tormeren;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;

/**
 * Class for interstitial dialog.
 */
public final class AdDialog extends Dialog {

    /**
     * Constructor for AdDialog class.
     *
     * @param context current context.
     */
    public AdDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Holo_Dialog_MinWidth);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        //noinspection ConstantConditions
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        AdLayoutCallback callback = new BrowserCallback(this, context);
        InterstitialLayout layout = new InterstitialLayout(context, callback);
        setContentView(layout);

    }

}
