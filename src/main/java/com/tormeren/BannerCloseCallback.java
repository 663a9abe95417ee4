/*
 * Closes an HtmlAdPresenter's banner: it tells the presenter's listener, fires the close event
 * into the view while it still exists, and only then destroys the view.
 */
package com.tormeren;

final class BannerCloseCallback implements CloseCallback {

    final HtmlAdPresenter banner;

    BannerCloseCallback(HtmlAdPresenter banner) {
        this.banner = banner;
    }

    @Override
    public final void onClose() {
        banner.listener.onAdClosed();
        banner.view.fireCloseEvent();
        banner.view.destroy();
    }
}
