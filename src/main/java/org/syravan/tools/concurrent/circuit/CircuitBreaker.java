/*
 * Runs a three-state circuit breaker: the current State object sits in an atomic reference and
 * answers allowRequest and accept, while a counter tracks requests allowed but not yet reported.
 * States move the breaker by calling open, halfOpen or close, each of which goes through
 * transitTo; that method builds a fresh State from the factory, installs it, then runs the
 * matching hook. The breaker starts CLOSED, and the concrete subclass runs the Consumer actions
 * gathered by the Builder as its hooks. Each allowed request is expected to be followed by exactly
 * one accept so the counter stays balanced.
 */
package org.syravan.tools.concurrent.circuit;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.LongAdder;
import java.util.function.Consumer;

import org.syravan.tools.common.Assert;
import org.syravan.tools.common.logger.Logger;
import org.syravan.tools.common.logger.LoggerFactory;

/**
 * CircuitBreaker is a implement of state machine. It transits to another state according to
 * the feedback result.
 *
 */
public abstract class CircuitBreaker implements Circuit {
	private static final Logger logger = LoggerFactory.getLogger(CircuitBreaker.class);

	/**
	 * In-flight count, raised in allowRequest and lowered in accept; HalfOpenState reads it to
	 * limit parallel trial calls.
	 */
	private final LongAdder requests = new LongAdder();

	private final AtomicReference<State> stateRef;

	private final StateFactory factory;

	public static Builder builder() {
		return new Builder();
	}

	public CircuitBreaker(StateFactory factory) {
		Assert.notNull(factory, "state factory");
		this.factory = factory;
		// The factory is called with this breaker during construction, so it must already be
		// configured; the first state is always CLOSED.
		this.stateRef = new AtomicReference<>(factory.create(this, State.CLOSED));
	}

	/**
	 * Get the current state.
	 *
	 * @return current state of the circuit breaker.
	 */
	State getState() {
		State state = stateRef.get();
		if (state == null) {
			throw new IllegalStateException("state is null");
		}

		return state;
	}

	/**
	 * Get the current requests.
	 *
	 * @return current requests of the circuit.
	 */
	public long currentRequests() {
		return requests.sum();
	}

	/**
	 * Test if can accept a request.
	 *
	 * @return ture if current state allows
	 */
	@Override
	public boolean allowRequest() {
		if (getState().allowRequest()) {
			// Counted only when the state lets the request through, including the call in which an
			// expired OpenState moves the breaker to half-open.
			requests.increment();
			return true;
		}

		return false;
	}

	/**
	 * Accept a result. Usually when a return value is returned, take it as a success.
	 * Otherwise, take it as a failure. And usually an method called by a try catch,
	 * if an exception is thrown, take it as a failure.
	 *
	 * @param r result
	 */
	@Override
	public void accept(Result r) {
		// Decremented before the state sees the result, and even if the state throws, since the
		// throwable is logged and not rethrown.
		requests.decrement();
		try {
			getState().accept(r);
		} catch (Throwable t) {
			logger.error("Failed to accept the result", t);
		}
	}

	/**
	 * Transit to open state.
	 */
	public void open() {
		transitTo(State.OPEN);
	}

	public boolean isOpen() {
		return getState().is(State.OPEN);
	}

	/**
	 * Transit to half-open state.
	 */
	public void halfOpen() {
		transitTo(State.HALF_OPEN);
	}

	public boolean isHalfOpen() {
		return getState().is(State.HALF_OPEN);
	}

	/**
	 * Transit to closed state.
	 */
	public void close() {
		transitTo(State.CLOSED);
	}

	public boolean isClosed() {
		return getState().is(State.CLOSED);
	}

	void transitTo(int state) {
		synchronized (this) {
			// Every transition makes a new State object, so window counts and the open-state start
			// time begin afresh; re-entering the same state resets them too.
			State newState = factory.create(this, state);
			// Set before the hook runs, so a hook sees the new state; for example, isOpen() is
			// already true inside an open action.
			stateRef.set(newState);

			// Hooks run while this breaker's monitor is held, so a slow synchronous action delays
			// other transitions.
			switch (state) {
			case State.OPEN:
				onOpen();
				break;
			case State.HALF_OPEN:
				onHalfOpen();
				break;
			case State.CLOSED:
				onClosed();
				break;
			default:
				throw new IllegalStateException("unknown state(" + state + ")");
			}
		}
	}

