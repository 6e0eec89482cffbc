package com.ixvatra.security.task;

/**
 * The base of the app's posted start-up tasks.
 */
public abstract class SafeRunnable implements Runnable {
}
