/*
 * Sends one cm_action record whose data carries the action number and the context's simple class
 * name, such as action=6&screen=MainActivity.
 */
package com.alterel.action;

import android.content.Context;

import com.alterel.kinfoc.KInfocClient;

/** Reports a user action on a screen (6 = back from an ad's page, 103 = back on a show-type page). */
public class ActionReporter {
    public static void report(Context context, int action) {
        KInfocClient.getInstance().reportData("cm_action", "action=" + action + "&screen="
                + context.getClass().getSimpleName());
    }
}
