/*
 * Holds one parsed image banner creative: its size, background color, refresh and delay timings,
 * close-button flags and the tracking urls for impression, click, close and error. A parser fills
 * it through the setters, prepare downloads the image on a worker thread, and views and
 * controllers read it back through the getters. Tracking is split in two. Each own url is sent as
 * a POST StatsEvent, and each entry in the third-party arrays is sent as a GET. The event getters
 * turn the stored strings into StatsEvent objects only when called, so the strings are the only
 * tracking state.
 */
package com.tormeren;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

public class BannerAd extends AdCreative {
    /**
     * Type id 1; BannerAdFactory compares getAdTypeId against it to pick ImageBannerView and
     * BannerController.
     */
    public static final int TYPE_ID = 1;
    protected String apiUrl;
    protected String url;
    protected int refreshTime;
    protected int clickRefreshTime;
    /**
     * Read as seconds: the close handler multiplies it by 1000 before posting the refresh.
     */
    protected int closeRefreshTime;
    protected boolean errorReporting;
    protected long clickableDelayMills;
    protected long closableDelay;
    /**
     * Defaults to false here, but BannerAdParser sets it from addClose with true as its default.
     */
    protected boolean needAddCloseButton = false;
    protected int width;
    protected int height;
    protected String apImpressionEvent;
    protected String apClickEvent;
    /**
     * Null means no close event; getApCloseEvent then returns null instead of a StatsEvent.
     */
    @Nullable
    protected String apCloseEvent = null;
    protected String apErrorEvent;
    public boolean containsOptOut = false;
    protected String adImageUrl;
    protected boolean needAlertBeforeAction;
    protected int bannerBackgroundColor;
    /**
     * Both arrays start empty rather than null, so the event getters can loop over them before any
     * setter runs.
     */
    protected String[] tpImpressionEvents = new String[0];
    protected String[] tpClickEvents = new String[0];
    /**
     * Stays null until prepare gets a bitmap.
     */
    protected Bitmap image;

    public BannerAd() {

    }

    public boolean isNeedAddCloseButton() {
        return needAddCloseButton;
    }

    public void setNeedAddCloseButton(boolean needAddCloseButton) {
        this.needAddCloseButton = needAddCloseButton;
    }

    public boolean isNeedAlertBeforeAction() {
        return needAlertBeforeAction;
    }

    public void setNeedAlertBeforeAction(boolean needAlertBeforeAction) {
        this.needAlertBeforeAction = needAlertBeforeAction;
    }

    public long getClickableDelayMills() {
        return clickableDelayMills;
    }

    public void setClickableDelayMills(long clickableDelayMills) {
        this.clickableDelayMills = clickableDelayMills;
    }

    public int getClickRefreshTime() {
        return clickRefreshTime;
    }

    public void setClickRefreshTime(int clickRefreshTime) {
        this.clickRefreshTime = clickRefreshTime;
    }

    public int getCloseRefreshTime() {
        return closeRefreshTime;
    }

    public void setCloseRefreshTime(int closeRefreshTime) {
        this.closeRefreshTime = closeRefreshTime;
    }

    @Nullable
    public StatsEvent getApCloseEvent() {
        return apCloseEvent == null ? null : StatsEvent.forPost(apCloseEvent);
    }

    public void setApCloseEvent(String apCloseEvent) {
        this.apCloseEvent = apCloseEvent;
    }

    public long getClosableDelay() {
        return closableDelay;
    }

    public void setClosableDelay(long closableDelay) {
        this.closableDelay = closableDelay;
    }

    /**
     * The close delay is the closable delay (cdd) unless one was set on its own (the widget sets
     * 4 s).
     */
    @Override
    public long getCloseDelay() {
        // Zero or negative from the superclass counts as unset. Example: super gives 0 and
        // closableDelay is 500, so 500 is returned; super gives 4000, so 4000 is returned.
        return super.getCloseDelay() > 0 ? super.getCloseDelay() : closableDelay;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String[] getTpImpressionEvents() {
        return tpImpressionEvents;
    }

    public void setTpImpressionEvents(String[] tpImpressionEvents) {
        this.tpImpressionEvents = tpImpressionEvents;
    }

    public String[] getTpClickEvents() {
        return tpClickEvents;
    }

    public void setTpClickEvents(String[] tpClickEvents) {
        this.tpClickEvents = tpClickEvents;
    }

    public boolean isErrorReporting() {
        return errorReporting;
    }

    public void setErrorReporting(boolean errorReporting) {
        this.errorReporting = errorReporting;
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

    public String getApImpressionEvent() {
        return apImpressionEvent;
    }

    public void setApImpressionEvent(String apImpressionEvent) {
        this.apImpressionEvent = apImpressionEvent;
    }

    public void setApClickEvent(String apClickEvent) {
        this.apClickEvent = apClickEvent;
    }

    public String getApErrorEvent() {
        return apErrorEvent;
    }

    public void setApErrorEvent(String apErrorEvent) {
        this.apErrorEvent = apErrorEvent;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public int getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    public void setBannerBackgroundColor(String color) {
        // The color must not be null; an empty string ends as BLACK, because parsing it fails
        // below and the catch sets BLACK again.
        if (color.isEmpty()) {
            this.bannerBackgroundColor = Color.BLACK;
        } else if (!color.startsWith("#")) {
            color = "#" + color;
        }
        try {
            this.bannerBackgroundColor = Color.parseColor(color) ;
        } catch (Exception e) {
            this.bannerBackgroundColor = Color.BLACK;
        }

    }
    public void setContainsOptOut(boolean containsOptOut) {
        this.containsOptOut = containsOptOut;
    }


    @WorkerThread
    @Override
    public boolean prepare(@NonNull Context context) {
        // Runs the download inline on the calling thread, which @WorkerThread marks as a
        // background one; a null bitmap leaves image null and prepare returns false.
        image = new BitmapDownloader().downloadBitmap(adImageUrl);
        return image != null;
    }

    public Bitmap getImage() {
        return image;
    }

    public StatsEvent[] getImpressionEvents() {
        // Own impression url first as a POST, only when set, then each third-party url as a GET in
        // array order; with nothing set the result is an empty array.
        List<StatsEvent> events = new ArrayList<>();
        if (apImpressionEvent != null) {
            events.add(StatsEvent.forPost(getApImpressionEvent()));
        }
        for (String s : tpImpressionEvents) {
            events.add(StatsEvent.forGet(s));
        }
        return events.toArray(new StatsEvent[0]);
    }

    /**
     * Own POST click event first, only if set, then third-party GET urls in array order.
     */
    public StatsEvent[] getClickEvents() {
        List<StatsEvent> events = new ArrayList<>();
        if (apClickEvent != null) {
            events.add(StatsEvent.forPost(apClickEvent));
        }
        for (String s : tpClickEvents) {
            events.add(StatsEvent.forGet(s));
        }
        return events.toArray(new StatsEvent[0]);
    }

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public boolean containsOptOut() {
        return containsOptOut;
    }

    @Override
    public Class<? extends BannerAdParser> getParser() {
        return null;
    }
}
