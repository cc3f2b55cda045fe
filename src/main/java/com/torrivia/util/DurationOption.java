package com.torrivia.util;

/**
 * One row of DurationAdapter: the label shown, and whether it is the chosen duration.
 */
public class DurationOption {
    private final String label;
    private final boolean checked;

    public DurationOption(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }
}
