package com.alterel.silentaudio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.alterel.daemon.R;
import com.alterel.hpsharelib.base.util.HostHelper;

import java.io.IOException;

/**
 * Loops a silent track while the screen is off or the host is in the background,
 * and pauses it when the host comes to the foreground.
 */

public class ScreenAwareAudioPlayer {
    private static final String ACTION_FOREGROUND = HostHelper.getPackageName() + ".foreground";
    private static final String ACTION_BACKGROUND = HostHelper.getPackageName() + ".background";
    private MediaPlayer mediaPlayer;

    boolean playRequested;
    boolean prepared = false;
    private boolean playing = false;
    /**
     * Prepares the player and registers the screen / app state receiver.
     *
     * @param context App context.
     */
    public void start(Context context) {
        playRequested = !isScreenOn(context);
        prepareAudio(context);
        registerScreenReceiver(context);
    }

    /**
     * Starts playback once the player is prepared; otherwise only records the request.
     */
    final void play() {
        playRequested = true;
        if (mediaPlayer != null && !playing && prepared) {
            try {
                mediaPlayer.start();
                Log.e("mucpla", "start");
                playing = true;
            } catch (IllegalStateException e) {
                playing = false;
            }

        }
    }

    private void pause() {
        playRequested = false;
        if (mediaPlayer != null && playing && prepared) {
            try {
                mediaPlayer.pause();
                Log.e("mucpla", "pause");
                playing = false;
            } catch (IllegalStateException e) {
                playing = false;
            }
        }
    }

    private static boolean isScreenOn(Context context) {
        boolean isOn = false;
        try {
            isOn = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
        } catch (Exception e) {
        }
        return isOn;
    }

    private void prepareAudio(Context context) {
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.silent);
        try {
            if (afd != null) {
                mediaPlayer = new MediaPlayer();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().build());
                }

                int sessionId = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    sessionId = Math.max(((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId(),0);
                }
                mediaPlayer.setAudioSessionId(sessionId);
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);

                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                mediaPlayer.setVolume(1.0f, 1.0f);
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
                mediaPlayer.setOnErrorListener(new AudioErrorListener(this));
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            // setup failures are ignored; the player simply never becomes prepared
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registers broadcast receivers
     */
    private void registerScreenReceiver(Context context) {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(ACTION_FOREGROUND);
        intentFilter.addAction(ACTION_BACKGROUND);
        context.registerReceiver(new ScreenStateReceiver(), intentFilter);
    }

    private class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                final String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
                    // start silent audio
                    play();
                } else if (ACTION_BACKGROUND.equalsIgnoreCase(action)) {
                    play();
                } else if (ACTION_FOREGROUND.equalsIgnoreCase(action)) {
                    pause();
                }
            }
        }
    }
}
