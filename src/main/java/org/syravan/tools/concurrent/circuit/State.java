package org.syravan.tools.concurrent.circuit;

/**
 * State of {@link CircuitBreaker state machine}.
 *
 */
public interface State extends Circuit {
	/**
	 * Open state.
	 */
	int OPEN = 0;

	/**
	 * Half-open state.
	 */
	int HALF_OPEN = 1;

	/**
	 * Closed state.
	 */
	int CLOSED = 2;

	/**
	 * Get state code.
	 *
	 * @return state code
	 */
	int state();


	/**
	 * Test if the state code is equals the special state code.
	 *
	 * @param state special state code
	 * @return true, if the state code is equals the special state code. Otherwise, return false.
	 */
	default boolean is(int state) {
		// Compares codes only, so states from different factories with the same code are equal
		// here.
		return state() == state;
	}
}
