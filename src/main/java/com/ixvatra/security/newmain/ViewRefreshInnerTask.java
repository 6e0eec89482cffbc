/*
 * UI-thread half of ViewRefreshPostTask; it calls the fragment's refreshViews through the posting
 * task's fragment reference.
 */
package com.ixvatra.security.newmain;

class ViewRefreshInnerTask implements Runnable {
    final ViewRefreshPostTask outer;

    ViewRefreshInnerTask(ViewRefreshPostTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.refreshViews();
    }
}
