/*
 * Dismisses the activity's menu popup when MENU or BACK is released while the popup shows, and
 * consumes that key.
 */
package com.alterel.weather.sdk.news;

import android.view.KeyEvent;
import android.view.View;

/**
 * The menu or back key closes the open menu.
 */
class MenuKeyListener implements View.OnKeyListener {
    private final NewsWebActivity activity;

    MenuKeyListener(NewsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-up counts; with a null or hidden popup the key passes on unhandled.
        if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_UP && activity.menuPopup != null
                && activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
            return true;
        }
        return false;
    }
}
