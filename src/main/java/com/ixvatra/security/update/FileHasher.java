/*
 * Returns null unless the path is a regular file, and otherwise the version ServiceConfigManager
 * holds for that path.
 */
package com.ixvatra.security.update;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.ixvatra.security.AppHolder;

import java.io.File;

/**
 * The version of an installed database: the one recorded when it was copied, or null when the
 * file is missing or was never recorded.
 */
class FileHasher {
    static String getFileVersion(int fileType, String path) {
        // A directory at the path counts as missing too.
        if (!new File(path).isFile()) {
            return null;
        }
        return ServiceConfigManager.getInstance(AppHolder.getAppContext()).getFileVersion(path);
    }
}
