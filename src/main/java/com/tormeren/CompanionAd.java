/*
 * Serializable holder for one VAST companion. It keeps the companion's resources and two tracking
 * URL lists, and turns each list into a StatsEvent array on request.
 */
package com.tormeren;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One VAST companion: the end card (Creative AdID="endcard") or the content bar
 * (Creative AdID="contentbar") of a video creative. Each resource is optional.
 */
public final class CompanionAd implements Serializable {
    /**
     * A fixed serial version, so serialized companions stay readable while the class shape does
     * not change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * HTMLResource: a page URL, or markup when the ad parameters mark the companion as a tag.
     */
    String htmlResource;
    /**
     * IFrameResource: a page URL, used when the ad parameters enable iframes.
     */
    String iFrameResource;
    /**
     * StaticResource: an image URL, shown with clickThrough as its link.
     */
    String staticResource;
    String clickThrough;
    String altText;
    /**
     * TrackingEvents URLs, sent when the companion is shown.
     */
    final List<String> trackingEvents = new ArrayList<>();
    /**
     * CompanionClickTracking URLs, sent when the companion is clicked.
     */
    final List<String> clickTracking = new ArrayList<>();

    /**
     * Both getters pass the current list contents to AdEvents.toGetEvents; the lists are final and
     * start empty, so they are never null.
     */
    public StatsEvent[] getShowTrackers() {
        return AdEvents.toGetEvents(trackingEvents);
    }

    public StatsEvent[] getClickTrackers() {
        return AdEvents.toGetEvents(clickTracking);
    }
}
