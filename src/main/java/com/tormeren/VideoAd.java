/*
 * Holds the fields VastParser fills for one video ad and does the blocking preparation before
 * display. prepare always fetches the optional close icon, and for progressive delivery first
 * downloads the video into the cache directory. Local paths are recorded only when a download
 * succeeds. Close delay and opt-out come from the parsed AdConfig, with defaults when it is
 * absent.
 */
package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class VideoAd extends AdCreative implements Serializable {
    final public static int TYPE_ID = 2;
    /**
     * A fixed value keeps previously serialised instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -6188492069572490227L;
    private AdEvents events;
    private AdConfig adParams;
    private long closeRefreshTime;
    private long clickRefreshTime;
    private long noActionRefreshTime;
    private boolean needFullscreen = false;

    @Override
    public long getCloseDelay() {
        // Without parsed ad parameters there is no close delay.
        if (getAdParams() != null)
            return getAdParams().closeDisplayDelay;
        else
            return 0;
    }

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public boolean containsOptOut() {
        // Missing params and a missing flag both read as false.
        Boolean opt = null;
        if (adParams != null)
            opt = adParams.optOut;
        return (opt != null ? opt : false);
    }

    /**
     * Values are arbitrary Objects; serialising the ad fails if any stored value is not
     * serialisable.
     */
    private HashMap<String, Object> lifetimeEvents = new HashMap<>();

    public boolean isNeedFullscreen() {
        return needFullscreen;
    }

    public void setNeedFullscreen(boolean needFullscreen) {
        this.needFullscreen = needFullscreen;
    }

    @Override
    public Class<? extends VastParser> getParser() {
        return null;
    }

    public long getClickRefreshTime() {
        return clickRefreshTime;
    }

    public long getCloseRefreshTime() {
        return closeRefreshTime;
    }

    private VideoParams videoParams;

    public VideoParams getVideoParams() {
        return videoParams;
    }

    public void setVideoParams(VideoParams videoParams) {
        this.videoParams = videoParams;
    }

    public AdConfig getAdParams() {
        return adParams;
    }

    public void setAdParams(AdConfig adParams) {
        this.adParams = adParams;
    }

    public long getNoActionRefreshTime() {
        return noActionRefreshTime;
    }

    public void setNoActionRefreshTime(long noActionRefreshTime) {
        this.noActionRefreshTime = noActionRefreshTime;
    }

    /**
     * Returns the live map, so changes made by the caller change this ad.
     */
    public HashMap<String, Object> getLifetimeEvents() {
        return lifetimeEvents;
    }

    public CompanionAd getEndCard() {
        return endCard;
    }

    protected void setEndCard(CompanionAd endCard) {
        this.endCard = endCard;
    }

    public CompanionAd getContentBar() {
        return contentBar;
    }

    public void setContentBar(CompanionAd contentBar) {
        this.contentBar = contentBar;
    }

    /**
     * Null until downloadVideo succeeds, and reset to null after a failed attempt.
     */
    public String getDownloadedVideoLocalUri() {
        return videoLocalUri;
    }

    /**
     * Null until a close icon has been downloaded.
     */
    public String getCloseIconLocalPath() {
        return closeIconLocalPath;
    }

    public boolean isSkipable() {
        return isSkipable;
    }

    protected void setSkipable(boolean skipable) {
        isSkipable = skipable;
    }

    public long getSkipableOffset() {
        return skipableOffset;
    }

    protected void setSkipableOffset(long skipableOffset) {
        this.skipableOffset = skipableOffset;
    }

    public String getVideoWebUrl() {
        return videoWebUrl;
    }

    public void setVideoWebUrl(String videoWebUrl) {
        this.videoWebUrl = videoWebUrl;
    }

    public String getErrorApEvent() {
        return errorApEvent;
    }

    protected void setErrorApEvent(String errorApEvent) {
        this.errorApEvent = errorApEvent;
    }

    public String getTitle() {
        return title;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    protected void setDescription(String description) {
        this.description = description;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    protected void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public long getDuration() {
        return duration;
    }

    protected void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTpImpressionsEvent() {
        return tpImpressionsEvent;
    }

    protected void setTpImpressionsEvent(String tpImpressionsEvent) {
        this.tpImpressionsEvent = tpImpressionsEvent;
    }

    public HashMap<String, Set<String>> getTrackingEventMap() {
        return this.trackingEventMap;
    }

    protected void setTrackingEventMap(HashMap<String, Set<String>> trackingEventMap) {
        this.trackingEventMap = trackingEventMap;
    }

    public String getVideoClickThrough() {
        return videoClickThrough;
    }

    protected void setVideoClickThrough(String videoClickThrough) {
        this.videoClickThrough = videoClickThrough;
    }

    public String getVpaidParams() {
        return vpaidParams;
    }

    protected void setVpaidParams(String vpaidParams) {
        this.vpaidParams = vpaidParams;
    }

    public boolean isVpaidCreative() {
        return isVpaidCreative;
    }

    protected void setVpaidCreative(boolean vpaidCreative) {
        isVpaidCreative = vpaidCreative;
    }

    public AdEvents getEvents() {
        return events;
    }

    public void setEvents(AdEvents events) {
        this.events = events;
    }

    public void addLifeTimeEvent(String key, Object value) {
        lifetimeEvents.put(key, value);
    }

    @WorkerThread
    public boolean downloadVideo(Context context) {
        String url = videoWebUrl;
        // The cache directory must be set up before cacheDir is read on the next line.
        CacheCleaner.initCacheDir(context);
        // A random ten-character name with an .mp4 suffix, used whatever the media type is.
        String path = CacheCleaner.cacheDir + RandomUtil.randomString(10) + ".mp4";
        if (new FileDownloader().downloadFile(url, path))
            videoLocalUri = path;
        else
            videoLocalUri = null;

        return videoLocalUri != null;
    }

    @Override
    @WorkerThread
    public boolean prepare(@NonNull Context context) {
        // 0 = progressive delivery: the video file has to be downloaded first
        if (getVideoParams().deliveryType == 0) {
            if (!downloadVideo(context))
                return false;
            // Progressive ads need both downloads to succeed: a failed video returns false before
            // the icon is tried.
            return downloadIcon(context);
        }
        // Streaming ads skip the video download and only fetch the icon.
        return downloadIcon(context);
    }

    private boolean downloadIcon(@NonNull Context context) {
        String URL_image;
        // Requires parsed ad parameters; the close icon URL comes from them.
        URL_image = getAdParams().closeIcon;
        // No icon configured counts as success.
        if (URL_image == null || URL_image.isEmpty())
            return true;
        // Every ad shares this fixed path, so the old file is deleted first and each new icon
        // replaces the last one.
        String path = context.getFilesDir() + "/" + "cic";
        new File(path).delete();

        boolean success = new FileDownloader().downloadFile(getAdParams().closeIcon, path);
        if (success) {
            closeIconLocalPath = path;
        }
        return success;
    }

    private HashMap<String, Set<String>> trackingEventMap;

    private String videoWebUrl;
    private String videoLocalUri;
    private String closeIconLocalPath;
    private boolean isSkipable;
    private long skipableOffset;
    private String errorApEvent;
    private String title;
    private String description;
    private String advertiserName;
    private long duration;
    private String tpImpressionsEvent;
    private String videoClickThrough;
    private String vpaidParams;
    private boolean isVpaidCreative = false;
    private CompanionAd contentBar;
    private CompanionAd endCard;

}
