/*
 * Turns a MediaFile's delivery and type attribute strings into integer codes and keeps its pixel
 * size. VideoAd.prepare reads deliveryType to decide whether to download the file.
 */
package com.tormeren;

import android.support.annotation.NonNull;

import java.io.Serializable;

public final class VideoParams implements Serializable {

    // 0 = javascript (VPAID), 1 = video file
    public int mimeType;
    // 0 = progressive, 1 = streaming
    public int deliveryType;
    private int width;
    private int height;

    public VideoParams(@NonNull String deliveryAttr, @NonNull String mimeTypeAttr, int width, int height) {
        // Only the exact lowercase value counts as streaming; any other value, such as Streaming,
        // is treated as progressive.
        if (deliveryAttr.equals("streaming"))
            deliveryType = 1;
        else
            deliveryType = 0;
        this.width = width;
        this.height = height;

        // A substring test, so a type with extra parameters after the JavaScript MIME type still
        // maps to 0.
        if (mimeTypeAttr.contains("application/javascript")) {
            mimeType = 0;
        } else {
            mimeType = 1;
        }
    }
}
