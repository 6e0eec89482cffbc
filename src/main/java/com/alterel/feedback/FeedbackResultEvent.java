/*
 * An event carrying the send's raw server answer, plus a static helper that reports a page action
 * as a cm_feedback_action stat row.
 */
package com.alterel.feedback;

import android.content.Context;

import com.alterel.kinfoc.KInfocClient;

import client.core.model.Event;

/**
 * The server's answer to a feedback send (null when it could not be sent).
 */
public class FeedbackResultEvent extends Event {
    private final String response;

    public FeedbackResultEvent(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }

    /** Reports a user action on a page that feedback opened (6 = back). */
    public static void report(Context context, int action) {
        // The context is not used. For example, action 6 sends action=6.
        KInfocClient.getInstance().reportData("cm_feedback_action", "action=" + action);
    }
}
