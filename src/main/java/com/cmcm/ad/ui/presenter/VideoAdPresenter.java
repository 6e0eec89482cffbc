/*
 * Drives a VAST video ad. bindData pulls the VAST model from the ad, resolves a local video path,
 * and reports ready or an error code. playVideo registers this presenter as the player's prepared,
 * error, completion and progress listener before setting the path. Once the player is prepared,
 * the video starts muted and the impression and start events are reported. Progress updates the
 * ring, the tracker and the saved position, which onResume later seeks back to. Completion marks
 * the model finished, which turns off pause and resume handling, and then calls the end listener.
 */
package com.cmcm.ad.ui.presenter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alterel.pluginscommonlib.AppContextHolder;
import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.data.vast.AdVastModel;
import com.cmcm.ad.data.vast.VastAgent;
import com.cmcm.ad.ui.view.callback.AdViewCallback;
import com.cmcm.ad.ui.view.widget.CircleProgressView;
import com.cmcm.ad.ui.view.widget.FixedTextureVideoView;

public class VideoAdPresenter extends  AdViewPresenter implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, FixedTextureVideoView.ProgressListener  {

    /**
     * Called after the completion event has been reported, and only when a VAST model is bound.
     */
    private VideoEndListener endListener;

    String videoPath;

    public FixedTextureVideoView videoView;
    public ImageView muteButton;
    public CircleProgressView progressView;
    public RelativeLayout videoContainer;

    public AdVastModel vastModel;

    @Override
    public void bindData(IAd ad,AdViewCallback callback) {
        super.bindData(ad,callback);

        // A null ad ends binding with code 10000 before any model lookup.
        if(ad==null){
            notifyError(10000);
            return;
        }
        vastModel = (AdVastModel)ad.cmdCommon(4);
        String videoUrl = null;
        if(vastModel!=null){
            videoUrl = vastModel.getVideoUrl(AppContextHolder.getAppContext());
        }
        // An empty URL reports 10001 but binding goes on, because the path that is played comes
        // from resolveVideoPath, which by default does not use the URL.
        if (TextUtils.isEmpty(videoUrl)) {
            notifyError(10001);
        }
        videoPath = resolveVideoPath(ad, videoUrl);
        // Only this check decides between ready and error 10002; a missing URL together with a
        // cached file therefore gives 10001 and then ready.
        if (TextUtils.isEmpty(videoPath)) {
            notifyError(10002);
            return;
        } else {// 渲染视频
            notifyReady();
            new Handler(Looper.getMainLooper()).post(new CommitClickListener(this));
        }
    }

    // 供子类扩展
    protected void onSetup() {
    }

    /**
     * Returns the ad's locally cached file path; videoUrl is passed so an overriding subclass can
     * build the path from it instead.
     */
    protected String resolveVideoPath(IAd ad, String videoUrl) {

        if (ad == null) {
            return null;
        }

        return ad.getLocalCachedResourcePath();
    }

    /**
     * Listeners are set before setVideoPath so that the prepared and error callbacks for this
     * source reach the presenter.
     */
    void playVideo(String path) {
        if (null != videoView) {
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnVideoPlayListener(this);
            videoView.post(new StorageCopyThread(this));
            videoView.setVideoPath(path);
        }
    }

    @Override
    public void onAdAttached(IAd ad) {
    }

    @Override
    public void onResume() {
        // Skipped once the model is finished, so a completed video is not restarted; the seek goes
        // to the position onProgress last stored.
        if (null != videoView && null!=vastModel && !vastModel.isFinish()) {
            videoView.seekTo(vastModel.getCurrentPos());
            videoView.resumePlay();
            reportEvent(vastModel, VastAgent.ReportEvent.RESUME);
        }
    }

    @Override
    public void onPause() {
        if (null!=vastModel &&  !vastModel.isFinish() && null != videoView) {
            videoView.pause();
            reportEvent(vastModel, VastAgent.ReportEvent.PAUSE);
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onClick(View v) {
        if (v == muteButton) {
            toggleMute();
        }
    }

    public void toggleMute() {
        // Unmutes only when the model says muted and the view's volume-init flag is set; every
        // other combination mutes. A selected mute button means sound is on.
        if (null != videoView && null != muteButton && null != vastModel) {
            boolean mute = vastModel.isMute();
            boolean volumeInit = videoView.isVideoVolumeInit();
            if (mute && volumeInit) {
                videoView.setVideoVolume(1, 1);
                videoView.setVideoVolumeInit(false);
                muteButton.setSelected(true);
                vastModel.setIsMute(false);
                reportEvent(vastModel, VastAgent.ReportEvent.UNMUTE);
            } else {
                videoView.setVideoVolume(0, 0);
                muteButton.setSelected(false);
                vastModel.setIsMute(true);
                videoView.setVideoVolumeInit(true);
                reportEvent(vastModel, VastAgent.ReportEvent.MUTE);
            }
        }
    }

    /**
     * Used on prepare so playback starts silent; the model's mute flag is left unchanged here.
     */
    private void muteAudio() {
        if (null != vastModel && null != muteButton) {
            videoView.setVideoVolume(0, 0);
            muteButton.setSelected(false);
        }
    }

    public void setVideoView(FixedTextureVideoView videoView) {
        this.videoView = videoView;
    }

    public void setMuteButton(ImageView muteButton) {
        this.muteButton = muteButton;
    }

    public void setProgressView(CircleProgressView progressView) {
        this.progressView = progressView;
    }


    public void setVideoContainer(RelativeLayout videoContainer) {
        this.videoContainer = videoContainer;
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The player's what code is passed on as the error code, unlike the fixed codes in
        // bindData.
        notifyError(what);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        if (null != vastModel && null != videoView) {
            if (videoContainer != null) {
                videoContainer.setVisibility(View.VISIBLE);
            }
            // Impression and start are reported together on each prepare, before playback begins.
            reportEvent(vastModel, VastAgent.ReportEvent.IMPRESSION);
            reportEvent(vastModel, VastAgent.ReportEvent.START);
            muteAudio();
            videoView.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (null != vastModel) {
            // Marked finished first, which turns later onPause and onResume calls into no-ops.
            vastModel.setIsFinish(true);
            notifyProgress(5);
            reportEvent(vastModel, VastAgent.ReportEvent.PLAY_COMPLETE);
            if (null != endListener) {
                endListener.onVideoEnd();
            }
        }
    }

    @Override
    public void onProgress(int max, int current) {
        if (null != vastModel && null != progressView) {
            // Integer percentage: max 30000 and current 7500 give 25. Duration and position are
            // stored afterwards, so later event reports carry the latest values.
            int percent = current * 100 / max;
            if (progressView != null) {
                progressView.setProgress(percent);
            }
            vastModel.getVastAgent().reportProgress(AppContextHolder.getAppContext(), max, current);
            vastModel.setDuration(max);
            vastModel.setCurrentPos(current); // 位置记录
        }
    }

    /**
     * Each event carries the duration and position last saved by onProgress, or whatever the model
     * held before the first update.
     */
    protected void reportEvent(AdVastModel vastModel, VastAgent.ReportEvent event) {
        if (vastModel != null) {
            vastModel.getVastAgent().report(event, AppContextHolder.getAppContext(), vastModel.getDuration(), vastModel.getCurrentPos());
        }
    }

    public void setEndListener(VideoEndListener endListener) {
        this.endListener = endListener;
    }

    public String getEndCardUrl() {
        // Null when no VAST model was bound.
        return vastModel != null ? vastModel.getEndCardUrl() : null;
    }

    public interface VideoEndListener {
        void onVideoEnd();
    }
}
