/*
 * setVideoPath replaces the MediaPlayer and prepares the new one asynchronously, and the prepared
 * flag gates start, pause and seekTo. The TextureView's surface goes to whichever player exists
 * when the surface appears, or to the player when it is created if the surface came first. start()
 * also begins a self-reposting runnable that feeds the progress listener.
 */
package com.cmcm.ad.ui.view.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a local video file on a TextureView through a MediaPlayer, and reports the position every
 * 500 ms while playing, once the duration is known. Calls before the player is prepared are
 * ignored.
 */
public class FixedTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener, Runnable {
    private MediaPlayer player;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private ProgressListener progressListener;
    private Surface surface;
    private boolean prepared;
    private boolean volumeInit = true;

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnVideoPlayListener(ProgressListener l) {
        progressListener = l;
    }

    public void setVideoPath(String path) {
        // The earlier player is released so that only one MediaPlayer is held at a time.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        // Reset so that start, pause and seekTo ignore the new player until its onPrepared
        // arrives.
        prepared = false;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                preparedListener.onPrepared(mp);
            }
        });
        // The error and completion listeners are read now, so setting them after setVideoPath does
        // not reach this player. The prepared listener, by contrast, is read only when preparing
        // ends.
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
        // If there is no surface yet, onSurfaceTextureAvailable attaches it later.
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            // A path that MediaPlayer cannot open is reported through the same error listener, as
            // MEDIA_ERROR_UNKNOWN with extra 0.
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (prepared) {
            player.start();
            // Removing the runnable first keeps repeated start() calls from running two progress
            // loops.
            removeCallbacks(this);
            post(this);
        }
    }

    public void resumePlay() {
        start();
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(int ms) {
        if (prepared) {
            player.seekTo(ms);
        }
    }

    public boolean isVideoVolumeInit() {
        return volumeInit;
    }

    public void setVideoVolumeInit(boolean init) {
        volumeInit = init;
    }

    public void setVideoVolume(float left, float right) {
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    @Override
    public void run() {
        // The loop ends by itself once playback pauses or stops, and start() begins it again.
        // Example: duration 30000 and position 12000 give onProgress(30000, 12000), repeated every
        // 500 ms.
        if (prepared && player.isPlaying()) {
            int duration = player.getDuration();
            if (duration > 0 && progressListener != null) {
                progressListener.onProgress(duration, player.getCurrentPosition());
            }
            postDelayed(this, 500);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        // Returning true lets the TextureView release the SurfaceTexture; the player was detached
        // first so that it stops drawing to it.
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /** Hears the playing position. */
    public interface ProgressListener {
        void onProgress(int max, int current);
    }
}
