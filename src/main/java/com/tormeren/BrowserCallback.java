/*
 * Connects InterstitialLayout to the dialog that hosts it. dismiss closes the AdDialog, and
 * openUrl hands a link to whatever app handles ACTION_VIEW.
 */
package com.tormeren;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class BrowserCallback implements AdLayoutCallback {

    final AdDialog dialog;
    final Context context;

    BrowserCallback(AdDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void dismiss() {
        dialog.dismiss();
    }

    @Override
    public final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the stored context may not be an Activity, and starting an
        // activity from a context that is not an activity requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

}
