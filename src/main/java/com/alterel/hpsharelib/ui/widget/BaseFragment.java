/*
 * A fragment that carries a title and is registered with EventDispatcher from onCreate until
 * onDestroy.
 */
package com.alterel.hpsharelib.ui.widget;

import android.app.Fragment;
import android.os.Bundle;

import client.core.model.Event;
import client.core.model.EventDispatcher;

/**
 * A screen part with a title that receives the posted events while it exists.
 */
public class BaseFragment extends Fragment implements EventDispatcher.Listener {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate and unregistration comes before super.onDestroy, so
        // the fragment is registered only while it is created.
        EventDispatcher.register(this);
    }

    @Override
    public void onDestroy() {
        EventDispatcher.unregister(this);
        super.onDestroy();
    }

    /**
     * Does nothing here; subclasses override it to act on events.
     */
    @Override
    public void onEventInUiThread(Event event) {
    }
}
