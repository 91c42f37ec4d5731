/*
 * Creates the state object for a requested state code from settings given by the fluent with
 * methods, which must be called before the factory is handed to a breaker.
 */
package org.syravan.tools.concurrent.circuit;

import org.syravan.tools.common.time.Interval;

public class DefaultStateFactory implements StateFactory {
	private int capacity;
	private int closedToOpenThreshold;
	private int halfToOpenThreshold;
	private int halfToClosedThreshold;
	/**
	 * Unset fields stay 0 or null: OPEN then fails OpenState's null timeout check, and HALF_OPEN
	 * with capacity 0 fails HalfOpenState's parallelism check.
	 */
	private Interval timeout;

	@Override
	public State create(CircuitBreaker breaker, int state) {
		switch (state) {
		case State.OPEN:
			return new OpenState(breaker, timeout);
		case State.HALF_OPEN:
			// Capacity doubles as HalfOpenState's limit on parallel requests.
			return new HalfOpenState(breaker, capacity, halfToOpenThreshold, halfToClosedThreshold);
		case State.CLOSED:
			return new ClosedState(breaker, capacity, closedToOpenThreshold);
		default:
			throw new IllegalStateException("unknown state(" + state + ")");
		}
	}

	public DefaultStateFactory withCapacity(int capacity) {
		this.capacity = capacity;
		return this;
	}

	public DefaultStateFactory withClosedToOpenThreshold(int closedToOpenThreshold) {
		this.closedToOpenThreshold = closedToOpenThreshold;
		return this;
	}

	public DefaultStateFactory withHalfToOpenThreshold(int halfToOpenThreshold) {
		this.halfToOpenThreshold = halfToOpenThreshold;
		return this;
	}

	public DefaultStateFactory withHalfToClosedThreshold(int halfToClosedThreshold) {
		this.halfToClosedThreshold = halfToClosedThreshold;
		return this;
	}

	public DefaultStateFactory withTimeout(Interval timeout) {
		this.timeout = timeout;
		return this;
	}
}
