/*
 * Formats click feedback as one query-string row, with values appended raw and unencoded, and
 * forwards it as cm_ad_feedback to the report module's AdManager.
 */
package com.cmcm.ad.data.dataProvider.adlogic.report;

import com.cmcm.ad.report.AdManager;

/**
 * Feedback row of a click on a landing-page ad.
 */
public class FeedbackResultEvent {
    public void report(String posId, int matchType, int behaviorType, String extra) {
        AdManager.getInstance().report("cm_ad_feedback", "posid=" + posId + "&mtch=" + matchType
                + "&behavior=" + behaviorType + "&extra=" + extra);
    }
}
