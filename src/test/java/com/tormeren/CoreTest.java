/*
 * Covers ApSdk's process-wide state and the load path that all formats share. ApSdk keeps its init
 * flag, keys and test mode in static fields. So forgetInit resets them by reflection before tests
 * that need a fresh init, and leaveTestMode turns test mode off after every test so it cannot
 * carry into later ones. The load helper gives an AdLoader a callback that stores whatever arrives
 * in an AtomicReference and then insists it was a creative. This lets one loop check each data
 * file against the creative class its parser builds.
 */
package com.tormeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageInfo;

import com.tormeren.stubs.StandInAdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Init, test mode, and the load chain shared by every format. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * Runs after every test, because enableTestMode sets a static that would otherwise stay on for
     * the rest of the JVM.
     */
    @After
    public void leaveTestMode() {
        ReflectionHelpers.setStaticField(ApSdk.class, "testModeEnabled", false);
    }

    /** Forgets an earlier init in this JVM, so that init runs again. */
    private static void forgetInit() {
        // initialized is replaced with a fresh AtomicBoolean(false) and both keys are cleared,
        // which leaves ApSdk as it is before any init.
        ReflectionHelpers.setStaticField(ApSdk.class, "initialized", new AtomicBoolean(false));
        ReflectionHelpers.setStaticField(ApSdk.class, "apiKey", null);
        ReflectionHelpers.setStaticField(ApSdk.class, "appId", null);
    }

    @Test
    public void initStoresKeysOnceWithoutIntegrationErrors() {
        TestSupport.start();
        forgetInit();
        // Before init, both getters throw NotInitializedException instead of returning null.
        try {
            ApSdk.getApiKey();
            fail("getApiKey before init");
        } catch (NotInitializedException expected) {
        }
        try {
            ApSdk.getAppId();
            fail("getAppId before init");
        } catch (NotInitializedException expected) {
        }
        ApSdk.init(RuntimeEnvironment.getApplication(), "key-1", "app-1");
        // A second init with other keys is ignored; the values from the first call remain.
        ApSdk.init(RuntimeEnvironment.getApplication(), "key-2", "app-2");
        TestSupport.await(() -> true);
        assertEquals("key-1", ApSdk.getApiKey());
        assertEquals("app-1", ApSdk.getAppId());
        assertTrue(ApSdk.isInited());
        // With a complete manifest, init shows no toast, because it found no integration errors.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initListsEachIntegrationErrorAndStillCompletes() {
        TestSupport.start();
        forgetInit();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Removing ApActivity from the package manager and clearing requestedPermissions produces
        // the three errors checked below.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, ApActivity.class));
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = null;

        ApSdk.init(app, "key", "app");
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);

        String toast = ShadowToast.getTextOfLatestToast().toString();
        // The toast lists the errors numbered in this order: first the missing activity, then
        // INTERNET, then ACCESS_NETWORK_STATE.
        assertTrue(toast, toast.contains("1) ApActivity not exists"));
        assertTrue(toast, toast.contains("2) Required android.permission.INTERNET"));
        assertTrue(toast, toast.contains("3) Required android.permission.ACCESS_NETWORK_STATE"));
        // init still stores the key even though it reported errors.
        assertEquals("key", ApSdk.getApiKey());
    }

    @Test
    public void testModeMarksRequestsAndRecordsNoEvents() throws Exception {
        TestSupport.start();
        ApSdk.enableTestMode();
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        ApInterstitial interstitial = new ApInterstitial(RuntimeEnvironment.getApplication());
        interstitial.setEventsListener(recorder);
        interstitial.load();
        TestSupport.await(() -> !recorder.calls.isEmpty());

        // Exactly one interstitial request went to /mraid/adcall.php, and its body carries
        // sdk_test=1.
        assertEquals(1, StandInAdServer.hits("/mraid/adcall.php").size());
        assertTrue(StandInAdServer.hits("/mraid/adcall.php").get(0).body.contains("sdk_test=1"));
        // The event is added directly to StatisticsManager from an /ev template with event 14, not
        // through an ad.
        StatisticsManager.getInstance().addEvents(
                StatsEvent.fromTemplate(StandInAdServer.baseUrl() + "/ev?e=%event%", 14));
        // The 300 ms real wait leaves time for any send; the empty /ev list then shows nothing was
        // sent in test mode.
        Thread.sleep(300);
        TestSupport.await(() -> true);
        assertTrue(StandInAdServer.hits("/ev").isEmpty());
    }

    /**
     * onNoFill and onError store their argument too, so a failed load also ends the wait. The
     * assertion then fails with that error's text as its message.
     */
    private static AdCreative load(AdLoader loader, AtomicReference<Object> result) {
        loader.load(new AdResultCallback() {
            @Override
            public void onSuccess(AdCreative creative) {
                result.set(creative);
            }

            @Override
            public void onNoFill(AdError error) {
                result.set(error);
            }

            @Override
            public void onError(Exception e) {
                result.set(e);
            }
        });
        TestSupport.await(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof AdCreative);
        return (AdCreative) result.get();
    }

    @Test
    public void eachParserBuildsAPreparedCreative() {
        android.app.Application app = TestSupport.start();
        // Each pair is a data file and the simple class name expected from it. The file name is
        // the assertion message, so a failure names the document.
        String[][] inApp = {
                {"image_banner.json", "BannerAd"}, {"text_banner.json", "TextBannerAd"},
                {"tag_banner.json", "TagAd"}, {"html_banner.json", "NativeCreative"}};
        for (String[] kind : inApp) {
            StandInAdServer.serve("/inappads/inappadcall.php", kind[0]);
            // A new AtomicReference for each load keeps an earlier result from ending the wait at
            // once.
            AdCreative creative = load(new ApAdViewFactory(app), new AtomicReference<>());
            assertEquals(kind[0], kind[1], creative.getClass().getSimpleName());
        }
        String[][] smartWall = {
                {"full_page.json", "BannerCreative"}, {"html_overlay.json", "MraidAd"},
                {"mraid_page.json", "NativeCreative"}, {"vast.xml", "VideoAd"}};
        for (String[] kind : smartWall) {
            // Smart-wall documents go to the interstitial ads path and are loaded through AdClient
            // instead of ApAdViewFactory.
            StandInAdServer.serve("/lp/getinterstitialads.php", kind[0]);
            AdCreative creative = load(new AdClient(app), new AtomicReference<>());
            assertEquals(kind[0], kind[1], creative.getClass().getSimpleName());
        }
        // prepare fetched the media that the documents name before the creative was handed on
        assertFalse(StandInAdServer.hits("/media/banner.png").isEmpty());
        assertFalse(StandInAdServer.hits("/media/video.mp4").isEmpty());
        assertFalse(StandInAdServer.hits("/media/close.png").isEmpty());
    }

    /**
     * Three failures are checked in turn. An answer with no ad must give exactly "failed:No fill",
     * while an HTTP 500 and a cleared ap.server property only need to give some "failed:" call.
     */
    @Test
    public void unknownBodyHttpErrorAndMissingSettingEndInOnFailed() {
        TestSupport.start();
        StandInAdServer.serve("/mraid/mraidadcall.php", "no_ad.json");
        assertEquals("failed:No fill", loadInterstitial());

        StandInAdServer.fail("/mraid/mraidadcall.php", 500);
        assertTrue(loadInterstitial().startsWith("failed:"));

        // The property stays cleared for the rest of this test only up to the load below; the load
        // must still report a failure rather than leave the wait hanging.
        System.clearProperty("ap.server");
        String failure = loadInterstitial();
        assertTrue(failure, failure.startsWith("failed:"));
    }

    /**
     * Returns only the first listener call, which is the load's outcome.
     */
    private static String loadInterstitial() {
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        ApInterstitial interstitial = new ApInterstitial(RuntimeEnvironment.getApplication());
        interstitial.setEventsListener(recorder);
        interstitial.load();
        TestSupport.await(() -> !recorder.calls.isEmpty());
        return recorder.calls.get(0);
    }
}
