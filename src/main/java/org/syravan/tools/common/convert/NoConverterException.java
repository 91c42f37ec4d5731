/*
 * Thrown when no converter is registered for the exact source and target pair.
 */
package org.syravan.tools.common.convert;

/**
 * 不存在的转换器
 *
 */
public class NoConverterException extends RuntimeException {

    private static final long serialVersionUID = 5278329773855894207L;
}
