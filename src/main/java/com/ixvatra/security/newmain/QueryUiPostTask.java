package com.ixvatra.security.newmain;

/**
 * Posts the query handling to the UI thread
 */
class QueryUiPostTask implements Runnable {
    final NewMainFragment fragment;

    QueryUiPostTask(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Forwards the query result handling to the UI thread through the host activity.
        fragment.getHostActivity().runOnUiThread(new QueryUiInnerTask(this));
    }
}
