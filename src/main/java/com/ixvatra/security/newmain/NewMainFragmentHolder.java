/*
 * Gives CommonLayoutClickListener a FragmentHolderCallback bound to one NewMainFragment.
 */
package com.ixvatra.security.newmain;

class NewMainFragmentHolder implements CommonLayoutClickListener.FragmentHolderCallback {

    final NewMainFragment fragment;

    NewMainFragmentHolder(NewMainFragment fragment) {
        this.fragment = fragment;
    }
}
