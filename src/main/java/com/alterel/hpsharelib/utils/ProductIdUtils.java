package com.alterel.hpsharelib.utils;

import android.os.Bundle;

import com.ixvatra.security.AppHolder;

/**
 * The product id of this build (114 cool, 115 clean, 116 security), from the manifest's
 * meta-data "product_id".
 */
public class ProductIdUtils
{
    public static int obtainProductId()
    {
        Bundle metaData = AppHolder.getContext().getApplicationInfo().metaData;
        return metaData != null ? metaData.getInt("product_id") : 0;
    }
}
