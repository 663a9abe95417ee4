package com.tormeren;

import android.support.annotation.NonNull;

import java.io.IOException;

/**
 * EventSender - service that sends statistics events to the network.
 */
public interface EventSender {

    /**
     * Method initiate http request to send event specified.
     *
     * @param event        - event data to send.
     * @param userAgentStr - user agent string to set on http request.
     * @return true if operation was successful, false otherwise.
     * @throws IOException on network failure.
     */
    boolean send(@NonNull StatsEvent event, @NonNull String userAgentStr) throws IOException;
}
