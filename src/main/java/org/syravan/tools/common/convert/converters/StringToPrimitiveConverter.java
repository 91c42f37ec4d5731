/*
 * Converts a String to one of seven primitive types, advertising a String-to-primitive TypePair
 * for each entry of supportedTypes and dispatching on the identity of the target type in convert.
 */
package org.syravan.tools.common.convert.converters;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.syravan.tools.common.convert.Converter;
import org.syravan.tools.common.convert.TypePair;
import org.syravan.tools.common.reflect.TypeLiteral;
import org.syravan.tools.common.util.NumberUtil;

public class StringToPrimitiveConverter implements Converter {
	private final List<Class<?>> supportedTypes = Arrays.asList(int.class, long.class, byte.class, short.class,
            float.class, double.class, boolean.class);

	@Override
	public Object convert(Object source, TypeLiteral<?> sourceType, TypeLiteral<?> targetType) {
		if (source == null) {
			return null;
		}

		// The source must be a String; any other object fails here with ClassCastException.
		String value = (String) source;
		Type type = targetType.getType();
		if (int.class == type) {
			return NumberUtil.parseNumber(value, int.class);
		} else if (byte.class == type) {
			return NumberUtil.parseNumber(value, byte.class);
		} else if (short.class == type) {
			return NumberUtil.parseNumber(value, short.class);
		} else if (long.class == type) {
			return NumberUtil.parseNumber(value, long.class);
		} else if (float.class == type) {
			return NumberUtil.parseNumber(value, float.class);
		} else if (double.class == type) {
			return NumberUtil.parseNumber(value, double.class);
		} else if (boolean.class == type) {
			// parseBoolean gives true only for "true" in any case, so "yes" or "1" become false
			// rather than failing.
			return Boolean.parseBoolean(value);
		}

		// Reached only for a target outside supportedTypes, char for example.
		throw new AssertionError("not primitive type");
	}

	@Override
	public Set<TypePair> getTypePairs() {
		return supportedTypes.stream().map( e -> new TypePair(String.class, e)).collect(Collectors.toSet());
	}
}
