/*
 * Dismisses the wrapper's menu popup when MENU or BACK is released while the popup shows, and
 * consumes that key so nothing else handles it.
 */
package com.alterel.ui.app.market.widget;

import android.view.KeyEvent;
import android.view.View;

/** Closes the page's menu on the MENU or BACK key. */
class MenuKeyListener implements View.OnKeyListener {
    private final MarketWebViewWrapper wrapper;

    MenuKeyListener(MarketWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-up counts, so the matching key-down still passes on; a null or hidden popup
        // lets both keys through untouched.
        if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_UP && wrapper.menuPopup != null
                && wrapper.menuPopup.isShowing()) {
            wrapper.menuPopup.dismiss();
            return true;
        }
        return false;
    }
}
