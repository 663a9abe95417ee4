/*
 * Host-side callbacks that MraidWebView and its bridge raise: layout changes, actions to run,
 * closing, errors, readiness, custom views, event codes and close-button visibility.
 */
package com.tormeren;

import android.view.View;

public interface MraidListener {

    void resize(ScreenInfo event);

    void handleClick(AdAction action);

    void close();

    void sendError();

    void onReady();

    void expand(String url);

    void showCustomView(View view);

    void hideCustomView();

    void sendEventCode(int id);

    void setCustomCloseEnabled(boolean enabled);

}
