/*
 * Answers MRAID calls from the creative's script. Calls arrive on a WebView thread rather than the
 * UI thread, so most methods post a Runnable to owner and act there through owner.listener: they
 * report a numeric event code, check their arguments, and either pass an AdAction to handleClick
 * or report an error. setExpandProperties, setResizeProperties and getLocation run directly on the
 * calling thread, and storePicture uses a thread of its own.
 */
package com.tormeren;

import android.location.Location;
import android.os.Environment;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.io.File;

/**
 * Methods exposed to the creative's JavaScript through the web view.
 */
final class MraidJsBridge extends MraidBridge {

    final MraidWebView owner;

    MraidJsBridge(MraidWebView owner) {
        this.owner = owner;
    }

    @JavascriptInterface
    @Override
    public final void expand(String url) {
        // Posting moves the listener calls onto the UI thread; code 94 is reported before the
        // expand itself.
        owner.post(new Runnable() {
            @Override
            public void run() {
                owner.listener.sendEventCode(94);
                owner.listener.expand(url);
            }
        });
    }

    @JavascriptInterface
    @Override
    public final void expand() {
        owner.post(new Runnable() {
            @Override
            public void run() {
                owner.listener.sendEventCode(94);
                // Without a URL the listener receives an empty string rather than null.
                owner.listener.expand("");
            }
        });
    }

    @JavascriptInterface
    @Override
    public final void close() {
        owner.post(new Runnable() {
            @Override
            public void run() {
                owner.listener.close();
            }
        });
    }

    @JavascriptInterface
    @Override
    public final void resize() {
        owner.post(new Runnable() {
            @Override
            public void run() {
                // Resizes to the properties stored by setExpandProperties, then tells the script
                // through a sizeChange event.
                owner.listener.resize(owner.getExpandProperties());
                owner.triggerEvent("sizeChange");
                owner.listener.sendEventCode(95);
            }
        });
    }

    @JavascriptInterface
    @Override
    public final void open(String url) {
        owner.post(new Runnable() {
            @Override
            public void run() {
                owner.listener.sendEventCode(96);
                // The URL goes through the same click handling as other ad actions, wrapped as a
                // FallbackUrlEvent.
                owner.listener.handleClick(new FallbackUrlEvent(url));
            }
        });
    }

    @JavascriptInterface
    @Override
    public final void useCustomClose(boolean enabled) {
        owner.post(new Runnable() {
            @Override
            public void run() {
                // A creative with its own close button hides the SDK's one.
                owner.listener.setCustomCloseEnabled(!enabled);
            }
        });
    }

    @JavascriptInterface
    @Override
    public final void setExpandProperties(String propertiesJson) {
        // Stored straight away on the calling thread; resize reads the value later through
        // getExpandProperties.
        owner.setExpandProperties(propertiesJson);
    }

    /**
     * The script's resize properties fill the same ScreenInfo that resize reads.
     */
    @JavascriptInterface
    @Override
    public final void setResizeProperties(String propertiesJson) {
        owner.setExpandProperties(propertiesJson);
    }

    @JavascriptInterface
    @Override
    public final void showDialer(String address) {
        owner.post(new Runnable() {
            @Override
            public void run() {
                owner.listener.sendEventCode(97);
                owner.listener.handleClick(new CallAction(address));
            }
        });
    }

    @JavascriptInterface
    @Override
    public final void sendSms(String addr, String message) {
        owner.post(new Runnable() {
            @Override
            public void run() {
                owner.listener.sendEventCode(98);
                // Both the number and the text are required; when either is null an error is
                // reported instead, and code 98 has been sent either way.
                if (addr != null && message != null) {
                    owner.listener.handleClick(new SmsAction(addr, message));
                } else {
                    owner.listener.sendError();
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public final void setOrientationProperties(String properties) {
    }

    @JavascriptInterface
    @Override
    public final void printJSLog(String message) {

    }

    @JavascriptInterface
    @Override
    public final void downloadApp(String url) {
        owner.post(new Runnable() {
            @Override
            public void run() {
                owner.listener.sendEventCode(77);
                // A null or empty URL reports an error instead of a click; code 77 is sent before
                // the check in both cases.
                if (url != null && !url.isEmpty()) {
                    owner.listener.handleClick(new DownloadCommand(url));
                } else {
                    owner.listener.sendError();
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public final void storePicture(final String url, final String fileName) {
        // Saved into the shared Pictures folder, off the JavaScript thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // mkdirs makes sure the Pictures folder exists before the download writes into it.
                pictures.mkdirs();
                FileDownloader.downloadFile(url, new File(pictures, fileName).getPath());
            }
        }).start();
    }

    @JavascriptInterface
    @Override
    public final void playVideo(String url) {
        owner.post(new Runnable() {
            @Override
            public void run() {
                owner.listener.sendEventCode(91);
                // Same check as downloadApp: a null or empty URL reports an error.
                if (url != null && !url.isEmpty()) {
                    owner.listener.handleClick(new PlayVideoCommand(url));
                } else {
                    owner.listener.sendError();
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public final void createCalendarEvent(String eventJSON) {
        owner.post(new Runnable() {
            @Override
            public void run() {
                owner.listener.sendEventCode(92);
                // Needs a non-empty event string, which is passed to CalendarEventCommand as it
                // is.
                if (eventJSON != null && !eventJSON.isEmpty()) {
                    owner.listener.handleClick(new CalendarEventCommand(eventJSON));
                } else {
                    owner.listener.sendError();
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public final void unload() {
        owner.post(new Runnable() {
            @Override
            public void run() {
                // The listener's close comes first, and loading stops afterwards.
                owner.listener.close();
                owner.stopLoading();
            }
        });
    }

    @JavascriptInterface
    @Override
    public final void showLocation(String latitude, String longitude) {
        owner.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the other actions, missing coordinates are dropped without an error or
                // event code.
                if (latitude != null && !latitude.isEmpty() &&
                        longitude != null && !longitude.isEmpty()) {
                    owner.listener.handleClick(new ShowLocationCommand(latitude, longitude));
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public final String getLocation() {
        // Runs synchronously and returns its answer straight to the script: -1 when no location is
        // known or the JSON cannot be built.
        final Location location = AdOptOutUtils.getLastKnownLocation(owner.getContext());
        if (location == null) {
            return "-1";
        }
        final JSONObject json = new JSONObject();
        try {
            json.put("lat", location.getLatitude());
            json.put("lon", location.getLongitude());
            json.put("type", location.getProvider());
            json.put("accuracy", location.getAccuracy());
            // Age of the fix in whole seconds; e.g. a fix 90,500 ms old gives 90.
            json.put("lastfix", (System.currentTimeMillis() - location.getTime()) / 1000);
            json.put("ipservice", "0");
        } catch (Exception e) {
            return "-1";
        }
        return json.toString();
    }
}
