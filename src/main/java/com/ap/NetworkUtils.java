/*
 * Answers whether the device can reach the internet, and supplies the default browser user agent.
 * isNetworkAvailable first asks ConnectivityManager for a connected active network, and only if
 * one exists does it open a short TCP connection as a probe. The user agent is looked up once and
 * kept in a static field for later calls.
 */
package com.ap;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.support.annotation.WorkerThread;
import android.webkit.WebSettings;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class NetworkUtils {

    private static String userAgent;
    /**
     * The soft reference lets the system service be dropped under memory pressure;
     * isNetworkAvailable fetches it again when get returns null.
     */
    private static SoftReference<ConnectivityManager> connectivityRef = new SoftReference<>(null);

    @WorkerThread
    public static boolean isNetworkAvailable(Context ctx) {

        ConnectivityManager conn = connectivityRef.get();
        boolean isAvailable;

        if (conn == null) {
            conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityRef = new SoftReference<>(conn);
        }

        // A null manager or no active network counts as offline, and the socket probe is skipped.
        NetworkInfo activeNetwork = conn != null ? conn.getActiveNetworkInfo() : null;
        isAvailable = activeNetwork != null
                && activeNetwork.isConnected();

        if (!isAvailable) return false;
        return checkInternetReachable();
    }

    @WorkerThread
    private static boolean checkInternetReachable () {
        boolean isReachable;
        try {
            // Tags this thread's socket traffic for TrafficStats accounting, using the thread's
            // hash code as the tag.
            TrafficStats.setThreadStatsTag(Thread.currentThread().hashCode());
            Socket s = new Socket();
            // TCP connect to the probe address with a 2000 ms timeout: by default a public DNS
            // server on port 53, or the setting ap.probe (host:port). Any IOException counts as
            // unreachable.
            String[] probe = System.getProperty("ap.probe", "8.8.8.8:53").split(":");
            s.connect(new InetSocketAddress(probe[0], Integer.parseInt(probe[1])), 2000);
            s.close();
            isReachable = true;
        } catch (IOException e) {
            isReachable = false;
        }
        return isReachable;
    }

    public static String getUserAgent(Context context) {

        if (userAgent != null) return userAgent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // JELLY_BEAN_MR1 == API 17
            return userAgent = WebSettings.getDefaultUserAgent(context);
        } else {
            try {
                // Below API 17 there is no public static lookup. The hidden classic WebSettings
                // class is built by reflection with a null WebView and asked for its user agent
                // string.
                final Class clazz = Class.forName("android.webkit.WebSettingsClassic");
                final Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class, Class.forName("android.webkit.WebViewClassic"));
                constructor.setAccessible(true);
                final Method method = clazz.getMethod("getUserAgentString");
                return userAgent = (String) method.invoke(constructor.newInstance(context, null));
            } catch (Exception e) {
                // Any reflection failure falls back to the http.agent system property. If that is
                // null, the next call looks it up again.
                return userAgent = System.getProperty("http.agent");
            }
        }
    }

    /**
     * Reads the user agent once on the calling (main) thread, so later requests find it cached.
     */
    public static void init(Context context) {
        getUserAgent(context);
    }
}
