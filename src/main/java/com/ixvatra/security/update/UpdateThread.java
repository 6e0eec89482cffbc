/*
 * A named worker thread whose run opens the ini asset and hands a parsed IniResolver, with true,
 * to the updater's init.
 */
package com.ixvatra.security.update;

import android.content.Context;

import com.alterel.hpsharelib.security.update.IniResolver;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the bundled ini and installs the databases it lists, off the main thread.
 */
class UpdateThread extends Thread {
    static final String INI_ASSET = "db_install.ini";
    final DatabaseUpdater updater;
    final Context context;

    UpdateThread(DatabaseUpdater updater, Context context) {
        super("DatabaseUpdater");
        this.updater = updater;
        this.context = context;
    }

    @Override
    public void run() {
        try (InputStream in = context.getAssets().open(INI_ASSET)) {
            updater.init(new IniResolver(in), true);
        } catch (IOException e) {
            // A missing or unreadable ini is only printed, so nothing is installed and the caller
            // is not told.
            e.printStackTrace();
        }
    }
}
