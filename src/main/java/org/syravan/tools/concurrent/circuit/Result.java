package org.syravan.tools.concurrent.circuit;

/**
 * Means if a call is success or not.
 *
 */
public interface Result {
	/**
	 * Shared constant results for callers that need no extra detail.
	 */
	Result OK = () -> true;

	Result FAIL = () -> false;

	/**
	 * Return true, if a call is success.
	 * Otherwise, return false.
	 *
	 * @return true, if a call is success.
	 */
	boolean success();

	/**
	 * Return ture if a call is failure.
	 *
	 * @return true is a call is failure.
	 */
	default boolean failure() {
		return !success();
	}
}
