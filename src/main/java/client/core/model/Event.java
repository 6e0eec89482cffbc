/*
 * Carries a cancel flag that can only be turned on; it is volatile, so a cancel on one thread is
 * seen on others.
 */
package client.core.model;

/**
 * An event posted through the EventDispatcher. A canceled event is left alone by its receivers.
 */
public class Event {
    private volatile boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }
}
