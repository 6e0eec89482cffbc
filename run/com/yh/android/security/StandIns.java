package com.yh.android.security;

import android.content.Context;

import com.alterel.feedback.FeedbackServer;
import com.alterel.h5webgame.SessionServerStub;
import com.yh.standin.PicksServer;

import java.io.File;

/**
 * Starts the stand-in servers on 127.0.0.1 and points the app's settings at them, as the start
 * command's host part. Runs may give ad stand-in switches as system properties.
 */
final class StandIns
{
    private StandIns()
    {
    }

    static void start(Context context) throws Exception
    {
        // the own ad server: ads from -Dpicks.ads (default run/picks-ads.json); sets ad.picks.url
        PicksServer.start(new File(System.getProperty("picks.ads", "run/picks-ads.json")));
        // the H5 game's session server: sets h5game.session.server
        new SessionServerStub();
        // the feedback server: sets feedback.server
        new FeedbackServer();
    }
}
