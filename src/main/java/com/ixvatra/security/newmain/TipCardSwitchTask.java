/*
 * Runs on the UI thread and asks the fragment for one tip text switch.
 */
package com.ixvatra.security.newmain;

class TipCardSwitchTask implements Runnable {

    final NewMainFragment fragment;

    TipCardSwitchTask(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.switchTipCard();
    }
}
