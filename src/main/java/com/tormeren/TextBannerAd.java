/*
 * Data holder for the parsed title, text and textColor, plus the type id that factories use to
 * pick a view. The colour is kept as an unparsed string. prepare decides whether the base BannerAd
 * download has to run at all.
 */
package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

/**
 * Text banner (type 3): a title and a line of text in the given colour, with an optional icon
 * from adimage.
 */
public class TextBannerAd extends BannerAd {

    public static final int TYPE_ID = 3;

    private String title;
    private String text;
    private String textColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    /**
     * The icon is optional: without an adimage there is nothing to fetch. A given image must
     * download, as for an image banner.
     */
    @Override
    @WorkerThread
    public boolean prepare(@NonNull Context context) {
        // Both null and empty count as no icon; for example, an ad with only a title and text is
        // ready at once, without the base download.
        if (getAdImageUrl() == null || getAdImageUrl().isEmpty()) {
            return true;
        }
        return super.prepare(context);
    }

    @Override
    public Class<? extends TextBannerParser> getParser() {
        return null;
    }
}
