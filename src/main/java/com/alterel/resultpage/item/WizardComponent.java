/*
 * Opens the wizard screen through the PluginStubActivity "wizard" intent, handing it the model's
 * action type plus where the request came from.
 */
package com.alterel.resultpage.item;

import android.content.Context;

import com.alterel.hpsharelib.base.util.system.ComponentUtils;
import com.alterel.resultpage.model.CMWizardModel;
import com.cm.plugincluster.stub.PluginStubActivity;

/** Carries out a wizard action: opens the feature screen that the action names. */
public class WizardComponent {
    private final CMWizardModel model;

    public WizardComponent(CMWizardModel model) {
        this.model = model;
    }

    /**
     * from and source pass through as extras unchanged; the action type comes from the model given
     * at construction.
     */
    public void open(Context context, int from, String source) {
        ComponentUtils.startActivity(context, PluginStubActivity.intentFor(context, "wizard")
                .putExtra("action_type", model.getActionType()).putExtra("from", from).putExtra("source", source));
    }
}
