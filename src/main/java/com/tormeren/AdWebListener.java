/*
 * Callbacks from an AdWebView for page load, load failure and outgoing links.
 */
package com.tormeren;

/**
 * What an AdWebView reports about its page: loaded once, failed, or a link handed out of the web
 * view after a touch.
 */
interface AdWebListener {

    void onLoaded();

    void onLoadFailed();

    void onExternalUrl(AdAction action);
}
