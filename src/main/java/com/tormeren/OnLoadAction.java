/*
 * run reads layout.webView when it executes, not when the action is built, and adds it as a child
 * of that layout.
 */
package com.tormeren;

/**
 * Puts the AdChoices page's web view into the layout once its page has loaded.
 */
final class OnLoadAction implements Runnable {

    final InterstitialLayout layout;

    OnLoadAction(InterstitialLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.addView(layout.webView);
    }
}
