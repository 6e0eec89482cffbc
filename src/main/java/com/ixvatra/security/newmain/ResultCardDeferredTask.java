/*
 * Applies the given ViewHelper to the card view's contentView, which is read when the task runs,
 * so a view assigned later is the one used.
 */
package com.ixvatra.security.newmain;

import com.ixvatra.security.util.ViewHelper;

class ResultCardDeferredTask implements Runnable {

    final NewMainResultPageDefaultCardView view;
    final ViewHelper helper;

    ResultCardDeferredTask(NewMainResultPageDefaultCardView view, ViewHelper helper) {
        this.view = view;
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.apply(view.contentView);
    }
}
