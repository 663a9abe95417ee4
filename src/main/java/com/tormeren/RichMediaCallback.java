/*
 * Forwards VPAID web view events to the RichMediaView. Completion ends playback and records a
 * complete event. Readiness notifies the events listener and queues the creative's primary and
 * secondary trackers with StatisticsManager. Failure is passed straight on.
 */
package com.tormeren;

final class RichMediaCallback extends VastCallback {
    final VideoAd adData;
    final RichMediaView view;

    RichMediaCallback(RichMediaView view, VideoAd creative) {
        this.view = view;
        this.adData = creative;
    }

    /**
     * Every handler here reads view.eventsListener, which only setVastEventsListener assigns, so
     * that method must run before any event arrives.
     */
    @Override
    final void onComplete() {
        view.onPlaybackComplete();
        view.eventsListener.addEvent("complete", 1);
    }

    @Override
    public final void onReady() {
        view.eventsListener.onReady();
        StatisticsManager.getInstance().addEvents(adData.getEvents().getPrimaryTrackers());
        StatisticsManager.getInstance().addEvents(adData.getEvents().getSecondaryTrackers());
    }

    @Override
    public final void onFailure() {
        view.eventsListener.onFailure();
    }
}
