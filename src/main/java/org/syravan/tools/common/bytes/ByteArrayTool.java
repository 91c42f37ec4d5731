package org.syravan.tools.common.bytes;

/**
 * byte array tool.
 *
 * @param <T> the original type
 */
public interface ByteArrayTool<T> extends FromByteArray<T>, ToByteArray<T> {

}
