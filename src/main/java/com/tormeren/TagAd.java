package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

public class TagAd extends BannerAd {

    /**
     * Same value as the tag type that marks a URL, and also returned as the ad type id.
     */
    public static final int TYPE_ID = 4;

    /**
     * String containing HTML or URL depending on the {@link #tagType}
     */
    private String tag;

    /**
     * Tag type: 4 means {@link #tag} is a URL, other positive values mean {@link #tag} contains HTML.
     */
    private int tagType;

    /**
     * Returns advertisement tag - String containing HTML or URL depending on the {@link #tagType}
     * @return advertisement tag
     */
    public String getTag() {
        return tag;
    }

    protected void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns tag type: 4 means tag contains a URL, other positive values mean tag contains HTML.
     * @return tag type
     */
    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    @Override
    public boolean containsOptOut() {
        // Reads the flag inherited from BannerAd.
        return containsOptOut;
    }

    /**
     * Returns type of this ad
     *
     * @return ad type
     */
    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    @WorkerThread
    public boolean prepare(@NonNull Context context) {
        // Nothing is fetched ahead of time. The tag is loaded by the web view when the view is
        // built.
        return true;
    }

    @Override
    public Class<? extends TagAdParser> getParser() {
        return null;
    }

}
