/*
 * Keeps the last capacity boolean outcomes in a ring buffer along with a running count of the true
 * entries among them. Writes happen under a private lock. Before the ring first wraps, a true
 * value simply raises the count. After that, the overwritten bit is compared, so the count moves
 * only when the value flips. isOver reads the volatile count without the lock.
 */
package org.syravan.tools.concurrent.window;

import java.util.BitSet;

import org.syravan.tools.common.Assert;

public class UnilateralWindow implements CountWindow {
    private final Object lock = new Object();
    private final BitSet array;
    private final int capacity;
    private final int threshold;

    private volatile int index = 0;
    private volatile boolean full = false;
    private volatile int count = 0;

    public UnilateralWindow(int capacity, int threshold) {
        Assert.isTrue(capacity > 0, "capacity must > 0");
        Assert.isTrue(threshold > 0, "threshold must > 0");
        Assert.isTrue(threshold <= capacity, "threshold must <= capacity");
        this.array = new BitSet(capacity);
        this.capacity = capacity;
        this.threshold = threshold;
    }

    @Override
    public void set(boolean value) {
        synchronized (lock) {
            // Example with capacity 3: true, true, true gives 3, and a fourth write of false
            // replaces slot 0 and drops the count to 2.
            if (full) {
                boolean old = array.get(index);
                array.set(index, value);
                if (value) {
                    if (!old) {
                        count++;
                    }
                } else {
                    if (old) {
                        count--;
                    }
                }
            } else {
                array.set(index, value);
                if (value) {
                    count++;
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
     * The comparison is strict, so a count equal to the threshold reports false.
     */
    public boolean isOver() {
        return count > threshold;
    }
}
