/*
 * handleClick runs before onItemAction, so the listener is told only after the item has acted; a
 * null listener just skips the notice.
 */
package com.ixvatra.security.newmain.resultpage;

import android.view.View;

/**
 * A tap on a card's button: the card's action, then the list is redrawn.
 */
class ButtonClickListener implements View.OnClickListener {
    final ResultItem item;

    ButtonClickListener(ResultItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.handleClick();
        if (item.listener != null) {
            item.listener.onItemAction();
        }
    }
}
