/*
 * Helpers shared by the Robolectric tests. A test calls start() first, which clears the StandIn
 * server's fault map and its record of plain-http requests. signIn then writes the preference
 * entries a login writes, so activities open as a known customer without the login screen. until()
 * pumps the main looper in short steps while answers from network threads arrive. A test ends with
 * assertNoCleartext, which checks what was recorded since start().
 */
package com.brironia;

import android.content.Context;

import com.brironia.LocalSaved.PreferenceHelper;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.StandIn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-ins, a signed-in customer, and waiting for what arrives on the main looper. */
public final class StandIns {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private StandIns() {
    }

    /** Starts the stand-ins, with no failing paths and no plain http requests seen yet. */
    public static void start() {
        StandIn.ensureStarted();
        // Clearing after the start means faults set by an earlier test cannot change this test's
        // answers.
        StandIn.faults.clear();
        StandIn.cleartext.clear();
    }

    /** Fails when a request of the app reached the stand-ins over plain http since start(). */
    public static void assertNoCleartext() {
        assertEquals(Collections.emptySet(), StandIn.cleartext);
    }

    /** Runs the main looper until done holds, failing after 20 seconds. */
    public static void until(BooleanSupplier done) {
        // The deadline uses wall-clock time. idleFor moves only the looper's own clock, so it
        // alone would never bound the real wait.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Each round advances the looper by 50 ms, which also runs delayed posts. The 20 ms
            // real sleep gives network threads time to post their answers.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores a customer of the stand-in's data as a login does, under the same keys. */
    public static void signIn(Context context, String customerId, String custUserId, String name, String mobile) {
        PreferenceHelper.setStringPreference(context, "customer_id", customerId);
        PreferenceHelper.setStringPreference(context, "cust_userid", custUserId);
        PreferenceHelper.setStringPreference(context, "name", name);
        PreferenceHelper.setStringPreference(context, "mobile", mobile);
        // The flag and session values go through their own setters, unlike the four strings above.
        PreferenceHelper.setFlag(context, "flag", true);
        PreferenceHelper.setSession(context, "remember", true);
    }
}
