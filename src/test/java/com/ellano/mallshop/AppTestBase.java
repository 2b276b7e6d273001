package com.ellano.mallshop;

import android.os.Looper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in of stubs/, started for each test class
 * on a free port of this machine; the app finds it through the mallshop.server.url setting, and
 * the pictures' host through the HTTP proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // a fresh store for each test class, so that no class depends on another's data
        if (server != null) server.stop();
        server = ShopServer.start(0);
        System.setProperty("mallshop.server.url", "http://localhost:" + server.getPort() + "/");
        // the pictures' host (http://shop.example/) reaches the stand-in as a proxy; localhost goes direct
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /**
     * Runs what the test left queued, such as ButterKnife's re-enabling of clicks, which would
     * otherwise be dropped and leave the next test's first click ignored.
     */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run, while Volley's threads work, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Runs the main looper for a while, for replies that change nothing that can be awaited. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }
}
