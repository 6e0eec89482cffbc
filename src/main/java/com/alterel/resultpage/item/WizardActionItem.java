package com.alterel.resultpage.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alterel.resultpage.model.CMWizardModel;
import com.cm.plugincluster.stub.PluginStubActivity;

/**
 * Carries out a wizard action: opens the feature screen of its action type.
 */
public class WizardActionItem
{
    private final CMWizardModel model;

    public WizardActionItem(CMWizardModel model)
    {
        this.model = model;
    }

    public void execute(Context context, int posId, String from)
    {
        Intent intent = PluginStubActivity.intentFor(context, "wizard")
                .putExtra("action_type", model.getActionType()).putExtra("posid", posId).putExtra("from", from);
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
