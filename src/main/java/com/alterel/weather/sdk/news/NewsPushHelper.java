/*
 * Sends the opened message's id as one cm_push_msg_open row.
 */
package com.alterel.weather.sdk.news;

import com.alterel.kinfoc.KInfocClient;

/** Acknowledges a push message whose page was opened. */
public class NewsPushHelper {
    public static void onPushMessage(String msgId) {
        KInfocClient.getInstance().reportData("cm_push_msg_open", "msgid=" + msgId);
    }
}
