/*
 * Sends one cm_feedback_result stat row. result is 1 after setSuccess(true) and 2 otherwise,
 * including when setSuccess was never called.
 */
package com.alterel.feedback;

import com.alterel.kinfoc.KInfocClient;

/**
 * Stat row of a feedback send's result.
 */
class FeedbackReporter {
    private boolean success;

    FeedbackReporter setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    void report() {
        KInfocClient.getInstance().reportData("cm_feedback_result", "result=" + (success ? 1 : 2));
    }
}
