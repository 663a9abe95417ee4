/*
 * Keeps latitude and longitude as the strings received, without parsing them; getType returns 6
 * for this kind of action.
 */
package com.tormeren;

/**
 * Shows a location.
 */
final class ShowLocationCommand extends AdAction {

    final String latitude;
    final String longitude;

    ShowLocationCommand(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int getType() {
        return 6;
    }
}
