/*
 * Parses a deeplink into an immutable model that holds the integer action type from its query.
 */
package com.alterel.resultpage.model;

import android.net.Uri;

/**
 * A wizard action given as a deeplink, whose query parameter "action_type" names the action
 * (6 = share).
 */
public class CMWizardModel {
    private final int actionType;

    private CMWizardModel(int actionType) {
        this.actionType = actionType;
    }

    /** The model, or null when the link has no numeric action_type. */
    public static CMWizardModel fromDeeplink(String deeplink) {
        try {
            // A missing or non-numeric parameter makes parseInt throw NumberFormatException, a
            // RuntimeException, so the result is null; e.g. ?action_type=6 gives 6, and
            // ?action_type=x gives null.
            return new CMWizardModel(Integer.parseInt(Uri.parse(deeplink).getQueryParameter("action_type")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getActionType() {
        return actionType;
    }
}
