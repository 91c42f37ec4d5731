package org.syravan.tools.concurrent.circuit;

/**
 * A factory creates state for circuit breaker.
 *
 */
@FunctionalInterface
public interface StateFactory {
	/**
	 * Create a state.
	 *
	 * @param state one of {@link State#OPEN}, {@link State#HALF_OPEN}, and {@link State#CLOSED}
	 * @param breaker circuit breaker
	 * @return a state
	 */
	State create(CircuitBreaker breaker, int state);
}
