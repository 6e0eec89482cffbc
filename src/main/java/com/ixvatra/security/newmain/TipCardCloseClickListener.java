/*
 * Closes the tip through the shared tip manager, which only passes the event on to its callback;
 * with none registered, the click does nothing.
 */
package com.ixvatra.security.newmain;

import android.content.Context;
import android.view.View;

import com.ixvatra.security.main.tips.TipsManager;

/**
 * The tip card's close button.
 */
class TipCardCloseClickListener implements View.OnClickListener {

    final Context context;

    TipCardCloseClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        TipsManager.getInstance(context).closeTip();
    }
}
