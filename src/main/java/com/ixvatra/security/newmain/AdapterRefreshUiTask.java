/*
 * Notifies the callback's fragment adapter that its data changed, doing nothing while the fragment
 * has no adapter yet.
 */
package com.ixvatra.security.newmain;

class AdapterRefreshUiTask implements Runnable {
    final ResultPageActionCallback outer;

    AdapterRefreshUiTask(ResultPageActionCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.fragment.adapter != null) {
            outer.fragment.adapter.notifyDataSetChanged();
        }
    }
}
