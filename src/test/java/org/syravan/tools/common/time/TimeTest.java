/*
 * Checks interval conversions between time units, that a ticker adds up only its started spans and
 * refuses a second stop, and that the sleeper keeps sleeping through an interrupt and restores the
 * flag afterwards.
 */
package org.syravan.tools.common.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class TimeTest {

    @Test
    void intervalConvertsBetweenUnits() {
        Interval interval = new Interval(1500, TimeUnit.MILLISECONDS);
        // Converting to coarser units truncates: 1500 ms is 1 second.
        assertEquals(1, interval.get(TimeUnit.SECONDS));
        assertEquals(1_500_000, interval.getMicros());
        assertEquals(1_500_000_000L, interval.getNanos());
        assertEquals(60_000, new Interval(1, TimeUnit.MINUTES).getMillis());
    }

    @Test
    void systemTickerSumsItsSpansAndRefusesASecondStop() throws InterruptedException {
        SystemTicker ticker = new SystemTicker();
        ticker.start();
        Thread.sleep(30);
        ticker.stop();
        Thread.sleep(500);
        ticker.start();
        Thread.sleep(30);
        ticker.stop();
        long elapsed = ticker.elapsed(TimeUnit.MILLISECONDS);
        // The upper bound of 500 ms shows that the pause between stop and start was not counted.
        assertTrue(elapsed >= 60 && elapsed < 500, "two spans of 30 ms, not the pause: " + elapsed);
        assertThrows(IllegalStateException.class, ticker::stop);
    }

    @Test
    void sleeperSleepsThroughAnInterruptAndRestoresIt() {
        long start = System.nanoTime();
        // The interrupt is set before sleeping, so the sleep would end early if it were not
        // ignored.
        Thread.currentThread().interrupt();
        Sleeper.sleepUninterruptiby(50, TimeUnit.MILLISECONDS);
        // Thread.interrupted also clears the flag, so it does not carry into other tests.
        assertTrue(Thread.interrupted(), "the interrupt flag is restored");
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(50));
    }
}
