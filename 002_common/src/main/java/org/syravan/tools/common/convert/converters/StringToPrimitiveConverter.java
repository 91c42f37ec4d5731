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

/**
 * Parses strings into primitive numeric types, with results returned boxed as Object.
 */
public class StringToPrimitiveConverter implements Converter {

    private final List<Class<?>> supportedTypes = Arrays.asList(
            int.class,
            long.class,
            byte.class,
            short.class,
            float.class,
            double.class
    );

    @Override
    public Object convert(Object source, TypeLiteral<?> sourceType, TypeLiteral<?> targetType) {
        if (source == null) {
            return null;
        }
        String value = (String) source;
        Type type = targetType.getType();
        // Compares against the exact primitive class; boxed wrapper types are not handled here.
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
        } else {
            // Reached only for a type outside the registered pairs, such as boolean or char.
            throw new AssertionError("not primitive type");
        }
    }

    @Override
    public Set<TypePair> getTypePairs() {
        // Builds one pair per primitive target, each with String as the source.
        return supportedTypes.stream()
                .map(cls -> new TypePair(String.class, cls))
                .collect(Collectors.toSet());
    }
}
