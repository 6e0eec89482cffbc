/*
 * Launches LocalService with the fragment's activity context, which is fetched when the task runs
 * rather than when it is built.
 */
package com.ixvatra.security.newmain;

import com.alterel.service.LocalService;
import com.ixvatra.security.task.SafeRunnable;

class LocalServiceStartTask extends SafeRunnable {

    final NewMainFragment fragment;

    LocalServiceStartTask(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LocalService.launch(fragment.getActivityContext());
    }
}
