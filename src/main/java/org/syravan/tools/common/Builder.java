package org.syravan.tools.common;

/**
 * builder pattern interface.
 *
 * @param <T> the builder target
 */
public interface Builder<T> {

    /**
     * Build the target.
     *
     * @return the target
     */
    T build();

}
