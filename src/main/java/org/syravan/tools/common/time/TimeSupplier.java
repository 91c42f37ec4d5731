package org.syravan.tools.common.time;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * supply time in micro secondes or mill seconds.
 */
public interface TimeSupplier extends Supplier<Long> {

    /**
     * get the current system to {@link TimeUnit#MICROSECONDS}.
     */
    TimeSupplier MICROS = () -> TimeUnit.NANOSECONDS.toMicros(System.nanoTime());

    /**
     * get the current system to {@link TimeUnit#MILLISECONDS}.
     */
    TimeSupplier MILLIS = () -> TimeUnit.NANOSECONDS.toMillis(System.nanoTime());

    /**
     * get the current system to {@link TimeUnit#SECONDS}.
     */
    TimeSupplier SECOND = () -> TimeUnit.NANOSECONDS.toSeconds(System.nanoTime());
}
