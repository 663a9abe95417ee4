package com.tormeren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tormeren.stubs.StandInAdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Events (stored encrypted, sent, retried, dropped) and media files (downloaded, cleared). */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    private Application app;
    private String base;
    private StatisticsManager stats;

    @Before
    public void setUp() {
        app = TestSupport.start();
        base = StandInAdServer.baseUrl();
        // getInstance is cast to StatisticsManager so the tests can read its package-visible
        // sending flag and storage.
        stats = (StatisticsManager) StatisticsManager.getInstance();
    }

    /** An impression goes out as a POST to its URL and leaves the queue; a lifetime report carries its JSON. */
    @Test
    public void impressionReachesServer() {
        stats.addEvents(StatsEvent.fromTemplate(base + "/ev?e=%event%", 14));
        TestSupport.await(() -> !StandInAdServer.hits("/ev").isEmpty());
        StandInAdServer.Hit hit = StandInAdServer.hits("/ev").get(0);
        assertEquals("POST", hit.method);
        assertEquals("e=14", hit.query);
        // The event must be gone from the queue once no send is in flight, which shows a
        // successful send removes it.
        TestSupport.await(() -> !stats.sending.get() && stats.storage.peek() == null);

        HashMap<String, Object> events = new HashMap<>();
        events.put("impression", 1);
        // run() is called on the test thread; the request body is the map serialized as JSON.
        new LifetimeEventsTask(new LifetimeEventsReporter(), events).run();
        TestSupport.await(() -> !StandInAdServer.hits(LifetimeEventsReporter.PATH).isEmpty());
        assertEquals("{\"impression\":1}", StandInAdServer.hits(LifetimeEventsReporter.PATH).get(0).body);
    }

    /** A failed send stays queued (URL encrypted), counts one attempt, and goes out again 3 minutes later. */
    @Test
    public void failedSendIsRetriedLater() {
        StandInAdServer.fail("/ev", 500);
        String url = base + "/ev?e=13";
        stats.addEvents(StatsEvent.forPost(url));
        awaitFailedAttempt(1);

        // The delegate holds the row as stored: its URL differs from the one queued and does not
        // contain the path. Reading through the outer storage gives the original URL back.
        StatsEvent stored = ((EncryptedEventStorage) stats.storage).delegate.peek();
        assertNotEquals(url, stored.url);
        assertFalse(stored.url.contains("/ev"));
        assertEquals(url, stats.storage.peek().url);

        StandInAdServer.serve("/ev", "no_ad.json");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        assertEquals(1, StandInAdServer.hits("/ev").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.await(() -> StandInAdServer.hits("/ev").size() == 2);
        TestSupport.await(() -> !stats.sending.get() && stats.storage.peek() == null);
    }

    /** After three failed sends the event is dropped without a fourth request. */
    @Test
    public void eventDroppedAfterThreeTries() {
        StandInAdServer.fail("/track/imp", 404);
        stats.addEvents(StatsEvent.forGet(base + "/track/imp"));
        // Each round waits for failure number i, then moves the clock 3 minutes so the next try
        // can run. After the third failure the event is removed, and the hit count stays at 3.
        for (int i = 1; i <= 3; i++) {
            awaitFailedAttempt(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        }
        TestSupport.await(() -> !stats.sending.get() && stats.storage.peek() == null);
        List<StandInAdServer.Hit> hits = StandInAdServer.hits("/track/imp");
        assertEquals(3, hits.size());
        assertEquals("GET", hits.get(0).method);
    }

    /** In test mode nothing is stored or sent. */
    @Test
    public void testModeRecordsNoEvents() throws Exception {
        // The field is static and made accessible up front so the finally block can set it back to
        // false.
        Field flag = ApSdk.class.getDeclaredField("testModeEnabled");
        flag.setAccessible(true);
        ApSdk.enableTestMode();
        try {
            stats.addEvents(StatsEvent.forPost(base + "/ev?e=14"));
            // The sleep and idle give background work time to store or send; the queue and the /ev
            // hits must both stay empty.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(stats.storage.peek());
            assertTrue(StandInAdServer.hits("/ev").isEmpty());
        } finally {
            // Test mode lasts the process; later tests in this JVM need it off.
            flag.setBoolean(null, false);
        }
    }

    /** A creative's media is in the cache before onLoaded, a failed download fails the load, init empties the caches. */
    @Test
    public void mediaDownloadedBeforeLoadAndClearedAtInit() throws Exception {
        ApiCache.clearCache(app); // files of other tests' loads
        TestSupport.Recorder rec = new TestSupport.Recorder();
        ApOverlay overlay = new ApOverlay(app);
        overlay.setEventsListener(rec);
        overlay.load();
        TestSupport.await(() -> !rec.calls.isEmpty());
        assertEquals("loaded", rec.calls.get(0));
        // Exactly one file is in the cache, byte for byte equal to stubs/data/close.png, and it is
        // present by the time onLoaded has fired.
        File[] files = cacheDir().listFiles();
        assertEquals(1, files.length);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/close.png")), Files.readAllBytes(files[0].toPath()));

        // With the media returning 404, the load reports a "failed:" message in place of onLoaded.
        StandInAdServer.fail("/media/close.png", 404);
        TestSupport.Recorder failing = new TestSupport.Recorder();
        overlay = new ApOverlay(app);
        overlay.setEventsListener(failing);
        overlay.load();
        TestSupport.await(() -> !failing.calls.isEmpty());
        assertTrue(failing.calls.get(0).startsWith("failed:"));

        // A file in CacheCleaner's directory checks that init empties that cache as well as
        // ApiCache's.
        File video = new File(CacheCleaner.cacheDir, "old.mp4");
        assertTrue(video.createNewFile());
        // A new process: init runs again and empties both file caches.
        Field inited = ApSdk.class.getDeclaredField("initialized");
        inited.setAccessible(true);
        ((AtomicBoolean) inited.get(null)).set(false);
        ApSdk.init(app, "test-key", "test-app");
        assertEquals(0, cacheDir().listFiles().length);
        assertFalse(video.exists());
    }

    /** Waits until the queued event has failed `attempts` times and its retry is scheduled. */
    private void awaitFailedAttempt(int attempts) {
        TestSupport.await(() -> {
            StatsEvent e = stats.storage.peek();
            // Done once the stored event shows the expected attempt count, no send is in flight,
            // and a task (the retry) is scheduled on the main looper.
            return e != null && e.attempts == attempts && !stats.sending.get()
                    && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0;
        });
    }

    private File cacheDir() throws Exception {
        // ApiCache keeps its directory as a static path string, read here by reflection.
        Field dir = ApiCache.class.getDeclaredField("cacheDir");
        dir.setAccessible(true);
        return new File((String) dir.get(null));
    }
}
