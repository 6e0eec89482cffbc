package com.alterel.silentaudio;

import android.media.MediaPlayer;

/**
 * Marks the player as prepared and starts playback if it was requested earlier.
 */

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final ScreenAwareAudioPlayer owner;
    AudioPreparedListener(ScreenAwareAudioPlayer player) {
        owner = player;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.prepared = true;
        if (owner.playRequested) {
            owner.play();
        }
    }
}
