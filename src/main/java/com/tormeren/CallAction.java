/*
 * Ad action of type 2 carrying the number to dial.
 */
package com.tormeren;

/**
 * Dials a number.
 */
final class CallAction extends AdAction {

    final String number;

    CallAction(String number) {
        this.number = number;
    }

    @Override
    public int getType() {
        return 2;
    }
}
