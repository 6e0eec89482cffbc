/*
 * (true, "Loading", 45) gives "Loading 45%", while (false, any label, 45) gives "45%".
 */
package com.alterel.web.progress;

/** Text of a progress for a web page: the percentage, after its label when the label is shown. */
public class ProgressFormatter {
    private final boolean withLabel;
    private final String label;
    private final int value;

    public ProgressFormatter(boolean withLabel, String label, int value) {
        this.withLabel = withLabel;
        this.label = label;
        this.value = value;
    }

    public String format() {
        return (withLabel ? label + " " : "") + value + "%";
    }
}
