/*
 * Reads the integer meta-data "product_id" from this app's manifest, falling back to 0.
 */
package com.alterel.hpsharelib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixvatra.security.AppHolder;

/**
 * The product id of this build (114 cool, 115 clean, 116 security), from the manifest's
 * meta-data "product_id"; 0 when it can't be read.
 */
public class ProductIdUtils {
    public static int obtainProductId() {
        Context context = AppHolder.getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest has none, and getInt gives 0 when the key is
            // absent or not an integer, matching the catch below.
            return metaData != null ? metaData.getInt("product_id") : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
