package com.alterel.silentaudio;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Implements {@link MediaPlayer.OnErrorListener}
 * we just log it
 */

class AudioErrorListener implements MediaPlayer.OnErrorListener {
    final ScreenAwareAudioPlayer owner;
    AudioErrorListener(ScreenAwareAudioPlayer player) {
        owner = player;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("mucpla", "onError: " + what + "," + extra);
        return false;
    }
}
