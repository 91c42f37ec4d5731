package org.syravan.tools.concurrent.circuit;

import org.syravan.tools.common.Assert;
import org.syravan.tools.concurrent.window.UnilateralWindow;

public class ClosedState implements State {
	private final CircuitBreaker breaker;

	private final UnilateralWindow closedToOpen;

	/**
	 * Constructs ClosedState with circuit breaker, capacity, and open threshold.
	 *
	 * @param breaker circuit breaker
	 * @param capacity capacity of the window
	 * @param closedToOpenThreshold threshold to transiting to open state
	 */
	public ClosedState(CircuitBreaker breaker, int capacity, int closedToOpenThreshold) {
		this.breaker = Assert.notNull(breaker, "circuit breaker");
		closedToOpen = new UnilateralWindow(capacity, closedToOpenThreshold);
	}

	@Override
	public int state() {
		return State.CLOSED;
	}

	@Override
	public boolean allowRequest() {
		// Closed always admits requests; only accepted results can open it.
		return true;
	}

	@Override
	public void accept(Result r) {
		// The window is fed failures as true, so the threshold counts failures within the last
		// capacity results.
		closedToOpen.set(!r.success());
		if (closedToOpen.isOver()) {
			breaker.open();
		}
	}
}
