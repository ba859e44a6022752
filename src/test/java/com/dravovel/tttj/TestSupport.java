/*
 * Shared helpers for Robolectric tests whose answers come from the stub server on other threads.
 */
package com.dravovel.tttj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import lanlanlife.LanLanLifeServer;

import org.junit.rules.ExternalResource;

public final class TestSupport {
    /** Lets the main looper run until a condition holds, for work that answers from another thread. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of a real 10 ms sleep plus 10 ms of looper time, about four seconds in
        // all, before the final check fails the test.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The stubs/ product server as the JVM's proxy for one test; the old proxy settings come back after it. */
    public static final class ProductServer extends ExternalResource {
        /**
         * Public so tests can read request counts or close it early; it is set only between before
         * and after.
         */
        public LanLanLifeServer server;

        @Override
        protected void before() throws Throwable {
            server = LanLanLifeServer.start();
            server.useAsProxy();
        }

        @Override
        protected void after() {
            server.close();
        }
    }
}
