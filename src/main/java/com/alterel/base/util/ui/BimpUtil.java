/*
 * Reads the whole image into memory and measures it with a bounds-only decode. It then decodes at
 * the largest power-of-two sample size that keeps the longest side at or above maxSide, and scales
 * down to exactly maxSide if the result is still larger. decodeFile only opens the file and passes
 * the stream on.
 */
package com.alterel.base.util.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images no larger than a given side, or null when they can't be read.
 */
public class BimpUtil {
    public static Bitmap decodeFile(File file, int maxSide) {
        try (InputStream in = new FileInputStream(file)) {
            return decodeStream(in, maxSide);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap decodeStream(InputStream in, int maxSide) {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The stream is read to its end but not closed here; decodeFile's try-with-resources
            // closes its own stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int side = Math.max(options.outWidth, options.outHeight);
        // No readable size means BitmapFactory can't read the bytes as an image, so null is
        // returned.
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the halved side stays at least maxSide. With side 4000 and
        // maxSide 1000 this gives 4 (4000/8 = 500 stops it), and the image decodes at about 1000.
        while (side / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSide) {
            return bitmap;
        }
        // A decoded 1500x1000 with maxSide 1000 scales by 0.667 to 1000x667. The unscaled bitmap
        // is recycled, so only the scaled one may be used.
        float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        bitmap.recycle();
        return scaled;
    }
}
