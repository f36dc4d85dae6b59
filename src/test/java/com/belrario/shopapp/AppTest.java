package com.belrario.shopapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests: the host's part that Robolectric leaves out. On a device Retrofit hands its
 * replies to the main thread; it decides so by the VM's name, read once when its Platform class
 * loads, so that name is Android's while the class loads. Replies then wait on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** A proxy at a closed port of this machine: while it is the default, no request gets through. */
    public static final ProxySelector UNREACHABLE = ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), 1));

    @Before
    public void deliverRepliesOnTheMainThread() throws ClassNotFoundException {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 10_000);
    }

    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
