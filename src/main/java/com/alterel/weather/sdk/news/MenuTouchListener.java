/*
 * Any touch on the watched view dismisses a showing menu popup.
 */
package com.alterel.weather.sdk.news;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the menu outside its items closes the menu.
 */
class MenuTouchListener implements View.OnTouchListener {
    private final NewsWebActivity activity;

    MenuTouchListener(NewsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.menuPopup != null && activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
        }
        // Returns false, leaving the touch unconsumed so the view's own handling still runs.
        return false;
    }
}
