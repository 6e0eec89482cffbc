/*
 * Helpers shared by the main screen tests. They reset singletons, write cloud strings and service
 * config longs into the preference files the code reads, and drain every looper.
 */
package com.ixvatra.security.newmain;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.ixvatra.security.main.tips.TipsManager;
import com.utils.FastClickUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Settings, cloud values and loopers for the main screen's tests. */
public class TestEnv {
    /**
     * Drops the singletons that hold the previous test's application; the settings one is bound to
     * this test's at once, so that a thread left from an earlier test can't bind it to its own.
     */
    public static void reset() {
        // A new ServiceConfigManager is built through its constructor with this test's
        // application.
        ReflectionHelpers.setStaticField(ServiceConfigManager.class, "instance", ReflectionHelpers.callConstructor(
                ServiceConfigManager.class, ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication())));
        // Null makes the next getInstance build a fresh TipsManager.
        ReflectionHelpers.setStaticField(TipsManager.class, "instance", null);
        // -1000 makes sure the first click of a test is not measured against a click from an
        // earlier test.
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastClickTime", -1000L);
    }

    public static void cloud(String key, String value) {
        // commit writes synchronously, so the value is visible to the very next read.
        prefs("cloud_config").edit().putString(key, value).commit();
    }

    public static void config(String key, long value) {
        prefs("service_config").edit().putLong(key, value).commit();
    }

    public static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Runs what every looper has due, background threads included, after the time given. */
    public static void idle(long ms) {
        // Advances the main looper's clock first so delayed messages fire. Then four passes over
        // all loopers run work that one looper posts to another; a longer chain stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }
}
