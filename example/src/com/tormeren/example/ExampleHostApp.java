/*
 * Runs the example activity under Robolectric for about eight seconds against a local
 * StandInAdServer, and points the SDK at it through system properties. Each round drains the main
 * looper and then checks whether the SDK asked to start ApActivity. Robolectric only records that
 * request, so the test builds the activity from the recorded intent itself, which lets full-screen
 * content run through its lifecycle.
 */
package com.tormeren.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;

import com.tormeren.ApActivity;
import com.tormeren.stubs.StandInAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the example host app under Robolectric against the stand-in ad server (README: the start
 * command). Activities the SDK starts are only recorded by Robolectric: this runs each ApActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostApp {

    @Test
    public void run() throws Exception {
        String server = StandInAdServer.start();
        // Both properties are set before the activity is built, so they are in place for the loads
        // that onCreate starts.
        System.setProperty("ap.server", server);
        System.setProperty("ap.probe", "127.0.0.1:" + StandInAdServer.port());
        System.out.println("stand-in ad server at " + server);

        // A device has an ANDROID_ID, which names the SDK's database; Robolectric has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // Wall-clock deadline: with the 50 ms sleep the loop polls about 160 times in the 8000 ms,
        // whatever the ads do.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && ApActivity.class.getName().equals(started.getComponent().getClassName())) {
                ActivityController<ApActivity> activity =
                        Robolectric.buildActivity(ApActivity.class, started).setup();
                // A video asks for landscape; on a device the turn pauses the activity.
                if (activity.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    // Pause then resume replays that turn, so the content receives the same calls
                    // it would get on a device.
                    activity.pause().resume();
                }
            }
            Thread.sleep(50);
        }
        // One last drain runs the callbacks posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
