/*
 * Sends one stored event as a blocking HTTP request on the calling thread and reports whether the
 * server answered with status 200. Connection and I/O failures surface as IOException. Once
 * opened, the connection is disconnected whether the send succeeds, fails or throws.
 */
package com.tormeren;

import android.net.TrafficStats;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * HttpEventSender - HTTP synchronous statistics sender.
 */
public final class HttpEventSender implements EventSender {

    @Override
    public final boolean send(@NonNull final StatsEvent event, @NonNull final String userAgentStr) throws IOException {
        InputStream inStream;
        // Tags the sockets this thread opens for TrafficStats, using the thread's hash code as the
        // tag.
        TrafficStats.setThreadStatsTag(Thread.currentThread().hashCode());
        URLConnection httpConn2 = new URL(event.url).openConnection();
        try {
            httpConn2.setRequestProperty("Accept-Charset", "UTF-8");
            httpConn2.setRequestProperty("connection", "close");
            httpConn2.addRequestProperty("User-Agent", userAgentStr);
            ((HttpURLConnection) httpConn2).setRequestMethod(event.method);
            httpConn2.setUseCaches(false);
            // Only a body needs output: Android's connection turns a GET with output into a POST.
            httpConn2.setDoOutput(event.body != null && event.body.length > 0);
            // Each timeout is 5 seconds, so a stalled server ends the attempt with an IOException
            // instead of blocking the sender.
            httpConn2.setConnectTimeout(5000);
            httpConn2.setReadTimeout(5000);
            if (event.body != null && event.body.length > 0) {
                httpConn2.getOutputStream().write(event.body);
                httpConn2.getOutputStream().close();
            }
            // Only exactly 200 counts as sent; any other code, other 2xx codes included, returns
            // false.
            boolean sent = ((HttpURLConnection) httpConn2).getResponseCode() == HttpURLConnection.HTTP_OK;
            // The answer is closed before the connection goes. Other codes have no input stream.
            if (sent) {
                inStream = httpConn2.getInputStream();
                if (inStream != null) {
                    inStream.close();
                }
            }
            return sent;
        } finally {
            ((HttpURLConnection) httpConn2).disconnect();
        }
    }
}
