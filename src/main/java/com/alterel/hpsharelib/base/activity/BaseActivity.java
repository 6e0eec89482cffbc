/*
 * Routes the MENU key to registered listeners. After setNeedMenu(true), each key-up of MENU calls
 * every listener in the order added and consumes the key.
 */
package com.alterel.hpsharelib.base.activity;

import android.app.Activity;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. A screen that needs the menu gets the MENU key passed to its toggle
 * listeners.
 */
public class BaseActivity extends Activity {
    /** Toggles the screen's menu. */
    public interface OnToggleMenuListener {
        void onToggleMenu();
    }

    /**
     * Listeners are never removed here, and one added twice is called twice.
     */
    private final List<OnToggleMenuListener> toggleMenuListeners = new ArrayList<>();
    private boolean needMenu;

    public void setNeedMenu(boolean needMenu) {
        this.needMenu = needMenu;
    }

    public void addToggleMenuListener(OnToggleMenuListener listener) {
        toggleMenuListeners.add(listener);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (needMenu && keyCode == KeyEvent.KEYCODE_MENU) {
            for (OnToggleMenuListener listener : toggleMenuListeners) {
                listener.onToggleMenu();
            }
            // Returning true keeps the key from the default handling; any other key, or MENU while
            // needMenu is false, goes to super.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
