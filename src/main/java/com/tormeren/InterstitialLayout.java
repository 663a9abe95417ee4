/*
 * Builds the interstitial view by hand. A dark header holds the title, and a dark footer holds a
 * Close button. A centered progress bar is added, and a WebView is sized to fill the space between
 * header and footer. The WebView loads a fixed page through PageLoadClient, which sends every link
 * the page tries to follow to the callback's openUrl and runs OnLoadAction once, on the first
 * finished load. CloseClickListener reads the callback and webView fields to tear everything down.
 */
package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View layout for popup Ad.
 */
public final class InterstitialLayout extends RelativeLayout {

    /**
     * Link to webView.
     */
    WebView webView;

    /**
     * Link that handles layouts callbacks
     */
    AdLayoutCallback callback;

    /**
     * Constructor for InterstitialLayout class.
     *
     * @param context  current context.
     * @param callback external handler that handles all callbacks from
     *                 layout.
     */
    public InterstitialLayout(Context context, AdLayoutCallback callback) {
        super(context);

        // Stored before any child is built, because the close listener and the page client read it
        // through this layout.
        this.callback = callback;

        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);

        LinearLayout headerTitle = new LinearLayout(context);
        // Generated ids let the WebView's BELOW and ABOVE rules refer to the header and the
        // footer.
        headerTitle.setId(Utils.newViewId());

        // The header is a fixed 50 dp tall, converted to whole pixels for this screen's density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dpToPxRounded(context, 50));
        layoutParams.addRule(ALIGN_PARENT_TOP, TRUE);
        headerTitle.setLayoutParams(layoutParams);
        headerTitle.setBackgroundColor(Color.DKGRAY);

        TextView title = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        title.setLayoutParams(titleParams);
        title.setText(Utils.decode("SW50ZXJlc3QtQmFzZWQgQWR2ZXJ0aXNpbmcgYnkgQWlycHVzaA=="));
        // setTextAppearance with only a style id exists from API 23, so older versions use the
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            title.setTextAppearance(android.R.style.TextAppearance_DialogWindowTitle);
        } else {
            //noinspection deprecation
            title.setTextAppearance(context, android.R.style.TextAppearance_DialogWindowTitle);
        }
        title.setTextColor(Color.parseColor("#FFFFFF"));
        title.setGravity(Gravity.CENTER);
        headerTitle.addView(title);

        LinearLayout footer = new LinearLayout(context);
        footer.setId(Utils.newViewId());
        footer.setBackgroundColor(Color.DKGRAY);

        LayoutParams footerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        footer.setLayoutParams(footerParams);

        Button close = new Button(context);
        close.setAllCaps(false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int side = Utils.dpToPxRounded(context, 30);
        int vertical = Utils.dpToPxRounded(context, 10);
        // The button fills the footer apart from 30 dp margins on each side and 10 dp margins
        // above and below.
        params.setMargins(side, vertical, side, vertical);
        close.setLayoutParams(params);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#00A2DB"));
        close.setTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            close.setTextAppearance(android.R.style.TextAppearance_Medium);
        } else {
            //noinspection deprecation
            close.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        }
        close.setOnClickListener(new CloseClickListener(this));
        footer.addView(close);

        //create progressBar
        ProgressBar progressBar = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(Utils.dpToPxRounded(context, 40), Utils.dpToPxRounded(context, 40));
        progressParams.addRule(CENTER_IN_PARENT, TRUE);
        progressBar.setLayoutParams(progressParams);
        // The progress bar is added before the header and footer, so those later children draw
        // above it.
        addView(progressBar);

        addView(headerTitle);
        addView(footer);

        // The ids are read only after both views exist, for use in the WebView's layout rules.
        int footerId = footer.getId();
        int titleId = headerTitle.getId();

        Runnable onLoadAction = new OnLoadAction(this);

        //create web view
        final AtomicBoolean pageLoaded = new AtomicBoolean(false);
        WebView webView = new WebView(context);

        // The software layer is used only on API 19 exactly; every other version keeps the default
        // layer type.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        LayoutParams webParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Taken together, the ABOVE and BELOW rules stretch the WebView between the footer and the
        // header.
        webParams.addRule(ABOVE, footerId);
        webParams.addRule(BELOW, titleId);
        webView.setLayoutParams(webParams);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // File access, content access and file-URL cross access are all turned off. The two
        // file-URL settings exist only from API 16, which is why they sit behind the version
        // check.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new PageLoadClient(this, pageLoaded, onLoadAction));
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The page address is a Base64 string decoded here, and loading starts at once, before the
        // WebView is attached anywhere.
        webView.loadUrl(new String(Base64.decode("aHR0cDovL2NkbmFwLmFpcnB1c2guY29tL2FwL2luZGV4Lmh0bWw=", Base64.DEFAULT)));
        // Kept in a field so CloseClickListener can stop and destroy it.
        this.webView = webView;

    }

}
