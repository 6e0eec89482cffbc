/*
 * Same order as the button's listener: the item acts in handleClick, then its listener, if set,
 * gets onItemAction.
 */
package com.ixvatra.security.newmain.resultpage;

import android.view.View;

/**
 * A tap on a card's body: the card's action, then the list is redrawn.
 */
class ItemClickListener implements View.OnClickListener {
    final ResultItem item;

    ItemClickListener(ResultItem item) {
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
