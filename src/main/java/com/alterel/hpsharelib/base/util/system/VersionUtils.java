/*
 * Returns -1, 0 or 1 after splitting both versions on dots and comparing the parts as longs in
 * order, stopping at the first difference.
 */
package com.alterel.hpsharelib.base.util.system;

/**
 * Compares dotted versions part by part as numbers: "1.0.10" is above "1.0.9". A null or empty
 * version is below any other; a missing part counts as 0.
 */
public class VersionUtils {
    public static int compare(String a, String b) {
        boolean noA = a == null || a.trim().isEmpty();
        boolean noB = b == null || b.trim().isEmpty();
        if (noA || noB) {
            // Two empty versions compare equal; otherwise the empty one is lower.
            return noA == noB ? 0 : (noA ? -1 : 1);
        }
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        // The loop runs to the longer length, so "1.2" against "1.2.0" gives 0 and "1.2" against
        // "1.2.1" gives -1.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? part(pa[i]) : 0;
            long vb = i < pb.length ? part(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long part(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            // A part that isn't a number, such as "beta", counts as 0, so "1.beta" equals "1.0".
            return 0;
        }
    }
}
