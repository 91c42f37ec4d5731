package org.syravan.tools.common.bytes;

/**
 * Convert to origin type from byte array.
 *
 * @param <T> the original type
 */
public interface FromByteArray<T> {

    /**
     * From specify byte array range to T type.
     *
     * @param src the source byte array
     * @param srcOffset the offset of source byte array
     * @param length the length to convert
     * @return the T type
     */
    T fromByteArray(byte[] src, int srcOffset, int length);

}
