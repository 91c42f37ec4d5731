/*
 * Drives a circuit breaker through its states and records each state action in a list. The breaker
 * opens on failures, admits a request after the timeout to go half-open, and closes on successes.
 * Half-open caps requests in flight and reopens on failures. Actions can run through an executor,
 * and an action or executor that fails does not stop the state change.
 */
package org.syravan.tools.concurrent.circuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.syravan.tools.common.time.Interval;

class CircuitBreakerTest {

	private final List<String> events = new ArrayList<>();

	/**
	 * Capacity 2 and thresholds of 1; the timeout decides when an open breaker admits a request.
	 */
	private CircuitBreaker.Builder builder(long timeoutMillis) {
		return CircuitBreaker.builder()
				.withFactory(new DefaultStateFactory().withCapacity(2).withClosedToOpenThreshold(1)
						.withHalfToOpenThreshold(1).withHalfToClosedThreshold(1)
						.withTimeout(new Interval(timeoutMillis, TimeUnit.MILLISECONDS)));
	}

	private CircuitBreaker recording(long timeoutMillis) {
		return builder(timeoutMillis).thenOpen(cb -> events.add("open"))
				.thenHalfOpen(cb -> events.add("half-open"))
				.thenClosed(cb -> events.add("closed"))
				.build();
	}

	@Test
	void goesFromClosedToOpenHalfOpenAndClosed() throws InterruptedException {
		CircuitBreaker breaker = recording(200);
		assertTrue(breaker.allowRequest());
		// After one failure the breaker stays closed; with a threshold of 1 it opens only on the
		// second.
		breaker.accept(Result.FAIL);
		assertTrue(breaker.isClosed(), "one failure is not over the threshold");
		assertTrue(breaker.allowRequest());
		breaker.accept(Result.FAIL);
		assertTrue(breaker.isOpen());
		assertFalse(breaker.allowRequest());

		// Polls against a deadline instead of sleeping a fixed time, so a slow machine does not
		// fail the test.
		long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (!breaker.allowRequest()) {
			assertTrue(System.nanoTime() < deadline, "open never admitted a request");
			Thread.sleep(20);
		}
		// The allowRequest call that succeeded after the timeout is what moved the breaker to
		// half-open.
		assertTrue(breaker.isHalfOpen());
		breaker.accept(Result.OK);
		assertTrue(breaker.allowRequest());
		breaker.accept(Result.OK);
		assertTrue(breaker.isClosed());
		// Each accept releases the request that allowRequest admitted, so none are left in flight.
		assertEquals(0, breaker.currentRequests());
		assertEquals(java.util.Arrays.asList("open", "half-open", "closed"), events);
	}

	@Test
	void halfOpenReopensOnFailuresAndCapsRequestsInFlight() {
		// A 60 s timeout keeps the breaker open for the rest of the test.
		CircuitBreaker breaker = recording(60_000);
		breaker.halfOpen();
		assertTrue(breaker.allowRequest());
		assertTrue(breaker.allowRequest());
		// Two admitted requests without a result fill the capacity of 2.
		assertFalse(breaker.allowRequest(), "capacity 2 admits two requests in flight");
		breaker.accept(Result.FAIL);
		// The failure's accept freed a slot, so one more request is admitted.
		assertTrue(breaker.allowRequest());
		breaker.accept(Result.FAIL);
		assertTrue(breaker.isOpen());
		// Reopening starts a new timeout, so the breaker refuses at once.
		assertFalse(breaker.allowRequest(), "a new open state waits its whole timeout again");
	}

	@Test
	void actionsRunThroughAnExecutorAndFailuresDoNotStopTransitions() {
		List<Runnable> tasks = new ArrayList<>();
		CircuitBreaker breaker = builder(60_000)
				.thenOpen(cb -> events.add("open"), tasks::add)
				.thenHalfOpen(cb -> events.add("half-open"), task -> {
					// This executor rejects the task, so "half-open" is never recorded, but the
					// breaker still becomes half-open.
					throw new RejectedExecutionException();
				})
				.thenClosed(cb -> {
					throw new IllegalStateException();
				})
				.thenClosed(cb -> events.add("not reached"))
				.build();
		breaker.open();
		// The open action is only queued until the tasks are run below.
		assertTrue(events.isEmpty(), "the executor has not run the action yet");
		tasks.forEach(Runnable::run);
		assertEquals(java.util.Collections.singletonList("open"), events);
		breaker.halfOpen();
		assertTrue(breaker.isHalfOpen());
		breaker.close();
		assertTrue(breaker.isClosed());
		assertEquals(1, events.size());
	}
}
