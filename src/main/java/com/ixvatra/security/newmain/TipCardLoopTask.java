/*
 * Runs wherever it is posted and only forwards the switch to the fragment's main-thread handler,
 * where views may be changed.
 */
package com.ixvatra.security.newmain;

/**
 * The tip card's loop: posts the next switch of its text to the UI thread.
 */
class TipCardLoopTask implements Runnable {

    final NewMainFragment fragment;

    TipCardLoopTask(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(new TipCardSwitchTask(fragment));
    }
}
