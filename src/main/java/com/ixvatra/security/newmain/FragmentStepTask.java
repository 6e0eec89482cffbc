/*
 * Calls the fragment's performDeferredInit when run, so that step can be posted or delayed as a
 * task.
 */
package com.ixvatra.security.newmain;

class FragmentStepTask implements Runnable {

    final NewMainFragment fragment;

    FragmentStepTask(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.performDeferredInit();
    }
}
