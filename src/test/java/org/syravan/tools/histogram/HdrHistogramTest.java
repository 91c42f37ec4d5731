/*
 * Tests HdrHistogram, whose constructor takes a lowest value, a highest value and a count of
 * significant digits. The tests cover summary statistics over the values 1 to 10,000, copy
 * independence, merging, reset, the recording bounds, very wide ranges under a time limit, and
 * refused constructor arguments.
 */
package org.syravan.tools.histogram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class HdrHistogramTest {

    private static HdrHistogram oneToTenThousand() {
        HdrHistogram histogram = new HdrHistogram(1, 1_000_000, 3);
        for (long v = 1; v <= 10_000; v++) {
            histogram.record(v);
        }
        return histogram;
    }

    private static void assertNear(double expected, double actual) {
        // The tolerance is expected/1000, a relative error matching three significant digits.
        assertEquals(expected, actual, expected / 1000, "within three significant figures");
    }

    @Test
    void statisticsOfKnownValues() {
        HdrHistogram histogram = oneToTenThousand();
        assertEquals(10_000, histogram.totalCount());
        assertEquals(1, histogram.min());
        assertNear(10_000, histogram.max());
        assertNear(5_000, histogram.quantile(0.5));
        assertNear(9_900, histogram.quantile(0.99));
        // The mean of 1..10,000 is (1 + 10,000) / 2 = 5,000.5.
        assertNear(5_000.5, histogram.mean());
        // The population deviation is sqrt((n² − 1) / 12) with n = 10,000, which gives about
        // 2,886.75.
        assertNear(2_886.75, histogram.stdDev());
    }

    @Test
    void copyMergeAndReset() {
        HdrHistogram histogram = oneToTenThousand();
        HdrHistogram copy = new HdrHistogram(histogram);
        // This records value 7 with a count of 10,000 in one call.
        copy.record(7, 10_000);
        assertEquals(10_000, histogram.totalCount(), "the copy records on its own");
        histogram.merge(copy);
        assertEquals(30_000, histogram.totalCount());
        // The 7,500th of 30,000 values: 1..6 appear twice each (12), then 7 appears 10,002 times,
        // so it covers rank 7,500.
        assertEquals(7, histogram.quantile(0.25));
        histogram.reset();
        assertEquals(0, histogram.totalCount());
        assertEquals(0, histogram.mean());
    }

    @Test
    void highestTrackableValueIsRecordedAndLargerIsRefused() {
        HdrHistogram histogram = new HdrHistogram(1, 2048, 3);
        histogram.record(2048);
        assertNear(2048, histogram.max());
        // 1L << 20 is 1,048,576, above the highest of 2048.
        assertThrows(IllegalArgumentException.class, () -> histogram.record(1L << 20));
        assertThrows(IllegalArgumentException.class, () -> histogram.record(-1));
    }

    @Test
    void largeMinimumAndMaximumAreLaidOut() {
        // The preemptive timeout turns a layout that runs too long into a failure instead of a
        // hang.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            HdrHistogram large = new HdrHistogram(2_000_000, 1L << 40, 3);
            large.record(3L << 20);
            large.record(1L << 40);
            assertEquals(3L << 20, large.min());
            assertNear(1L << 40, large.max());
            HdrHistogram whole = new HdrHistogram(1, Long.MAX_VALUE, 3);
            whole.record(Long.MAX_VALUE);
            assertEquals(1, whole.totalCount());
        });
    }

    @Test
    void badArgumentsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> new HdrHistogram(1, 100, 0));
        assertThrows(IllegalArgumentException.class, () -> new HdrHistogram(1, 100, 6));
        assertThrows(IllegalArgumentException.class, () -> new HdrHistogram(0, 100, 3));
        // A lowest of 10 with a highest of 19 (below twice the lowest) is refused.
        assertThrows(IllegalArgumentException.class, () -> new HdrHistogram(10, 19, 3));
    }
}
