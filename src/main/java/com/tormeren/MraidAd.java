/*
 * Holds one parsed MRAID creative: its markup, size or full-page flag, dialog and close-button
 * options, and the tracking URLs for impressions and clicks. MraidAdParser fills it through the
 * setters; prepare must then run on a worker thread to cache the close-button image before
 * getCloseButtonImage can decode it. The event getters turn the stored URLs into StatsEvent arrays
 * for the statistics queue.
 */
package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MraidAd extends AdCreative implements Serializable {
    /**
     * Explicit version id, so serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = -8464357692783762981L;
    public static final int TYPE_ID = 7;

    private boolean containsOptOut = false;
    private boolean isFullPage;
    private boolean needAddClose;
    private String[] thirdPartyImpressionEvents;
    private String[] thirdPartyClickEvents;
    private String apImpressionEvent;
    private String apClickEvent;
    /**
     * Set only for ads that are not full page; full-page ads keep 0 in width and height.
     */
    private int width;
    private int height;

    private String content;
    private String closeButtonUrl;
    private String closeButtonLocalUri;

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public boolean containsOptOut() {
        return containsOptOut;
    }

    @Override
    public Class<? extends MraidAdParser> getParser() {
        return null;
    }

    @Override
    @WorkerThread
    public boolean prepare(@NonNull Context context) {
        // Without a close-button URL there is nothing to fetch and preparation succeeds; with one,
        // a failed cache lookup makes the whole ad unprepared.
        if (closeButtonUrl != null && !closeButtonUrl.isEmpty()) {
            closeButtonLocalUri = ApiCache.getCachedFile(context, closeButtonUrl);
            if (closeButtonLocalUri == null) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    public Bitmap getCloseButtonImage() {
        // Decodes the file cached by prepare; before prepare, or without a close-button URL,
        // closeButtonLocalUri is still null.
        return Utils.decodeFile(closeButtonLocalUri);
    }

    public void setCloseButtonUrl(String closeButtonUrl) {
        this.closeButtonUrl = closeButtonUrl;
    }

    /**
     * The parser sets this to true for every ad type except OLAU.
     */
    private boolean isDialog = false;

    public boolean isDialog() {
        return isDialog;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    private String apiUrl;

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public boolean isFullPage() {
        return isFullPage;
    }

    public void setFullPage(boolean fullPage) {
        isFullPage = fullPage;
    }

    public boolean isNeedAddClose() {
        return needAddClose;
    }

    public void setNeedAddClose(boolean needAddClose) {
        this.needAddClose = needAddClose;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setContainsOptOut(boolean containsOptOut) {
        this.containsOptOut = containsOptOut;
    }

    public void setThirdPartyImpressionEvents(String[] thirdPartyImpressionEvents) {
        this.thirdPartyImpressionEvents = thirdPartyImpressionEvents;
    }

    public void setThirdPartyClickEvents(String[] thirdPartyClickEvents) {
        this.thirdPartyClickEvents = thirdPartyClickEvents;
    }

    public void setApImpressionEvent(String apImpressionEvent) {
        this.apImpressionEvent = apImpressionEvent;
    }

    public void setApClickEvent(String apClickEvent) {
        this.apClickEvent = apClickEvent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The ad's own impression URL comes first as a POST, then each third-party beacon as a GET;
     * e.g. two beacons give an array of three.
     */
    public StatsEvent[] getImpressionEvents() {
        final List<StatsEvent> result = new ArrayList<>();
        result.add(StatsEvent.forPost(apImpressionEvent));
        for (String event : thirdPartyImpressionEvents) {
            result.add(StatsEvent.forGet(event));
        }
        return result.toArray(new StatsEvent[0]);
    }

    /**
     * Same layout as impressions: the own click URL as a POST first, then the third-party click
     * beacons as GETs.
     */
    public StatsEvent[] getClickEvents() {
        final List<StatsEvent> result = new ArrayList<>();
        result.add(StatsEvent.forPost(apClickEvent));
        for (String event : thirdPartyClickEvents) {
            result.add(StatsEvent.forGet(event));
        }
        return result.toArray(new StatsEvent[0]);
    }
}
