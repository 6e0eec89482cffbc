package com.yh.android.security;

import android.content.Context;

import com.alterel.feedback.FeedbackServer;
import com.alterel.h5webgame.SessionServerStub;
import com.plug.upload.PictureServerStub;
import com.yh.standin.PicksServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the stand-in servers on 127.0.0.1 and points the app's settings at them, as the start
 * command's host part. Runs may give ad stand-in switches as system properties.
 */
final class StandIns {
    private StandIns() {
    }

    static void start(Context context) throws Exception {
        // the ads' pictures, from -Dpictures (default run/pictures): "http://127.0.0.1:PICTURES" in
        // the ads file stands for this server
        String pictures = new PictureServerStub(new File(System.getProperty("pictures", "run/pictures"))).start();
        // the own ad server: ads from -Dpicks.ads (default run/picks-ads.json); sets ad.picks.url
        String ads = new String(Files.readAllBytes(Paths.get(System.getProperty("picks.ads", "run/picks-ads.json"))),
                StandardCharsets.UTF_8);
        // A temporary copy receives the rewritten ads, so the file under run/ keeps its
        // placeholder address for the next run.
        File adsFile = File.createTempFile("picks-ads", ".json");
        Files.write(adsFile.toPath(), ads.replace("http://127.0.0.1:PICTURES", pictures).getBytes(StandardCharsets.UTF_8));
        PicksServer.start(adsFile);
        // the H5 game's session server: sets h5game.session.server
        new SessionServerStub();
        // the feedback server: sets feedback.server
        new FeedbackServer();
    }
}
