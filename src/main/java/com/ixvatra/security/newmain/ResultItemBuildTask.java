/*
 * Runs on a background thread: it constructs the card builder with the fragment's page and action
 * callbacks, stores it on the fragment, then runs the UI hand-off task on this same thread.
 */
package com.ixvatra.security.newmain;

import android.app.Activity;

import com.ixvatra.security.newmain.resultpage.ResultItemBuilder;

/**
 * Builds the cards off the UI thread, then hands them to the UI thread.
 */
class ResultItemBuildTask implements Runnable {

    final NewMainFragment fragment;
    final Activity activity;

    ResultItemBuildTask(NewMainFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        fragment.builder = new ResultItemBuilder(activity, fragment.pageCallback, null, true, fragment.actionCallback);
        new QueryUiPostTask(fragment).run();
    }
}
