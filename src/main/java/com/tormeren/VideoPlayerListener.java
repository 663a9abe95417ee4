/*
 * Passes VAST player events on to a VideoController, driving its tracking, timers, view and ad
 * listener. Clicks open a target with IntentLauncher, send trackers through StatisticsManager and
 * schedule a delayed task after clickTimeout. Completion deletes the downloaded file, hides the
 * controls and schedules a task after refreshTime. Timing settings are multiplied by 1000 before
 * they reach postDelayedTask.
 */
package com.tormeren;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import java.io.File;

final class VideoPlayerListener extends VastEventsListener {
    final VideoController presenter;

    VideoPlayerListener (final VideoController videoController) {
        super();
        this.presenter = videoController;
    }

    @Override
    public void mute() {
        // Muting goes through the system music stream, so it affects the whole device and not only
        // this player. From API 23, ADJUST_MUTE is applied only when the stream is not already
        // muted; older versions use setStreamMute.
        AudioManager audio = (AudioManager) presenter.context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!audio.isStreamMute(AudioManager.STREAM_MUSIC)) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
                }
            } else {
                audio.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }
    }

    @Override
    public void unmute() {
        AudioManager audio = (AudioManager) presenter.context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // No mute state is kept, so unmute also clears a mute that was set outside the ad.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            } else {
                audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
    }

    @Override
    public void onVideoCompleted() {
        // The cached video is deleted once it has played. The result of delete is ignored, so a
        // file that cannot be removed stays on disk.
        if (presenter.ad.getDownloadedVideoLocalUri() != null) {
            String videoUri = presenter.ad.getDownloadedVideoLocalUri();
            File file = new File(videoUri);
            file.delete();
        }
        presenter.view.hideControls();
        presenter.container.showAdChoiceButton(0);
        // The end card is optional.
        if (presenter.ad.getEndCard() != null) {
            StatisticsManager.getInstance().addEvents(presenter.ad.getEndCard().getShowTrackers());
        }
        // refreshTime is multiplied by 1000: a value of 30 gives a delay of 30000.
        presenter.postDelayedTask(presenter.ad.getAdParams().refreshTime * 1000);
    }

    @Override
    public void onClickThrough() {
        IntentLauncher.execute(presenter.context, new FallbackUrlEvent(presenter.ad.getVideoClickThrough()));
        StatisticsManager.getInstance().addEvents(presenter.ad.getEvents().getPrimaryTrackers());
        StatisticsManager.getInstance().addEvents(presenter.ad.getEvents().getSecondaryTrackers());
        // Pending callbacks on timerHandler are removed before the click delay is posted, so
        // earlier timeouts cannot fire after the click; clickTimeout 5 gives 5000.
        presenter.timerHandler.removeCallbacksAndMessages(null);
        presenter.postDelayedTask(presenter.ad.getAdParams().clickTimeout * 1000);
        presenter.cancelTimer(false);
        presenter.listener.onAdClicked();
    }

    @Override
    public void addEvent(String eventId, Object data) {
        presenter.ad.addLifeTimeEvent(eventId, data);
    }

    @Override
    public void onAction(AdAction action) {
        // The action comes from the end card, so the end card's click trackers are sent before the
        // action is launched.
        StatisticsManager.getInstance().addEvents(presenter.ad.getEndCard().getClickTrackers());
        IntentLauncher.execute(presenter.context, action);
        presenter.postDelayedTask(presenter.ad.getAdParams().clickTimeout * 1000);
        presenter.listener.onAdClicked();
        presenter.cancelTimer(false);
    }

    @Override
    public void onContentBarClicked() {
        // Unlike onAction, no intent is launched here and onAdClicked is not called; the click is
        // only tracked and rescheduled.
        StatisticsManager.getInstance().addEvents(presenter.ad.getContentBar().getClickTrackers());
        presenter.postDelayedTask(presenter.ad.getAdParams().clickTimeout * 1000);
        presenter.cancelTimer(false);
    }

    @Override
    public void onContentBarShown() {
        StatisticsManager.getInstance().addEvents(presenter.ad.getContentBar().getShowTrackers());
    }

    @Override
    public void onVideoPaused() {
        // The controller callback has no pause slot: a pause is not reported further.
        presenter.cancelTimer(false);
    }

    @Override
    public void scheduleEndCard() {
        // Waits creativeRefreshTime times 1000, and passes true to cancelTimer where the click
        // paths pass false.
        presenter.postDelayedTask(presenter.ad.getAdParams().creativeRefreshTime * 1000);
        presenter.cancelTimer(true);
    }

    @Override
    public void cancelTimers() {
        // Pairs with startTimers: this clears timerHandler and pauses the view, and startTimers
        // posts timeoutRunnable at once and resumes play.
        presenter.timerHandler.removeCallbacksAndMessages(null);
        presenter.view.pause();
    }

    @Override
    public void startTimers() {
        presenter.timerHandler.post(presenter.timeoutRunnable);
        presenter.view.play();
    }

    @Override
    public void onCloseClicked() {
        // Closing and failure both end the ad through finishAd(true).
        presenter.finishAd(true);
    }

    @Override
    public void onFailure() {
        presenter.finishAd(true);
    }

    @Override
    public void onReady() {
        // A click in the VPAID page: RichMediaCallback sends the click trackers itself.
        IntentLauncher.execute(presenter.context, new FallbackUrlEvent(presenter.ad.getVideoClickThrough()));
        // Same timer steps as onClickThrough, without the tracker calls.
        presenter.timerHandler.removeCallbacksAndMessages(null);
        presenter.postDelayedTask(presenter.ad.getAdParams().clickTimeout * 1000);
        presenter.cancelTimer(false);
        presenter.listener.onAdClicked();
    }
}
