package org.syravan.tools.common.time;

import java.util.concurrent.TimeUnit;

/**
 * a source of the current time.
 */
public interface Ticker {

    /**
     * get current time
     * @param unit {@link TimeUnit}
     * @return the real time
     */
    long now(TimeUnit unit);
}
