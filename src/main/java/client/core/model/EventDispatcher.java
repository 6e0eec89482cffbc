/*
 * Keeps one process-wide listener list and hands each posted event to it on the main looper;
 * post() may be called from any thread and returns at once.
 */
package client.core.model;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers posted events to every registered listener on the main thread.
 */
public final class EventDispatcher {
    /** Receives the posted events on the main thread. */
    public interface Listener {
        void onEventInUiThread(Event event);
    }

    /**
     * Copy-on-write, so registering or unregistering during delivery doesn't disturb the loop in
     * progress; a listener added twice is called twice.
     */
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventDispatcher() {
    }

    public static void register(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void unregister(Listener listener) {
        LISTENERS.remove(listener);
    }

    /** Delivers the event to the listeners registered when it runs on the main thread. */
    public static void post(final Event event) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : LISTENERS) {
                    // A listener that cancels the event doesn't stop the later listeners from
                    // being called.
                    listener.onEventInUiThread(event);
                }
            }
        });
    }
}
