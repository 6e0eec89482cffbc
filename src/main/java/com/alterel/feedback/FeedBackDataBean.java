/*
 * A mutable record of one question type. The form's listeners write isChecked and the
 * misplaced-file choices directly on the shared catalogue objects.
 */
package com.alterel.feedback;

/**
 * One question type of the feedback form: its id, label and hint, and the choices of a
 * misplaced-file report.
 */
public class FeedBackDataBean {
    public int id;
    public int contentid;
    public int contentHintid;
    public boolean isChecked;
    public boolean isMisFile;
    public boolean isGameBoost;
    public String misFileReason;
    public String misFileType;
}
