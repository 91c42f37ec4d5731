/*
 * Rejects all requests until the timeout, measured from when this state was created, has passed;
 * the first request after that moves the breaker to half-open and is allowed.
 */
package org.syravan.tools.concurrent.circuit;

import org.syravan.tools.common.Assert;
import org.syravan.tools.common.time.Interval;

public class OpenState implements State {
	private CircuitBreaker breaker;

	private final long delayNanos;

	private final long startNanos;

	public OpenState(CircuitBreaker breaker, Interval timeout) {
		Assert.notNull(timeout, "open state timeout");
		this.breaker = Assert.notNull(breaker, "circuit machine");
		this.delayNanos = timeout.getNanos();
		this.startNanos = System.nanoTime();
	}

	@Override
	public int state() {
		return State.OPEN;
	}

	@Override
	public boolean allowRequest() {
		if (System.nanoTime() - startNanos > delayNanos) {
			breaker.halfOpen();
			return true;
		}

		return false;
	}

	/**
	 * Results that arrive while the breaker is open are ignored.
	 */
	@Override
	public void accept(Result r) {}
}
