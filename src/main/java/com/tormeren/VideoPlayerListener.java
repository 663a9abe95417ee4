package com.tormeren;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import java.io.File;

final class VideoPlayerListener extends VastEventsListener {
    final VastAdPresenter presenter;

    VideoPlayerListener (final VastAdPresenter vastAdPresenter) {
        super();
        this.presenter = vastAdPresenter;
    }

    @Override
    public void mute() {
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
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            } else {
                audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
    }

    @Override
    public void onVideoCompleted() {
        if (presenter.videoAd.getDownloadedVideoLocalUri() != null) {
            String videoUri = presenter.videoAd.getDownloadedVideoLocalUri();
            File file = new File(videoUri);
            file.delete();
        }
        presenter.playerView.hideControls();
        presenter.adContainer.showAdChoiceButton(0);
        StatisticsManager.getInstance().send(presenter.videoAd.getEndCard().getShowTrackers());
        presenter.scheduleEndCard(presenter.videoAd.getAdParams().refreshTime * 1000);
    }

    @Override
    public void onClickThrough() {
        IntentLauncher.execute(presenter.context, new FallbackUrlEvent(presenter.videoAd.getVideoClickThrough()));
        StatisticsManager.getInstance().send(presenter.videoAd.getEvents().getPrimaryTrackers());
        StatisticsManager.getInstance().send(presenter.videoAd.getEvents().getSecondaryTrackers());
        presenter.timerHandler.removeCallbacksAndMessages(null);
        presenter.scheduleEndCard(presenter.videoAd.getAdParams().clickTimeout * 1000);
        presenter.cancelTimer(false);
        presenter.callback.onAdClicked();
    }

    @Override
    public void addEvent(String eventId, Object data) {
        presenter.videoAd.addLifeTimeEvent(eventId, data);
    }

    @Override
    public void onAction(AdAction action) {
        StatisticsManager.getInstance().send(presenter.videoAd.getEndCard().getClickTrackers());
        IntentLauncher.execute(presenter.context, action);
        presenter.scheduleEndCard(presenter.videoAd.getAdParams().clickTimeout * 1000);
        presenter.callback.onAdClicked();
        presenter.cancelTimer(false);
    }

    @Override
    public void onContentBarShown() {
        StatisticsManager.getInstance().send(presenter.videoAd.getContentBar().getClickTrackers());
        presenter.scheduleEndCard(presenter.videoAd.getAdParams().clickTimeout * 1000);
        presenter.cancelTimer(false);
    }

    @Override
    public void onContentBarClicked() {
        StatisticsManager.getInstance().send(presenter.videoAd.getContentBar().getShowTrackers());
    }

    @Override
    public void onVideoPaused() {
        presenter.callback.onAdPaused();
        presenter.cancelTimer(false);
    }

    @Override
    public void scheduleEndCard() {
        presenter.scheduleEndCard(presenter.videoAd.getAdParams().creativeRefreshTime * 1000);
        presenter.cancelTimer(true);
    }

    @Override
    public void cancelTimers() {
        presenter.timerHandler.removeCallbacksAndMessages(null);
        presenter.playerView.pause();
    }

    @Override
    public void startTimers() {
        presenter.timerHandler.post(presenter.timeoutRunnable);
        presenter.playerView.play();
    }
}
