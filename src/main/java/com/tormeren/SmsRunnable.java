/*
 * Reports an SmsAction to the AdWebView2 listener on the view's thread. If the page passed no
 * number or no body, the ad is closed instead.
 */
package com.tormeren;

final class SmsRunnable
        implements Runnable {
    final String phone;
    final String body;
    final MraidBridge2 bridge;

    SmsRunnable(MraidBridge2 bridge, String phone, String body) {
        this.bridge = bridge;
        this.phone = phone;
        this.body = body;
    }

    @Override
    public void run() {
        if (this.phone == null || this.body == null) {
            this.bridge.webView.listener.onClose();
        } else {
            this.bridge.webView.listener.onClick(new SmsAction(this.phone, this.body));
        }
    }
}
