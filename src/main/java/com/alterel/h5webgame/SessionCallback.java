/*
 * Forwards the answer, null on failure, to the activity's onSessionResponse together with the
 * reload flag fixed when the callback was made.
 */
package com.alterel.h5webgame;

import org.json.JSONObject;

/**
 * Hands the session server's answer back to the game screen.
 */
class SessionCallback implements RequestUrl2Service.Callback {
    private final H5WebGameActivity activity;
    private final boolean reload;

    SessionCallback(H5WebGameActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void onResult(JSONObject result) {
        activity.onSessionResponse(result, reload);
    }
}
