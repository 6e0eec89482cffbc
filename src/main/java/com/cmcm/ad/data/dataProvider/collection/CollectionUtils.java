/*
 * Two nulls count as equal; a null and a non-null never do.
 */
package com.cmcm.ad.data.dataProvider.collection;

/**
 * Null-safe helpers for the collection views.
 */
class CollectionUtils {
    static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
