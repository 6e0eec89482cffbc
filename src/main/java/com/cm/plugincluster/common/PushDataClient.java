/*
 * Relays pushes statically to a single observer. setPushDataClientObserver replaces any earlier
 * observer, and notifyPushData forwards to whichever one is set.
 */
package com.cm.plugincluster.common;

/**
 * Hands the push messages that the push client receives to the registered observer.
 */
public class PushDataClient {
    private static volatile PushDataClientObserver observer;

    public static void setPushDataClientObserver(PushDataClientObserver pushObserver) {
        observer = pushObserver;
    }

    public static void notifyPushData(String type, Object bundle) {
        // The field is read once into a local, so a concurrent reset to null cannot cause a
        // NullPointerException between the check and the call. With no observer set, the message
        // is dropped.
        PushDataClientObserver current = observer;
        if (current != null) {
            current.notifyPushDataType(type, bundle);
        }
    }
}
