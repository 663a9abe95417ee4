/*
 * Two-method callback from the AdChoices page layout to its dialog.
 */
package com.tormeren;

/**
 * What the AdChoices page layout asks of its dialog: to close, or to open a link outside.
 */
public interface AdLayoutCallback {

    void dismiss();

    void openUrl(String url);
}
