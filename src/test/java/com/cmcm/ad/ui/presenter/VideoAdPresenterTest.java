/*
 * Drives the reward video ad view through a simulated media player. It checks preparation, muting,
 * pausing and resuming with window visibility, completion, and the error codes the presenter
 * reports. Playback time comes only from advancing the main looper clock, and the VAST tracking
 * events are read back from the log.
 */
package com.cmcm.ad.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.cm.plugincluster.ad.AdDelegate;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cmcm.ad.R;
import com.cmcm.ad.data.vast.AdVastModel;
import com.cmcm.ad.ui.Fakes;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.cmcm.ad.ui.view.callback.AdViewCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoAdPresenterTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * Show type 26 gives the reward video view. The fake answers the local file path and returns
     * the VAST model from cmdCommon, so the test can read the player state from that model.
     */
    private IAd videoAd(String path, AdVastModel vast) {
        return Fakes.of(IAd.class, calls, "getShowType", 26, "getLocalCachedResourcePath", path, "cmdCommon", vast);
    }

    /**
     * Keeps the first word of each log line under the tag and drops PROGRESS, whose count depends
     * on how many ticks the clock advance produced.
     */
    private static List<String> vastEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("VastAgent")) {
            String e = l.msg.split(" ")[0];
            if (!e.equals("PROGRESS")) {
                events.add(e);
            }
        }
        return events;
    }

    private static void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void rewardVideoPlaysMutedShowsProgressTogglesMuteAndResumesWhereItPaused() throws Exception {
        // The player reports a 30000 ms video for this path with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/ad.mp4"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        AdVastModel vast = new AdVastModel(new JSONObject().put("video_url", "http://127.0.0.1/ad.mp4"));
        List<Boolean> prepared = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IAdView view = AdDelegate.getAdSdk().createAdView(activity, videoAd("/ad.mp4", vast), null, null,
                new IAdResPrepareListener() {
                    @Override
                    public void onAdResPrepared(boolean success) {
                        prepared.add(success);
                    }
                });
        List<Integer> actions = new ArrayList<>();
        view.setAdOperatorListener(new IAdOperatorListener() {
            @Override
            public void onAdOperator(int action, View v, IAd a) {
                actions.add(action);
            }
        });
        View root = view.getView();
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        // Preparation succeeded exactly once, after the looper ran.
        assertEquals(Arrays.asList(true), prepared);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_ad_video).getVisibility());

        // 7.6 s of clock time puts the position at 7000 ms or more, and playback starts muted.
        idle(7600);
        assertEquals(30000, vast.getDuration());
        assertTrue(vast.getCurrentPos() >= 7000);
        assertTrue(vast.isMute());
        View mute = root.findViewById(R.id.iv_ad_mute);
        mute.performClick();
        assertFalse(vast.isMute());
        assertTrue(mute.isSelected());

        // Hiding the window must pause the video: three more seconds leave the position unchanged.
        root.dispatchWindowVisibilityChanged(View.GONE);
        int paused = vast.getCurrentPos();
        idle(3000);
        assertEquals(paused, vast.getCurrentPos());
        root.dispatchWindowVisibilityChanged(View.VISIBLE);
        // After showing the window again, one second of clock time must move the position forward
        // by at most 1500 ms past the pause point, so playback resumed where it stopped and did
        // not restart or jump.
        idle(1000);
        assertTrue(vast.getCurrentPos() > paused && vast.getCurrentPos() <= paused + 1500);

        // 30 s is enough to reach the end of the video whatever position remains.
        idle(30000);
        assertTrue(vast.isFinish());
        // Completion makes exactly one operator call, with action 5.
        assertEquals(Arrays.asList(5), actions);
        assertEquals(Arrays.asList("IMPRESSION", "START", "UNMUTE", "PAUSE", "RESUME", "PLAY_COMPLETE"), vastEvents());
    }

    @Test
    public void bindingAndPlayerErrorsReachTheCallback() throws Exception {
        List<Integer> codes = new ArrayList<>();
        AdViewCallback callback = new AdViewCallback() {
            public void onError(int code) {
                codes.add(code);
            }

            public void onReady() {
                codes.add(0);
            }
        };
        // A null ad and an ad with neither path nor VAST model must both reach onError; the test
        // expects the codes 10000, 10001 and 10002 in that order.
        new VideoAdPresenter().bindData(null, callback);
        new VideoAdPresenter().bindData(videoAd(null, null), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(10000, 10001, 10002), codes);

        codes.clear();
        // The player throws an IOException when it opens this path.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/bad.mp4"), new IOException());
        IAdView view = AdDelegate.getAdSdk().createAdView(Robolectric.buildActivity(Activity.class).get(),
                videoAd("/bad.mp4", new AdVastModel(new JSONObject().put("video_url", "u"))), null, null);
        ((BaseCmAdView) view).setAdCallback(callback);
        shadowOf(Looper.getMainLooper()).idle();
        // The view first reports ready (recorded as 0) and then the player failure as code 1.
        assertEquals(Arrays.asList(0, 1), codes);
    }
}
