/*
 * Lets a limited number of trial requests through and feeds each outcome into a two-sided window.
 * The breaker closes when the window reports its positive side over and reopens when it reports
 * its negative side over.
 */
package org.syravan.tools.concurrent.circuit;

import org.syravan.tools.common.Assert;
import org.syravan.tools.concurrent.window.BilateralWindow;

public class HalfOpenState implements State {
	private final CircuitBreaker breaker;

	private final int maxParallelism;

	private final BilateralWindow halfToOpenOrClosed;

	public HalfOpenState(CircuitBreaker breaker, int capacity, int halfToOpenThreshold, int halfToClosedThreshold) {
		// Parallelism defaults to capacity; with capacity 10, a request is admitted only while
		// fewer than 10 are in flight, so the eleventh concurrent one is refused.
		this(breaker, capacity, halfToOpenThreshold, halfToClosedThreshold, capacity);
	}

	public HalfOpenState(CircuitBreaker breaker, int capacity, int halfToOpenThreshold, int halfToClosedThreshold,
						 int maxParallelism) {
		Assert.isTrue(maxParallelism > 0, "parallelism must > 0");
		this.breaker = Assert.notNull(breaker, "circuit machine");
		this.maxParallelism = maxParallelism;
		// Argument order matters: the closed threshold is the positive side, which set(true) for a
		// success feeds.
		this.halfToOpenOrClosed = new BilateralWindow(capacity, halfToClosedThreshold, halfToOpenThreshold);
	}

	@Override
	public int state() {
		return State.HALF_OPEN;
	}

	@Override
	public boolean allowRequest() {
		return breaker.currentRequests() < maxParallelism;
	}

	@Override
	public void accept(Result r) {
		halfToOpenOrClosed.set(r.success());

		if (halfToOpenOrClosed.isPositiveOver()) {
			breaker.close();
		} else if (halfToOpenOrClosed.isNegativeOver()) {
			breaker.open();
		}
	}
}
