/*
 * Writes one report step as a single debug line, joining tag, step, result and reason with spaces.
 */
package com.cmcm.ad.data.modules.report;

import com.cmcm.ad.common.log.AdLog;

/**
 * Diagnostic log of the report steps.
 */
public class AdReportLogger {
    public static void report(String module, String tag, String step, String result, String reason) {
        AdLog.debug(module, tag + " " + step + " " + result + " " + reason);
    }
}
