/*
 * Chrome client for the VPAID web view that takes HTML5 full-screen video out of the page. When a
 * custom view wraps a VideoView, the VideoView is moved into the web view's parent and started,
 * and its completion or error is reported to the web view's event handler. onHideCustomView
 * removes it again and stops playback. Console messages are consumed without logging.
 */
package com.tormeren;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

final class VideoChromeClient extends WebChromeClient
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    final VpaidWebView webView;
    
    /**
     * Null until a custom view holding a VideoView has been shown.
     */
    private VideoView videoView;

    VideoChromeClient(VpaidWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleMessage.MessageLevel logLevel = consoleMessage.messageLevel();
        // Both branches only break, so every level is treated the same, and returning true marks
        // the message as handled.
        switch (logLevel) {
            case ERROR:
                break;
            default:
                break;
        }
        return true;
    }
    
    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        FrameLayout cont;
        // Handles only a FrameLayout whose focused child is a VideoView. Other custom
        // views are ignored.
        if (view instanceof FrameLayout && (cont = (FrameLayout)view).getFocusedChild() instanceof VideoView) {
            videoView = (VideoView)cont.getFocusedChild();
            // A view can have only one parent, so it must leave the frame before it is added to
            // the web view's parent, or addView throws.
            cont.removeView(videoView);
            ((ViewGroup)webView.getParent()).addView(videoView);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.start();
            
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        webView.eventHandler.onComplete();
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        webView.eventHandler.onFailure();
        // Returning true tells MediaPlayer the error was handled, so onCompletion is not also
        // called and the failure is reported only once.
        return true;
    }

    @Override
    public final void onHideCustomView() {
        // The catch also covers a VideoView that has already been detached, where getParent
        // returns null, such as when hide is called twice.
        try {
            if (videoView != null) {
                ((ViewGroup)videoView.getParent()).removeView(videoView);
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                }
            }
        } catch (Exception ignored) {

        }

    }
}
