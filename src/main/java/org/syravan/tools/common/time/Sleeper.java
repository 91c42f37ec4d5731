/*
 * Sleeps the calling thread for the full given time despite interrupts, resuming after each one
 * and setting the interrupt flag again on return.
 */
package org.syravan.tools.common.time;

import java.util.concurrent.TimeUnit;

/**
 * a sleeper to sleep that can not be interrupted.
 */
public final class Sleeper {

    public static void sleepUninterruptiby(long sleepTime, TimeUnit unit) {
        boolean interrupted = false;
        try {
            long remainingNanos = unit.toNanos(sleepTime);
            long end = System.nanoTime() + remainingNanos;
            while (remainingNanos > 0) {
                try {
                    TimeUnit.NANOSECONDS.sleep(remainingNanos);
                    remainingNanos = 0;
                } catch (InterruptedException e) {
                    interrupted = true;
                    // Recomputed from the fixed deadline so time already slept is not repeated;
                    // zero or negative ends the loop.
                    remainingNanos = end - System.nanoTime();
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
