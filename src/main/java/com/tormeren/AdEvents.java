/*
 * Holds the three URL lists VastParser fills and turns the click lists into GET StatsEvents when
 * asked. The lists are package-visible and mutable, so the parser adds to them directly.
 * getPrimaryTrackers and getSecondaryTrackers build a new array on every call.
 */
package com.tormeren;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracking URLs of a VAST video creative, as VastParser reads them: the Impression URLs, the
 * VideoClicks ClickTracking URLs and the VideoClicks CustomClick URLs.
 */
public final class AdEvents implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Every child node of the first Impression element; VideoController sends them on show.
     */
    final ArrayList<String> impressions = new ArrayList<>();
    final ArrayList<String> clickTrackings = new ArrayList<>();
    final ArrayList<String> customClicks = new ArrayList<>();

    /**
     * GET events for the ClickTracking URLs, sent on a click.
     */
    public StatsEvent[] getPrimaryTrackers() {
        return toGetEvents(clickTrackings);
    }

    /**
     * GET events for the CustomClick URLs, sent on a click after the primary ones.
     */
    public StatsEvent[] getSecondaryTrackers() {
        return toGetEvents(customClicks);
    }

    /**
     * One GET event per trimmed URL, in list order. A URL that is not a web URL gives a null entry,
     * which StatisticsManager skips.
     */
    static StatsEvent[] toGetEvents(List<String> urls) {
        // The array length always equals the list size, so a null entry keeps its slot and the
        // indices match the list.
        StatsEvent[] events = new StatsEvent[urls.size()];
        for (int i = 0; i < events.length; i++) {
            String url = urls.get(i);
            // Trimming removes surrounding whitespace, so a URL padded with spaces or newlines
            // gives the same event as the bare one.
            events[i] = url == null ? null : StatsEvent.forGet(url.trim());
        }
        return events;
    }
}
