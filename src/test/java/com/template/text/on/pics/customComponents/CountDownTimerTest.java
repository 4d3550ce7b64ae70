/*
 * Runs CountDownTimer on the main looper with a 1000 ms span and a 300 ms interval, recording each
 * onTick value and counting onFinish calls while idle moves the clock.
 */
package com.template.text.on.pics.customComponents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {

    private final List<Long> ticks = new ArrayList<>();
    private int finishes;
    private final CountDownTimer timer = new CountDownTimer(1000, 300) {
        public void onTick(long millisUntilFinished) {
            ticks.add(millisUntilFinished);
        }

        public void onFinish() {
            finishes++;
        }
    };

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void ticksAtIntervalAndFinishesOnceAtEnd() {
        timer.start();
        idle(999);
        // start posts at once, so ticks land at 0, 300, 600 and 900 ms with 1000, 700, 400 and 100
        // left. The last delay is min(100, 300), so onFinish runs at 1000 ms, and only once.
        assertEquals(Arrays.asList(1000L, 700L, 400L, 100L), ticks);
        assertEquals(0, finishes);
        idle(1);
        assertEquals(1, finishes);
        idle(5000);
        assertEquals(1, finishes);
        assertEquals(4, ticks.size());
    }

    @Test
    public void pausedItWaitsAndResumedFinishesAfterTimeLeft() {
        timer.start();
        idle(400);
        // Pausing at 400 ms keeps 600 ms left. resume counts from that, so onFinish comes 600 ms
        // after resume and not at 599.
        timer.pause();
        idle(5000);
        assertEquals(Arrays.asList(1000L, 700L), ticks);
        assertEquals(0, finishes);
        timer.resume();
        idle(599);
        assertEquals(0, finishes);
        idle(1);
        assertEquals(1, finishes);
    }
}
