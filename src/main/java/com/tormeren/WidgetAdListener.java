/*
 * Relays widget ad load results to the widget's events listener, but only when one is set, and
 * wraps loaded creatives in a WidgetPreparedAd.
 */
package com.tormeren;

final class WidgetAdListener implements AdResultCallback {
    final ApWidget widget;

    WidgetAdListener(ApWidget apWidget) {
        widget = apWidget;
    }

    @Override
    public void onSuccess(AdCreative ad) {
        if (widget.eventsListener != null)
            widget.eventsListener.onLoaded(new WidgetPreparedAd(this, ad));
    }

    @Override
    public void onNoFill(AdError error) {
        //do nothing
    }

    @Override
    public void onError(Exception exc) {
        // Clears the shared showed flag, which frees the slot for the next widget; onNoFill leaves
        // the flag unchanged.
        ApWidget.showed.set(false);
        if (widget.eventsListener != null)
            widget.eventsListener.onFailed(exc.getMessage());
    }
}
