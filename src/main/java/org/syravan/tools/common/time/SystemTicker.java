/*
 * Stopwatch on System.nanoTime that sums several start/stop spans: stop adds the closing span to
 * the total, and elapsed also counts the open span while running.
 */
package org.syravan.tools.common.time;

import java.util.concurrent.TimeUnit;

/**
 * base on system time({@link System#nanoTime()}).
 */
public class SystemTicker implements EnhancedTicker {

    private long startTimeNanos = 0;

    private long elapsedTimeNanos = 0;

    private boolean isRunning = false;

    private long nowNanos() {
        return System.nanoTime();
    }

    @Override
    public long now(TimeUnit unit) {
        return unit.convert(nowNanos(), TimeUnit.NANOSECONDS);
    }

    @Override
    public void start() {
        // Calling start while running discards the open span, since only the start point is reset.
        startTimeNanos = nowNanos();
        isRunning = true;
    }

    @Override
    public void stop() {
        if (!isRunning) {
            throw new IllegalStateException("Already stopped");
        }
        isRunning = false;
        elapsedTimeNanos += nowNanos() - startTimeNanos;
    }

    private long elapsedNanos() {
        // Example: a total of 5 ms plus a span started 2 ms ago and still running gives 7 ms.
        return (isRunning) ? (System.nanoTime() - startTimeNanos + elapsedTimeNanos) : elapsedTimeNanos;
    }

    @Override
    public long elapsed(TimeUnit unit) {
        return unit.convert(elapsedNanos(), TimeUnit.NANOSECONDS);
    }
}
