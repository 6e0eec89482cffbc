package com.yh.android.security;

import android.content.Context;

import com.alterel.feedback.FeedbackServer;
import com.alterel.h5webgame.SessionServerStub;

import java.io.IOException;

/**
 * Starts the stand-in servers on 127.0.0.1 and points the app's settings at them, as the start
 * command's host part. Runs may give ad stand-in switches as system properties.
 */
final class StandIns
{
    private StandIns()
    {
    }

    static void start(Context context) throws IOException
    {
        // the H5 game's session server: sets h5game.session.server
        new SessionServerStub();
        // the feedback server: sets feedback.server
        new FeedbackServer();
    }
}
