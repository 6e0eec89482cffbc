/*
 * Holds the MessageChannel enum, whose constants each keep a fixed int code returned by value();
 * CHANNEL_MSG_BOX keeps 1.
 */
package com.ixvatra.security.update.push.functionhandles;

/**
 * Push message constants.
 */
public class PushConstants {
    /** The channel a numeric push type names. */
    public enum MessageChannel {
        CHANNEL_MSG_BOX(1);

        private final int value;

        MessageChannel(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
