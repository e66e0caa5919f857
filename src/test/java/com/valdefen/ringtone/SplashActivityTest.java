/*
 * Checks that the splash screen starts Setcaller exactly two seconds after it is created, and no
 * earlier.
 */
package com.valdefen.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void opensTheSongListAfterTwoSeconds() {
        // The clock is read before creation, so the two seconds count from here.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Starting the screen draws frames, which moves the clock on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1999 - SystemClock.uptimeMillis()));
        // At 1999 ms after creation, nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // One more millisecond reaches 2000 ms: created at 100, the clock goes from 2099 to 2100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Setcaller.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
