/*
 * Reloads a widget banner. It asks the session's loader to load for the handler's loader and
 * reuses the same ActivityCallback, so the result reaches the original listener.
 */
package com.tormeren;

final class RetryLoadTask implements Runnable {
    final ActivityCallback listener;
    final WidgetBannerShowListener handler;

    RetryLoadTask(WidgetBannerShowListener handler, ActivityCallback listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.handler.session.loader.loadAd(this.handler.loader, this.listener);
    }
}
