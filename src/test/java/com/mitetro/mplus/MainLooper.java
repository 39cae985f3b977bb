package com.mitetro.mplus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the paused main looper with its clock moving, so EventCentre's 20 ms poll delivers events too. */
public final class MainLooper {
    private MainLooper() {
    }

    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met within 15 s", System.currentTimeMillis() < end);
            idle(1);
        }
    }

    /**
     * Builds and closes each screen once. A screen's first build loads its classes on this thread, the
     * app's main thread, and on a busy machine that outlasts the 5 s heartbeat watchdog of a device link;
     * tests call this before the device attaches.
     */
    @SafeVarargs
    public static void preload(Class<? extends Activity>... screens) {
        for (Class<? extends Activity> screen : screens) {
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
        }
    }
}
