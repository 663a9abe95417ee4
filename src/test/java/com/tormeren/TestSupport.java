package com.tormeren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.tormeren.stubs.StandInAdServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared set-up for tests: the stand-in server, the settings, init, and waiting for the SDK. */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in (defaults, no hits), points the settings at it, inits the SDK and empties
     * its event queue.
     */
    static Application start() {
        String base = StandInAdServer.start();
        StandInAdServer.reset();
        System.setProperty("ap.server", base);
        System.setProperty("ap.probe", "127.0.0.1:" + StandInAdServer.port());
        Application app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID, which names the SDK's database; Robolectric has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The SDK is initialized once per JVM; later tests reuse that state, which is why the
        // queue is cleared below.
        if (!ApSdk.isInited()) {
            ApSdk.init(app, "test-key", "test-app");
        }
        // No resend, queued event or late hit left by an earlier test.
        StatisticsManager stats = (StatisticsManager) StatisticsManager.getInstance();
        // Removing every pending message drops scheduled resends; the wait lets a send already in
        // flight end before the queue is drained.
        stats.handler.removeCallbacksAndMessages(null);
        await(() -> !stats.sending.get());
        // Peeks and removes by id until the queue is empty.
        for (StatsEvent e = stats.storage.peek(); e != null; e = stats.storage.peek()) {
            stats.storage.remove(e.id);
        }
        // A second reset drops any hits produced by the send that was in flight.
        StandInAdServer.reset();
        return app;
    }

    /** Idles the main looper until the condition holds; fails after five seconds. */
    static void await(BooleanSupplier condition) {
        // The limit is five seconds of real time; each round idles the main looper and then sleeps
        // 20 ms so background threads can run, about 250 rounds in all.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs tasks posted by the same work that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a document to a temporary file and returns its path, which the stand-in can serve.
     * The suffix (".json", ".xml") sets how it is served.
     */
    static String servable(String text, String suffix) throws IOException {
        Path copy = Files.createTempFile("document", suffix);
        copy.toFile().deleteOnExit();
        Files.write(copy, text.getBytes(StandardCharsets.UTF_8));
        return copy.toString();
    }

    /** The first view of the type in the tree under root, or null. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, the root itself first and then the children in index order; the first match
        // wins.
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Records every call of an ApEventsListener as a word, "loaded", "failed:msg", "opened"... */
    static final class Recorder implements ApEventsListener {
        final List<String> calls = new ArrayList<>();
        /**
         * Holds the ad from the latest onLoaded, which tests use to call show().
         */
        ApPreparedAd ad;

        @Override
        public void onLoaded(ApPreparedAd ad) {
            this.ad = ad;
            calls.add("loaded");
        }

        @Override
        public void onFailed(String message) {
            calls.add("failed:" + message);
        }

        @Override
        public void onOpened() {
            calls.add("opened");
        }

        @Override
        public void onClosed() {
            calls.add("closed");
        }

        @Override
        public void onClicked() {
            calls.add("clicked");
        }

        @Override
        public void onLeaveApplication() {
            calls.add("left");
        }
    }
}
