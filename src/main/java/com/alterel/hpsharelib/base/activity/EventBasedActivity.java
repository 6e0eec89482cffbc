/*
 * Registers the screen with EventDispatcher in onCreate and unregisters it in onDestroy, so events
 * reach it only between those two calls. Subclasses override onEventInUiThread, which does nothing
 * here.
 */
package com.alterel.hpsharelib.base.activity;

import android.os.Bundle;

import client.core.model.Event;
import client.core.model.EventDispatcher;

/**
 * A screen that receives the posted events while it exists.
 */
public class EventBasedActivity extends BaseActivity implements EventDispatcher.Listener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventDispatcher.register(this);
    }

    @Override
    protected void onDestroy() {
        EventDispatcher.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEventInUiThread(Event event) {
    }
}
