/*
 * Keeps the opt-out flag in private SharedPreferences. apply writes the flag when an ad loads, and
 * getLastKnownLocation reads it before any location is handed out. getSupportedFeatures passes
 * straight through to DisplayInfo.
 */
package com.tormeren;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.Nullable;

import com.ap.DisplayInfo;

import org.json.JSONObject;

/**
 * The user's opt-out choice, as carried by the last loaded ad, and what it gates: the device
 * location handed to creatives. Also gives creatives the device's supported features.
 */
final class AdOptOutUtils {

    private static final String PREFS_NAME = "ap_optout";
    private static final String KEY_OPT_OUT = "optout";

    private AdOptOutUtils() {
    }

    /**
     * Stores the opt-out flag of the ad just loaded; it holds until the next ad changes it.
     */
    static void apply(Context context, boolean optOut) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a read that follows already sees the new flag.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_OPT_OUT, optOut).apply();
    }

    /**
     * Null when the user opted out, when the app holds no location permission, or when no
     * provider has a fix; otherwise the most recent last-known fix of all providers.
     */
    @Nullable
    static Location getLastKnownLocation(Context context) {
        // Defaults to false when nothing is stored yet, so location is allowed until an ad carries
        // an opt-out.
        if (context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_OPT_OUT, false)) {
            return null;
        }
        boolean fine = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough to go on.
        if (!fine && !coarse) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // Only enabled providers are asked for a fix.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix wins on timestamp alone, whatever its accuracy: a fix stamped
                // 1000 ms loses to one stamped 2000 ms. On equal times the fix found first is
                // kept.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // A SecurityException discards any fix already found and gives null.
            return null;
        }
        return best;
    }

    /**
     * The MRAID supported features (sms, tel, calendar, storePictures, inlineVideo), or null.
     */
    @Nullable
    static JSONObject getSupportedFeatures(Context context) {
        return DisplayInfo.getCapabilities(context);
    }
}
