/*
 * Keeps the last capacity boolean outcomes in a ring buffer and keeps running counts of true
 * (positive) and false (negative) entries. Each set call runs under a private lock: it writes at
 * the cursor, adjusts the counts and advances the cursor, which wraps to zero after the last slot.
 * Until the ring first wraps, the counts cover only the filled slots. After that, each write
 * replaces the oldest entry. The two threshold checks read the volatile counts without taking the
 * lock.
 */
package org.syravan.tools.concurrent.window;

import java.util.BitSet;

import org.syravan.tools.common.Assert;

public class BilateralWindow implements CountWindow {
    private final Object lock = new Object();
    private final BitSet array;
    private final int capacity;
    private final int positiveThreshold;
    private final int negativeThreshold;

    private volatile int index = 0;
    private volatile boolean full = false;
    private volatile int positive = 0;
    private volatile int negative = 0;

    public BilateralWindow(int capacity, int positiveThreshold, int negativeThreshold) {
        Assert.isTrue(capacity > 0, "capacity must > 0");
        Assert.isTrue(positiveThreshold > 0, "positiveThreshold must > 0");
        Assert.isTrue(negativeThreshold > 0, "negativeThreshold must > 0");
        Assert.isTrue(positiveThreshold <= capacity, "positiveThreshold must <= capacity");
        Assert.isTrue(negativeThreshold <= capacity, "negativeThreshold must <= capacity");
        this.array = new BitSet(capacity);
        this.capacity = capacity;
        this.positiveThreshold = positiveThreshold;
        this.negativeThreshold = negativeThreshold;
    }

    @Override
    public void set(boolean value) {
        synchronized (lock) {
            // Once full, a count changes only when the overwritten bit differs. Example with
            // capacity 4: true, true, false, true gives positive 3 and negative 1, and a fifth
            // write of false replaces slot 0 (true), leaving 2 and 2.
            if (full) {
                boolean old = array.get(index);
                array.set(index, value);
                if (value) {
                    if (!old) {
                        positive++;
                        negative--;
                    }
                } else {
                    if (old) {
                        positive--;
                        negative++;
                    }
                }
            } else {
                array.set(index, value);
                if (value) {
                    positive++;
                } else {
                    negative++;
                }
            }
            index++;
            if (index >= capacity) {
                full = true;
                index = 0;
            }
        }
    }

    /**
     * The comparison is strict, so the result turns true only when the count is above the
     * threshold, not equal to it.
     */
    public boolean isPositiveOver() {
        return positive > positiveThreshold;
    }

    public boolean isNegativeOver() {
        return negative > negativeThreshold;
    }
}
