package org.syravan.tools.common.time;

import java.util.concurrent.TimeUnit;

/**
 * count time to <tt>start</tt> to <tt>stop</tt>
 * the clock not counted, can summation.
 */
public interface EnhancedTicker extends Ticker {

    /**
     * start counting.
     */
    void start();

    /**
     * stop countting.
     */
    void stop();

    /**
     * get elapsed time
     * @param unit time unit
     * @return the elapsed time from <tt>start</tt> to <tt>stop</tt>
     */
    long elapsed(TimeUnit unit);
}
