package com.alterel.resultpage.item;

import android.content.Context;

import com.alterel.resultpage.model.CMWizardModel;

/**
 * A wizard action under the news page's name: carried out by WizardComponent.
 */
public class WizardActionItem extends WizardComponent
{
    public WizardActionItem(CMWizardModel model)
    {
        super(model);
    }

    public void execute(Context context, int from, String source)
    {
        open(context, from, source);
    }
}
