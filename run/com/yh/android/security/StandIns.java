package com.yh.android.security;

import android.content.Context;

/**
 * Starts the stand-in servers on 127.0.0.1 and points the app's settings at them, as the start
 * command's host part. Runs may give ad stand-in switches as system properties.
 */
final class StandIns
{
    private StandIns()
    {
    }

    static void start(Context context)
    {
    }
}
