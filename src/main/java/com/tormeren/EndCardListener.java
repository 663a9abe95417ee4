package com.tormeren;

/**
 * Events of the end card: a click goes to the video listener's onAction; a page that fails to
 * load is removed.
 */
final class EndCardListener implements ContentBarListener {
    final VideoPlayerHost host;

    EndCardListener(VideoPlayerHost host) {
        this.host = host;
    }

    @Override
    public void onFailed() {
        if (host.endCard != null) {
            host.removeView(host.endCard);
        }
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onRedirect(AdAction action) {
        host.baseEventsListener.onAction(action);
    }
}
