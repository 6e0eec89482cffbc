/*
 * Static holder for one path: each initExternalPath call replaces the earlier value, and null is
 * accepted.
 */
package com.ixvatra.security;

/**
 * The app's folder on external storage, as the database installer found it.
 */
public class MoEnvContextUtil {
    private static String externalPath;

    public static void initExternalPath(String path) {
        externalPath = path;
    }
}
