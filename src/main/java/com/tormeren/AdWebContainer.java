/*
 * Hosts one creative in a white, full-size RelativeLayout and loads it into an MraidWebView that
 * is created on demand, at most once. A caller sets the listener, calls loadCreative, and later
 * calls destroyWebView. A listener set before loading is passed to the web view's constructor; one
 * set after loading is forwarded to the existing web view. Loading takes one of three paths,
 * chosen from the creative: a .js URL wrapped in a page, inline tag HTML, or a plain URL.
 */
package com.tormeren;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.MainThread;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdWebContainer extends RelativeLayout {

    public NativeCreative creative;
    public MraidWebView webView;
    protected MraidListener listener;
    /**
     * Set once by loadCreative and never reset, so a container loads at most one time, even after
     * destroyWebView.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    private Context context;
    public ImageView closeButton;

    public AdWebContainer(Context context, NativeCreative creative) {
        super(context);

        this.creative = creative;
        this.context = context;
        LayoutParams matchParent = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        setLayoutParams(matchParent);
        setBackgroundColor(Color.WHITE);

    }

    public void setListener(MraidListener listener) {
        this.listener = listener;
        // Before loadCreative the web view is still null; the listener stored above is handed to
        // it when it is built.
        if (this.webView != null)
            webView.setListener(listener);
    }

    public boolean getIsAlreadyLoaded() {
        return loaded.get();
    }

    public final boolean loadCreative(boolean interstitial) {
        // The atomic swap lets only the first caller through. Later or concurrent calls return
        // false without creating a second web view.
        if (!(loaded.compareAndSet(false, true)))
            return false;

        webView = new MraidWebView(context, creative.getPlacementType(), listener);

        LayoutParams adwebLayout = new LayoutParams(LayoutParams.MATCH_PARENT,
                interstitial ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);

        webView.setLayoutParams(adwebLayout);
        addView(webView);

        // A bare script URL is wrapped in a minimal HTML page that loads it relative to its folder
        if (creative.getUrl() != null && creative.getUrl().endsWith(".js")) {
            // For "a/b/ad.js" the last slash is at index 3, giving scriptLink "ad.js" and base
            // "a/b/". With no slash the index is -1, so the link is the whole URL and the base is
            // empty.
            int lastIndex = creative.getUrl().lastIndexOf("/");
            String scriptLink = creative.getUrl().substring(lastIndex + 1);
            String scriptDomain = creative.getUrl().substring(0, lastIndex + 1);
            String run = "<html><head><script type=\"text/javascript\" src=\"" + scriptLink + "\"></script></head><body></body></html>";

            webView.loadDataWithBaseURL(scriptDomain, run, "text/html", "utf-8", null);
            return true;
        }

        // A positive tag type loads the tag markup with no base URL. A null or empty tag loads
        // nothing, yet the method still returns true.
        if (creative.getTagType() > 0) {
            if (creative.getTag() != null && !creative.getTag().isEmpty()) {
                webView.loadDataWithBaseURL(null, creative.getTag(), "text/html", "UTF-8", null);
            }
        } else {
            webView.loadUrl(creative.getUrl());
        }

        return true;
    }

    @MainThread
    public final void destroyWebView() {
        if (webView != null) {
            try {
                // Loading is stopped before destroy, and clearing the field makes a repeated call
                // do nothing.
                webView.stopLoading();
                webView.destroy();
                webView = null;
            } catch (Throwable ignored) {
            }
        }
    }
}
