/*
 * Holds the state shared across the SDK: the API key, the app id, test mode and whether init has
 * run. init runs once on the main thread. It checks the app's manifest setup and the creative
 * parser lookup, shows and logs any problems, stores the key and id, and starts the shared helpers
 * with the application context. getApiKey and getAppId throw NotInitializedException until init
 * has stored their values, so init must come first.
 */
package com.tormeren;

import com.ap.AppContext;
import com.ap.DatabaseManager;
import com.ap.DisplayInfo;
import com.ap.NetworkUtils;
import com.ap.Utils;
import android.Manifest;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("WeakerAccess")
public class ApSdk {
    /**
     * Static and only ever set to true; nothing shown turns test mode off again.
     */
    private static boolean testModeEnabled;

    /**
     * Turns true on the first init call and never goes back, so later calls only log a warning.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static String apiKey = null;

    /**
     * Throws instead of returning null, so a caller fails at once when init has not run.
     */
    public static String getApiKey() {
        if (apiKey == null) {
            throw new NotInitializedException();
        }
        return apiKey;
    }

    public static String getAppId() {
        if (appId == null) {
            throw new NotInitializedException();
        }
        return appId;
    }

    private static String appId = null;



    public static boolean isInited() {
        return initialized.get();
    }

    /**
     * Инициализация SDK.
     *
     * @param context контекст приложения.
     * @param apiKey  ключ API.
     * @param appId   идентификатор приложения.
     */
    @MainThread
    public static void init(@NonNull Context context, @NonNull String apiKey, @NonNull String appId) {
        // The flag is set before the checks, so an init that finds errors still counts as done and
        // cannot be retried.
        if (!initialized.compareAndSet(false, true)) {
            Log.w("AP-SDK-X", Utils.decode("QWlycHVzaCBpcyBhbHJlYWR5IGluaXRpYWxpemVk"));
            return;
        }

        context = context.getApplicationContext();
        AppInfoHelper helper = new AppInfoHelper(context);
        // Problems found here do not stop init. They are only reported, and the key, id and
        // helpers below are still set up.
        ArrayList<String> errors = new ArrayList<>();
        if (!helper.isActivityEnabled()) {
            errors.add("ApActivity not exists in AndroidManifest.xml");
        } else if (!helper.hasTranslucentTheme()) {
            errors.add("ApActivity have not valid theme");
        }


        String[] perms = AppInfoHelper.getRequestedPermissions(helper.appContext);
        if (!AppInfoHelper.containsString(perms, Manifest.permission.INTERNET)) {
            errors.add("Required " + Manifest.permission.INTERNET + " not exists in AndroidManifest.xml");
        }

        if (!AppInfoHelper.containsString(perms, Manifest.permission.ACCESS_NETWORK_STATE)) {
            errors.add("Required " + Manifest.permission.ACCESS_NETWORK_STATE + " not exists in AndroidManifest.xml");
        }

        // A null result means no creative parser class was found for BannerCreative.
        Class componentType = AdCreative.findCreativeParserClass(BannerCreative.class);
        boolean componentAvailable = (componentType != null);
        if (!componentAvailable) {
            errors.add("SDK was corrupted after obfuscation. You need to add \"-keep class com.ap.** {*;}\" and \"-keepattributes Signature\" to your proguard-rules.pro");
        }

        if (!errors.isEmpty()) {
            StringBuilder sb = new StringBuilder(Utils.decode("QWlycHVzaCBpbnRlZ3JhdGlvbiBlcnJvcnM6IAo="));
            // Errors are numbered from 1; two errors give the lines "1) …" and "2) …", each ending
            // in a newline.
            for (int i = 0; i < errors.size(); i++) {
                sb.append(i + 1).append(") ").append(errors.get(i)).append('\n');
            }
            Notifier.showToast(context, sb.toString());
            Log.w("AP-SDK-X", sb.toString());
        }

        ApSdk.apiKey = apiKey;
        ApSdk.appId = appId;
        DatabaseManager.init(context);
        StatisticsManager.init(context);
        AppContext.init(context);
        DisplayInfo.init(context);
        ApiCache.clearCache(context);
        CacheCleaner.clearCache(context);
        NetworkUtils.init(context);

        try {
            // Starts a crash reporter by reflection: the classes are looked up by name, and their
            // "with" method takes a Context and a Kit array holding one new Crashlytics instance.
            // Any failure, such as the classes being absent, is swallowed and init still
            // completes.
            Class<?> clazz = Class.forName("crash.io.fabric.sdk.android.Fabric");
            final Method fabricInit;
            fabricInit = clazz.getMethod("with", Context.class, Array.newInstance(Class.forName("crash.io.fabric.sdk.android.Kit"), 0).getClass());
            Object kit = Class.forName("crash.com.crashlytics.android.Crashlytics").getConstructor().newInstance();
            Object array = Array.newInstance(Class.forName("crash.com.crashlytics.android.Crashlytics"), 1);
            Array.set(array, 0, kit);
            fabricInit.invoke(null, context, array);
        } catch (Throwable ignored) {
        }

    }


    public static void enableTestMode() {
        testModeEnabled = true;
    }

    public static boolean isTestModeEnabled() {
        return testModeEnabled;
    }
}
