/*
 * Holds the recipient address and the message body as given; getType returns 1 for this kind of
 * action.
 */
package com.tormeren;

/**
 * Writes a text message.
 */
final class SmsAction extends AdAction {

    final String address;
    final String body;

    SmsAction(String address, String body) {
        this.address = address;
        this.body = body;
    }

    @Override
    public int getType() {
        return 1;
    }
}
