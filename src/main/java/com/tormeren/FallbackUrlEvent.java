/*
 * Ad action of type 0 carrying one URL; both web bridges send their clicks as this type.
 */
package com.tormeren;

/**
 * Opens a URL.
 */
final class FallbackUrlEvent extends AdAction {

    final String url;

    FallbackUrlEvent(String url) {
        this.url = url;
    }

    @Override
    public int getType() {
        return 0;
    }
}
