package com.tormeren;

/**
 * Events of the content bar: shown once its page loaded; a click opens the target and is reported;
 * a bar that fails to load is removed.
 */
final class ContentBarHandler implements ContentBarListener {
    final VideoPlayerHost host;

    ContentBarHandler(VideoPlayerHost host) {
        this.host = host;
    }

    @Override
    public void onFailed() {
        if (host.contentBar != null) {
            host.removeView(host.contentBar);
        }
    }

    @Override
    public void onLoaded() {
        host.baseEventsListener.onContentBarShown();
    }

    @Override
    public void onRedirect(AdAction action) {
        IntentLauncher.execute(host.getContext(), action);
        host.baseEventsListener.onContentBarClicked();
    }
}
