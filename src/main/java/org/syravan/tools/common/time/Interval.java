package org.syravan.tools.common.time;

import java.util.concurrent.TimeUnit;

/**
 * a time interval.
 */
public final class Interval {

    private final long interval;

    private final TimeUnit unit;

    /**
     * A null unit is accepted here and fails only later, in get.
     */
    public Interval(long interval, TimeUnit unit) {
        this.interval = interval;
        this.unit = unit;
    }

    /**
     * get this interval by {@code unit}
     * @param unit the {@link TimeUnit}
     * @return return the time by {@code unit} unit;
     */
    public long get(TimeUnit unit) {
        // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or
        // Long.MAX_VALUE, so converting 1500 ms to seconds gives 1, and a huge interval in days
        // clamps to MAX_VALUE nanos.
        return unit.convert(interval, this.unit);
    }

    /**
     * get the nanos of this interval.
     *
     * @return the nanos from {@link TimeUnit#NANOSECONDS}
     */
    public long getNanos() {
        return get(TimeUnit.NANOSECONDS);
    }

    /**
     * get the millis of this interval.
     *
     * @return the millis from {@link TimeUnit#MILLISECONDS}
     */
    public long getMillis() {
        return get(TimeUnit.MILLISECONDS);
    }

    /**
     * get the micros of this interval.
     *
     * @return the micros from {@link TimeUnit#MICROSECONDS}
     */
    public long getMicros() {
        return get(TimeUnit.MICROSECONDS);
    }
}
