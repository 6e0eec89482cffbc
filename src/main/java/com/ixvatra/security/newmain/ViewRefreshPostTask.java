/*
 * Can run on any thread, because it posts a ViewRefreshInnerTask to the host activity so that
 * refreshViews executes on the UI thread.
 */
package com.ixvatra.security.newmain;

class ViewRefreshPostTask implements Runnable {

    final NewMainFragment fragment;

    ViewRefreshPostTask(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getHostActivity().runOnUiThread(new ViewRefreshInnerTask(this));
    }
}
