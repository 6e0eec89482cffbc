/*
 * Shows the new-user auto-start guide dialog through the AutoStartGuide singleton, over the
 * fragment's activity as it is when the task runs.
 */
package com.ixvatra.security.newmain;

import com.alterel.util.AutoStartGuide;

class AutoStartGuideTask implements Runnable {

    final NewMainFragment fragment;

    AutoStartGuideTask(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AutoStartGuide.getInstance().showNewUserAutoStartGuideWithDialog(
                fragment.getActivity());
    }
}
