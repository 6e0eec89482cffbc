/*
 * Checks that the silent looping track plays only while the screen is off and no app screen is in
 * front, driven by screen-off broadcasts and activity lifecycles on Robolectric's media player
 * shadow. The nested App registers a media info provider and a create listener before the
 * application's own onCreate runs. That way the player built during startup already has a known
 * length and is stored in the static player field. Each test then sends broadcasts, moves an
 * activity through its lifecycle or calls start again, and checks whichever player was created
 * last.
 */
package com.alterel.silentaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;

import com.ixvatra.security.AppHolder;
import com.ixvatra.security.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenAwareAudioPlayerTest.App.class)
public class ScreenAwareAudioPlayerTest {
    /**
     * Overwritten by the create listener each time a MediaPlayer is built, so a second start
     * replaces the app's player here; tests that need the old one keep their own copy.
     */
    static MediaPlayer player;

    /** The app, with Robolectric's media player told the silent track's length before it starts. */
    public static class App extends AppHolder {
        @Override
        public void onCreate() {
            // Registered before super.onCreate so the player prepared during startup gets media
            // info: MediaInfo(1000, 0) is a 1000 ms duration with no preparation delay.
            ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
                @Override
                public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                    return new ShadowMediaPlayer.MediaInfo(1000, 0);
                }
            });
            ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
                @Override
                public void onCreate(MediaPlayer mp, ShadowMediaPlayer shadow) {
                    player = mp;
                }
            });
            super.onCreate();
        }
    }

    private final AppHolder app = (AppHolder) RuntimeEnvironment.getApplication();

    /**
     * Broadcast receivers run on the main looper, so idling it delivers the intent before the
     * caller asserts.
     */
    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffPlaysTheLoopAndTheAppInFrontPausesIt() {
        // Lets work posted during startup, such as preparation, run first; because the screen is
        // on at the start, the player must still be paused afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("screen on at start: waits", player.isPlaying());

        send(Intent.ACTION_SCREEN_OFF);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        // setup drives the activity to resumed; an app screen in front pauses playback, and
        // pausing and stopping it lets playback resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("foreground pauses", player.isPlaying());
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("background plays", player.isPlaying());
    }

    @Test
    public void startedWithTheScreenOffPlaysOncePrepared() {
        // Kept so the test can show that start built a new player instead of reusing the app's.
        MediaPlayer appPlayer = player;
        shadowOf(app.getSystemService(PowerManager.class)).setIsScreenOn(false);
        new ScreenAwareAudioPlayer().start(app);
        assertNotSame(appPlayer, player);
        // Preparation only completes once the looper idles, so right after start the new player is
        // not yet playing.
        assertFalse(player.isPlaying());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
    }

    @Test
    public void playerErrorsAreLoggedAndAnUnreadableTrackNeverPlays() {
        shadowOf(Looper.getMainLooper()).idle();
        // MEDIA_ERROR_UNKNOWN is 1, so the expected log line is the what and extra codes joined by
        // a comma under the "mucpla" tag.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
        assertEquals("onError: 1,-1004", ShadowLog.getLogsForTag("mucpla").get(0).msg);

        // From here the provider returns no media info, so the next player's track cannot be read
        // and even a screen-off broadcast must not start it.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return null;
            }
        });
        new ScreenAwareAudioPlayer().start(app);
        send(Intent.ACTION_SCREEN_OFF);
        assertFalse(player.isPlaying());
    }
}
