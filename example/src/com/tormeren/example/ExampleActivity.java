/*
 * Starts the SDK, then creates every ad format with its own PrintingListener and loads each one,
 * all from onCreate. Init has to come first, because the formats read the API key and app id back
 * from ApSdk when they build requests. Only the banner is placed in the layout; the other formats
 * appear when the listener calls show on the loaded ad. Every callback prints to standard out, so
 * running under a test harness shows the whole event sequence for each format.
 */
package com.tormeren.example;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tormeren.Ap360Banner;
import com.tormeren.ApBanner;
import com.tormeren.ApEventsListener;
import com.tormeren.ApInterstitial;
import com.tormeren.ApLanding;
import com.tormeren.ApOverlay;
import com.tormeren.ApPreparedAd;
import com.tormeren.ApSdk;
import com.tormeren.ApSmartWall;
import com.tormeren.ApVast;
import com.tormeren.ApWidget;

/**
 * The example host app: initialises the SDK, loads each ad format and prints what each
 * listener hears. Full-screen formats are shown as soon as they load.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);

        // Must run before any format is built or loaded, since each request reads the key and id
        // back through ApSdk.
        ApSdk.init(this, "example-api-key", "example-app-id");
        System.out.println("init: api key " + ApSdk.getApiKey() + ", app id " + ApSdk.getAppId());

        ApBanner banner = new ApBanner(this);
        // Only the banner joins the layout; it is the one inline format loaded here.
        layout.addView(banner);
        banner.setSize(320, 50);
        banner.setEventsListener(new PrintingListener("ApBanner"));
        banner.load();

        Ap360Banner banner360 = new Ap360Banner(this, 1);
        banner360.setEventsListener(new PrintingListener("Ap360Banner"));
        banner360.load();

        ApInterstitial interstitial = new ApInterstitial(this);
        interstitial.setEventsListener(new PrintingListener("ApInterstitial"));
        interstitial.load();

        ApSmartWall smartWall = new ApSmartWall(this);
        smartWall.setEventsListener(new PrintingListener("ApSmartWall"));
        smartWall.load();

        ApOverlay overlay = new ApOverlay(this);
        overlay.setEventsListener(new PrintingListener("ApOverlay"));
        overlay.load();

        ApLanding landing = new ApLanding(this);
        landing.setEventsListener(new PrintingListener("ApLanding"));
        landing.load();

        ApVast vast = new ApVast(this);
        vast.setEventsListener(new PrintingListener("ApVast"));
        vast.load();

        ApWidget widget = new ApWidget(this);
        // The widget gets its position and size before load(), so both are set when the icon is
        // shown.
        widget.setShowPosition(new Point(100, 200));
        widget.setSize(60);
        widget.setEventsListener(new PrintingListener("ApWidget"));
        widget.load();
    }

    /** Prints each call; shows an ad once it is loaded. */
    static final class PrintingListener implements ApEventsListener {
        /**
         * Label put in front of every printed line, for example "ApVast: onLoaded".
         */
        private final String format;

        PrintingListener(String format) {
            this.format = format;
        }

        @Override
        public void onLoaded(ApPreparedAd ad) {
            System.out.println(format + ": onLoaded");
            // Showing straight from onLoaded makes every format appear as soon as it arrives; a
            // host that wants to wait would keep the ad and call show later.
            ad.show();
        }

        @Override
        public void onFailed(String message) {
            System.out.println(format + ": onFailed(" + message + ")");
        }

        @Override
        public void onOpened() {
            System.out.println(format + ": onOpened");
        }

        @Override
        public void onClosed() {
            System.out.println(format + ": onClosed");
        }

        @Override
        public void onClicked() {
            System.out.println(format + ": onClicked");
        }

        @Override
        public void onLeaveApplication() {
            System.out.println(format + ": onLeaveApplication");
        }
    }
}
