/*
 * Pushes the fragment's item list, header info and extra info, together with the visibility flag
 * fixed at construction, into the fragment's adapter when run.
 */
package com.ixvatra.security.newmain;

/***
 * Updates the main list adapter
 */
class AdapterUpdateTask implements Runnable {

    final NewMainFragment fragment;
    final boolean visible;

    AdapterUpdateTask(NewMainFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        // The fragment's fields are read when the task runs, not when it is built, and the update
        // is skipped while no adapter exists.
        if (fragment.adapter != null) {
            fragment.adapter.updateData(fragment.itemList, fragment.headerInfo, visible, fragment.extraInfo);
        }
    }
}
