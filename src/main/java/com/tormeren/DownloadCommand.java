/*
 * Ad action of type 3 carrying the URL to open.
 */
package com.tormeren;

/**
 * Opens a download or store page.
 */
final class DownloadCommand extends AdAction {

    final String url;

    DownloadCommand(String url) {
        this.url = url;
    }

    @Override
    public int getType() {
        return 3;
    }
}