	/**
	 * The base hooks throw; CircuitBreakerImpl overrides all three, and its versions log any
	 * action failure instead of propagating it.
	 */
	void onOpen() {
		throw new UnsupportedOperationException();
	}

	void onHalfOpen() {
		throw new UnsupportedOperationException();
	}

	void onClosed() {
		throw new UnsupportedOperationException();
	}

	static class CircuitBreakerImpl extends CircuitBreaker {
		final Consumer<CircuitBreaker> openAction;

		final Consumer<CircuitBreaker> halfOpenAction;

		final Consumer<CircuitBreaker> closedAction;

		CircuitBreakerImpl(StateFactory factory, Consumer<CircuitBreaker> openAction,
				Consumer<CircuitBreaker> halfOpenAction, Consumer<CircuitBreaker> closedAction) {
			super(factory);
			this.openAction = openAction;
			this.halfOpenAction = halfOpenAction;
			this.closedAction = closedAction;
		}

		@Override
		void onOpen() {
			try {
				openAction.accept(this);
			} catch (Throwable t) {
				logger.error("Failed to execute action on open", t);
			}
		}

		@Override
		void onHalfOpen() {
			try {
				halfOpenAction.accept(this);
			} catch (Throwable t) {
				logger.error("Failed to execute action on half-open", t);
			}
		}

		@Override
		void onClosed() {
			try {
				closedAction.accept(this);
			} catch (Throwable t) {
				logger.error("Failed to execute action on closed", t);
			}
		}
	}

	public static final class Builder {
		private StateFactory factory;

		/**
		 * Starts as a no-op so thenOpen can chain with andThen; repeated calls run their actions
		 * in registration order.
		 */
		private Consumer<CircuitBreaker> openAction = (cb) -> {};

		private Consumer<CircuitBreaker> halfOpenAction = (cb) -> {};

		private Consumer<CircuitBreaker> closedAction = (cb) -> {};

		private Builder() {
		}

		public Builder withFactory(StateFactory factory) {
			this.factory = factory;
			return this;
		}

		public Builder thenOpen(Consumer<CircuitBreaker> openAction) {
			this.openAction = this.openAction.andThen(openAction);
			return this;
		}

		public Builder thenOpen(Consumer<CircuitBreaker> openAction, Executor executor) {
			// Only submits the action: a failure from execute itself, such as a rejection, is
			// logged as a warning, while failures inside the action happen on the executor's
			// thread.
			return thenOpen((cb) -> {
				try {
					executor.execute(() -> openAction.accept(cb));
				} catch (Exception e) {
					logger.warn("Failed to execute the action({})", openAction, e);
				}
			});
		}

		public Builder thenHalfOpen(Consumer<CircuitBreaker> halfOpenAction) {
			this.halfOpenAction = this.halfOpenAction.andThen(halfOpenAction);
			return this;
		}

		public Builder thenHalfOpen(Consumer<CircuitBreaker> halfOpenAction, Executor executor) {
			return thenHalfOpen((cb) -> {
				try {
					executor.execute(() -> halfOpenAction.accept(cb));
				} catch (Exception e) {
					logger.warn("Failed to execute the action({})", halfOpenAction, e);
				}
			});
		}

		public Builder thenClosed(Consumer<CircuitBreaker> closedAction) {
			this.closedAction = this.closedAction.andThen(closedAction);
			return this;
		}

		public Builder thenClosed(Consumer<CircuitBreaker> closedAction, Executor executor) {
			return thenClosed((cb) -> {
				try {
					executor.execute(() -> closedAction.accept(cb));
				} catch (Exception e) {
					logger.warn("Failed to execute the action({})", closedAction, e);
				}
			});
		}

		public CircuitBreaker build() {
			// The factory is not checked here; a null one fails the constructor's Assert.notNull.
			return new CircuitBreakerImpl(factory, openAction, halfOpenAction, closedAction);
		}
	}
}
