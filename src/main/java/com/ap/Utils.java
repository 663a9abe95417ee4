/*
 * Static helpers for view ids, bitmap decoding, scaling and color sampling, dp and pixel
 * conversion, a Messenger that routes listener events to the main thread, and a visibility test
 * for an AdSession. The only mutable state is the counter behind newViewId.
 */
package com.ap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tormeren.AdSession;
import com.tormeren.ApEventsListener;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public final class Utils {

    private final static AtomicInteger nextViewId = new AtomicInteger(1);

    /*
    View.generateViewId() is only available from API 17.
    Below that, ids come from a local counter.
     */
    public static int newViewId() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (;;) {
                // Compare-and-set loop: if another thread moves the counter first, the set fails
                // and the loop reads again, so no two callers get the same id. Example: at
                // 0x00FFFFFF the call returns 0x00FFFFFF and stores 1.
                final int result = nextViewId.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (nextViewId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
        else {
            return View.generateViewId();
        }
    }

    @Nullable
    public static Bitmap decodeFile(String path) {
        final File f = new File(path);
        return BitmapFactory.decodeFile(f.getAbsolutePath());
    }

    public static Bitmap decodeBase64Bitmap(String data) {

        // Everything up to the first comma is dropped, so a data URI such as
        // data:image/png;base64,AAAA decodes only AAAA. Plain Base64 with no comma passes through
        // untouched.
        if (data.contains(",")) data = data.substring(data.indexOf(',') + 1, data.length());
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        // Returns null if the bytes are not an image BitmapFactory can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void setBackground(View v, Drawable d) {
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            v.setBackground(d);
        else
            v.setBackgroundDrawable(d);
    }

    public static float dpToPx(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Example: at density 2.0, 3 dp gives 6.0 px. dpToPxRounded rounds the same product to the
        // nearest int.
        return dp * density;
    }

    public static int dpToPxRounded(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public static float pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return px / density;
    }

    public static int pxToDpRounded(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 5 px at density 2.0 is 2.5, which Math.round turns into 3.
        return Math.round(px / density);
    }

    public static Bitmap scaleBitmap(Context context, Bitmap bitmap) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        // Both axes scale by scaledDensity, which includes the user's font scale. A 100 by 50
        // bitmap at scaledDensity 2.0 becomes 200 by 100.
        float scaleWidth = metrics.scaledDensity;
        float scaleHeight = metrics.scaledDensity;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    public static int getNotificationLayoutId(Context context) {
        try {
            Class resClass;
            // Looks up a layout named ap_notification in the host app's generated R class by
            // reflection. A result of 0 means the app does not define it or the lookup failed.
            resClass = Class.forName(context.getPackageName() + ".R$layout");
            return resClass.getField("ap_notification").getInt(resClass);
        } catch (Exception e) {
            return 0;
        }
    }

    @NonNull
    public static Messenger createMessenger(@NonNull ApEventsListener listener) {

        // Messages sent through the returned Messenger reach AdEventHandler on the main looper, so
        // listener callbacks run on the main thread whichever thread sent them.
        Handler handler = new AdEventHandler(Looper.getMainLooper(), listener);
        return new Messenger(handler);
    }

    public static boolean isViewVisible(AdSession view) {

        boolean isVisible = view.isAttachedToWindow();
        boolean hasFocus = view.hasWindowFocus();

        // Needs AppContext.init to have run; otherwise getInstance throws.
        PowerManager pm = (PowerManager) AppContext.getInstance().context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) return false;

        // isInteractive replaces isScreenOn from API 20. Either way, a screen that is off makes
        // the view count as not visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isVisible &= pm.isInteractive();
        } else {
            isVisible &= pm.isScreenOn();
        }

        if ("production".equals("partner")) {
            hasFocus = true;
        }

        return isVisible && hasFocus;
    }

    public static boolean isTouchInside(View touched, MotionEvent event) {
        Rect buttonRect = new Rect(touched.getLeft(), touched.getTop(),
                touched.getRight(), touched.getBottom());

        // getX and getY are relative to the view, so adding left and top moves the point into the
        // parent's coordinates, the same space as the view's bounds.
        return buttonRect.contains(touched.getLeft() + (int) event.getX(),
                touched.getTop() + (int) event.getY());
    }

    /**
     * Samples every skip-th pixel and averages the channels of pixels that are not fully
     * transparent. skip must be positive. With no such pixel the result is transparent.
     */
    public static int averageColor(Bitmap bitmap, int skip) {
        int R = 0, G = 0, B = 0;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int n = 0;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Example: skip 2 on a 2 by 2 bitmap reads indices 0 and 2, the first column. If both are
        // opaque with red 200 and 100, the result has red 150. The result is fully opaque whatever
        // the sampled alpha.
        for (int i = 0; i < pixels.length; i+=skip) {
            int color = pixels[i];
            if (Color.alpha(color) == 0) continue;
            R += Color.red(color);
            G += Color.green(color);
            B += Color.blue(color);
            n++;
        }
        return n == 0 ? Color.TRANSPARENT : Color.rgb(R/n, G/n, B/n);
    }

    public static String decodeBase64String (String data) {
        // The bytes become a string in the platform's default charset.
        byte[] bytes = Base64.decode(data.getBytes(), Base64.DEFAULT);
        return new String(bytes);
    }

    /**
     * Gives a hidden string of the SDK back as it stands.
     */
    public static String decode(String data) {
        return data;
    }

    /**
     * Pixels in one unit of the given TypedValue dimension.
     */
    public static float getUnitScale(Context context, int unit) {
        // Example: COMPLEX_UNIT_DIP at density 2.0 gives 2.0.
        return TypedValue.applyDimension(unit, 1, context.getResources().getDisplayMetrics());
    }
}
