package org.syravan.tools.common.bytes;

/**
 * Convert to byte array from original type.
 *
 * @param <T> the original type
 */
public interface ToByteArray<T> {

    /**
     * from T type to byte array.
     * @param val the source object
     * @return the byte array
     */
    byte[] toByteArray(T val);

}
