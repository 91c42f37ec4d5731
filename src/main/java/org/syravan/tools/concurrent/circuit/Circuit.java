package org.syravan.tools.concurrent.circuit;

/**
 * An interface consumes a stream of {@link Result}.
 *
 */
public interface Circuit {
	/**
	 * Test if can accept a request.
	 *
	 * @return ture if current state allows
	 */
	boolean allowRequest();

	/**
	 * Accept a result. Usually when a return value is returned, take it as a success.
	 * Otherwise, take it as a failure. And usually an method called by a try catch,
	 * if an exception is thrown, take it as a failure.
	 *
	 * @param r result
	 */
	void accept(Result r);
}
