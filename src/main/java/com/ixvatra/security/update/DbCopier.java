/*
 * Copies the asset into a sibling .tmp file in 8 KB chunks and renames it to the destination only
 * after a full copy, returning the rename's result.
 */
package com.ixvatra.security.update;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a database bundled in the assets to its install path.
 */
class DbCopier {
    static boolean copy(Context context, String assetPath, String destPath) {
        File dest = new File(destPath);
        File tmp = new File(destPath + ".tmp");
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The partial temp file is deleted on error, so a failed copy leaves the destination
            // as it was.
            tmp.delete();
            return false;
        }
        return tmp.renameTo(dest);
    }
}
