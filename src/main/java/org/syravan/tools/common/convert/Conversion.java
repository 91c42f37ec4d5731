/*
 * Declares conversion of a value to a target given either as a raw Class or as a full TypeLiteral,
 * including generic arguments.
 */
package org.syravan.tools.common.convert;

import org.syravan.tools.common.reflect.TypeLiteral;

public interface Conversion {

    <T> T convertIfNecessary(Object value, Class<T> targetType);

    Object convertIfNecessary(Object value, TypeLiteral<?> targetType);

}
