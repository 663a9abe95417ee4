package com.tormeren;

final class BannerCloseCallback implements CloseCallback {

    final HtmlAdPresenter banner;

    BannerCloseCallback(HtmlAdPresenter banner) {
        this.banner = banner;
    }

    @Override
    public final void onDismiss() {
        banner.listener.onAdClosed();
        ((AdContainerLayout) banner.container).clear();
        ((AdContainerLayout) banner.container).dismiss();
    }
}
