/*
 * report joins the base URL from BaseAdRequest.base with PATH. It turns the map into a UTF-8 JSON
 * body and hands the resulting event to StatisticsManager.
 */
package com.tormeren;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Reports what happened during a video's life (impression, complete, duration, remaining time) as
 * one stats event: a POST whose body is the JSON of the events, sent to the ad server (the
 * "ap.server" setting, else the hidden host) through the stats queue.
 */
final class LifetimeEventsReporter {

    static final String PATH = "/Vast/lifetimeevents.php";

    void report(Map<String, Object> events) {
        String base = BaseAdRequest.base("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=");
        byte[] body;
        try {
            // new JSONObject(Map) turns the map's entries into JSON fields. UTF-8 is a charset
            // every Java platform must support, so getBytes does not throw here in practice; the
            // return only satisfies the checked exception.
            body = new JSONObject(events).toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        // An URL that is not a web URL gives a null event, which addEvents skips.
        StatisticsManager.getInstance().addEvents(StatsEvent.forPostWithBody(base + PATH, body));
    }
}
