package com.alterel.hpsharelib.base.activity;

import android.app.Activity;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: when a screen needs a menu, the MENU key (SmartBar devices) tells its
 * toggle-menu listeners.
 */
public class BaseActivity extends Activity
{
    /** Told when the MENU key asks to show or hide the screen's menu. */
    public interface OnToggleMenuListener
    {
        void onToggleMenu();
    }

    private final List<OnToggleMenuListener> toggleMenuListeners = new ArrayList<>();
    private boolean needMenu;

    public void setNeedMenu(boolean needMenu)
    {
        this.needMenu = needMenu;
    }

    public void addToggleMenuListner(OnToggleMenuListener listener)
    {
        toggleMenuListeners.add(listener);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (needMenu && keyCode == KeyEvent.KEYCODE_MENU)
        {
            for (OnToggleMenuListener listener : toggleMenuListeners)
            {
                listener.onToggleMenu();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
