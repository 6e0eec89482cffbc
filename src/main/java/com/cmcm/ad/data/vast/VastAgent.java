/*
 * Turns each VAST tracking event and progress tick into a debug log line through AdReportLogger;
 * the context argument is passed in but not read.
 */
package com.cmcm.ad.data.vast;

import android.content.Context;

import com.cmcm.ad.data.modules.report.AdReportLogger;

/**
 * Fires the VAST tracking events of a video ad (the tracking servers are outside: logged only).
 */
public class VastAgent {
    /**
     * VAST tracking events.
     */
    public enum ReportEvent {
        IMPRESSION, START, PAUSE, RESUME, MUTE, UNMUTE, PLAY_COMPLETE, CLICK_TRACKING, COMPANION_CLICK_TRACKING
    }

    public void report(ReportEvent event, Context context, int duration, int pos) {
        // The enum name becomes the tag and the reason is empty, so START with duration 30 and pos
        // 0 logs "START duration=30 pos=0 " with a trailing space.
        AdReportLogger.report("VastAgent", event.name(), "duration=" + duration, "pos=" + pos, "");
    }

    public void reportProgress(Context context, int max, int current) {
        AdReportLogger.report("VastAgent", "PROGRESS", "max=" + max, "current=" + current, "");
    }
}
