/*
 * Ad action of type 5 holding calendar event JSON.
 */
package com.tormeren;

/**
 * Creates a calendar event from its JSON.
 */
final class CalendarEventCommand extends AdAction {

    /**
     * Raw JSON text, stored without parsing.
     */
    final String eventJson;

    CalendarEventCommand(String eventJson) {
        this.eventJson = eventJson;
    }

    @Override
    public int getType() {
        return 5;
    }
}
