/*
 * Fetches a URL with an HTTP GET and decodes the body into a Bitmap, blocking the calling thread,
 * hence the WorkerThread mark. A non-200 status, a decode failure or any exception gives null.
 */
package com.tormeren;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.WorkerThread;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BitmapDownloader {

    @WorkerThread
    final static public Bitmap downloadBitmap(final String url) {


        Bitmap bitmap = null;
        HttpURLConnection connection = null;

        InputStream stream = null;

        try {

            final URL newURL = new URL(url);
            connection = (HttpURLConnection) newURL.openConnection();
            connection.setRequestMethod("GET");
            // Five seconds each for connecting and for reading; caching is off, so every call goes
            // to the network.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            connection.setDefaultUseCaches(false);

            // Only status 200 is accepted; any other code returns null without reading the body.
            if (connection.getResponseCode() != 200) {

                return null;
            }

            try {
                stream = connection.getInputStream();
                // decodeStream gives null for data it cannot decode, and that null is returned.
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (Throwable er) {

                return null;
            } finally {
                // An exception thrown while closing goes to the outer catch, so the method still
                // returns null.
                stream.close();
            }

        } catch (Exception ex) {

            return null;

        } finally {
            // Runs on every path, including the early returns, so the connection is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }

        }

        return bitmap;
    }
}
