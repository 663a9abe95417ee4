/*
 * Holds a type-5 creative's content URL, opt-out flag and impression trackers, and turns the
 * trackers into stats events. prepare always succeeds, and getParser returns null.
 */
package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BannerCreative extends AdCreative<FullPageParser> implements Serializable {

	private static final long serialVersionUID = 4842015671243278196L;
	public static final int TYPE_ID = 5;
	private String[] thirdPartyImpressionEvents;
	private String apImpressionEvent;
	private String contentUrl;
	private boolean containsOptOut = false;

	@Override
	public boolean containsOptOut() {
		return containsOptOut;
	}

	@Override
	public Class<? extends FullPageParser> getParser() {
		return null;
	}

	@Override
	public int getAdTypeId() {
		return TYPE_ID;
	}

	@Override
	public boolean prepare(@NonNull Context context) {
		return true;
	}

	public void setThirdPartyImpressionEvents(String[] thirdPartyImpressionEvents) {
		this.thirdPartyImpressionEvents = thirdPartyImpressionEvents;
	}

	public void setApImpressionEvent(String apImpressionEvent) {
		this.apImpressionEvent = apImpressionEvent;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public StatsEvent[] getImpressionEvents() {
		// The result puts the ap impression first as a POST event, then one GET event per
		// third-party URL in array order; two third-party URLs give three events.
		List<StatsEvent> impressions = new ArrayList<>();
		impressions.add(StatsEvent.forPost(apImpressionEvent));
		// The array must have been set to a non-null value before this runs; an empty array leaves
		// only the POST event.
		for (String thirdEvent : thirdPartyImpressionEvents)
			impressions.add(StatsEvent.forGet(thirdEvent));
		return impressions.toArray(new StatsEvent[0]);
	}

	public void setContainsOptOut(boolean containsOptOut) {
		this.containsOptOut = containsOptOut;
	}
}
