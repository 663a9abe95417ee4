package com.tormeren;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Patterns;

import java.io.Serializable;

/**
 * StatsEvent - data holder for event send request.
 */
public final class StatsEvent implements Serializable {
    /**
     * Full request URL. EncryptedEventStorage keeps it Base64-encoded and encrypted in the
     * delegate storage and restores it on peek.
     */
    String url;

    @Nullable
    byte[] body;

    String method;

    /**
     * Storage identifier. Only the five-argument constructor sets it; events built by the
     * factories keep 0.
     */
    int id = 0;

    /**
     * Count of failed sends. SendEventTask drops the event once this reaches 3.
     */
    int attempts = 0;

    /**
     * Constructor for requests without a body.
     * @param url full request URL.
     * @param method method to use: GET or POST
     */
    private StatsEvent(@NonNull final String url, final String method) {
        this.url = url;
        this.method = method;
    }

    /**
     * This is constructor that should be used for URL of POST requests
     * @param url full request URL
     * @param body body data bytes
     */
    private StatsEvent(@NonNull final String url, final byte[] body) {
        this.url = url;
        this.method = "POST";
        this.body = body;
    }

    /**
     * StatsEvent constructor.
     * @param url full request URL
     * @param method requestMethod to use: GET or POST
     * @param body body data bytes
     * @param attempts counter for unsuccessful send attempts
     * @param id entity id in storage
     */
    protected StatsEvent(@NonNull final String url, final String method, final byte[]body, final int attempts, final int id) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.attempts = attempts;
        this.id = id;
    }

    /**
     * Event creation method. Creates event with POST method.
     * @param url full request URL
     * @return event for sending
     */
    @Nullable
    public static StatsEvent forPost(@NonNull final String url) {
        // Returns null instead of throwing when the URL does not match Patterns.WEB_URL, so
        // callers must null-check.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            return new StatsEvent(url, "POST");
        }
        return null;
    }

    /**
     * Same URL check as forPost. A null or empty body sends no payload.
     */
    @Nullable
    public static StatsEvent forPostWithBody(@NonNull final String url, final byte[] body) {
        if (Patterns.WEB_URL.matcher(url).matches()) {
            return new StatsEvent(url, body);
        }
        return null;
    }

    /**
     * Creates event with GET method.
     * @param url request URL
     * @return event for sending
     */
    @Nullable
    public static StatsEvent forGet(@NonNull final String url) {
        if (Patterns.WEB_URL.matcher(url).matches()) {
            return new StatsEvent(url, "GET");
        }
        return null;
    }

    /**
     * Creates event from template: change placeholder by real event code.
     * @param watchingStatisticsUrl event pixel template URL
     * @param eventId code of event
     * @return event for sending
     */
    @Nullable
    public static StatsEvent fromTemplate(@NonNull final String watchingStatisticsUrl, final int eventId) {
        if (watchingStatisticsUrl.isEmpty()) {
            return null;
        }

        // Only templates holding %event% give an event. For example, a template ending in
        // e=%event% with eventId 7 becomes e=7 and is sent as POST.
        if (watchingStatisticsUrl.contains("%event%")) {
            final StatsEvent statsEvent =
                    StatsEvent.forPost(watchingStatisticsUrl.replace("%event%", String.valueOf(eventId)));

            if (statsEvent != null) {
                if (Patterns.WEB_URL.matcher(statsEvent.url).matches()) {
                    return statsEvent;
                }
            }
        }

        return null;
    }
}
