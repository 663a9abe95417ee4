/*
 * Gathers screen and device facts. init stores the display's width and height, in pixels and in
 * dp, in static fields. getCapabilities builds a JSON object of device features, and the remaining
 * methods read current metrics or orientation from a WindowManager on every call. Only getWidthDp
 * depends on init.
 */
package com.ap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import org.json.JSONObject;

import java.util.List;

public class DisplayInfo {

    /**
     * Zero means init has not run yet, and getWidthDp relies on that.
     */
    private static int widthDp;
    private static int widthPx;
    private static int heightDp;
    private static int heightPx;

    public static void init(Context ctx) {
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthPx = size.x;
        // dpToPx(ctx, 1) is the density, so this converts pixels to dp and truncates. Example:
        // 1080 px at density 2.625 gives 411.4, stored as 411.
        widthDp = (int)(widthPx / Utils.dpToPx(ctx, 1));

        display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        heightPx = size.y;
        heightDp = (int)(heightPx / Utils.dpToPx(ctx, 1));
    }

    public static JSONObject getCapabilities(Context context) {
        try {
            boolean hasTelephony = false;
            boolean hasMessages = false;
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null) {
                // Telephony and messaging are both reported only when a SIM is present and ready.
                // A missing TelephonyManager leaves both false.
                if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    hasTelephony = true;
                    hasMessages = true;
                }
            }

            PackageManager manager = context.getPackageManager();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://example.com"));
            // A browser is taken to exist when some activity resolves a plain ACTION_VIEW of an
            // http URL under MATCH_DEFAULT_ONLY.
            List<ResolveInfo> browserList = manager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            boolean hasBrowser = browserList.size() > 0;

            // Storing pictures needs two things: the external-storage write permission granted to
            // this app or its caller, and mounted external storage.
            boolean permitted = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            boolean hasStorePictures = permitted && mounted;

            final JSONObject capabilities = new JSONObject();
            capabilities.put("sms", hasMessages);
            capabilities.put("tel", hasTelephony);
            capabilities.put("calendar", hasBrowser);
            capabilities.put("storePictures", hasStorePictures);
            // inlineVideo is reported as true on every device.
            capabilities.put("inlineVideo", true);
            return capabilities;

        }catch (Exception ignored){}

        return null;
    }

    public static int getWidthDp() {
        if (widthDp == 0) {
            throw new IllegalStateException(DisplayInfo.class.getSimpleName() + " is not initialized, call init(Context ctx) method first.");
        }
        return widthDp;
    }

    /**
     * Reads the metrics fresh from the given WindowManager on every call, unlike the values stored
     * by init.
     */
    public static int getWidthPixels(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getHeightPixels(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Maps the current rotation to an ActivityInfo orientation constant. It first decides whether
     * the device is portrait at rest by checking how the rotation and the current width and height
     * agree.
     */
    public static int getScreenOrientation(WindowManager windowManager) {
        int rotation = windowManager.getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {

            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        } else {
            // In the naturally landscape branch each rotation maps a quarter-turn away from the
            // portrait branch, so ROTATION_0 is LANDSCAPE and ROTATION_270 is REVERSE_PORTRAIT.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }

        return orientation;
    }
}
