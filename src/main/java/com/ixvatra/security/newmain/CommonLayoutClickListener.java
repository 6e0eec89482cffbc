/*
 * Only declares an empty nested callback interface; it has no fields or methods of its own.
 */
package com.ixvatra.security.newmain;

/**
 * Holds the callback type through which the main screen's fragment is handed on.
 */
class CommonLayoutClickListener {
    interface FragmentHolderCallback {
    }
}
