/*
 * Keeps a registry of converters keyed by exact source and target type pairs and answers
 * conversion requests from it. Converters come in through addConverter, either directly or as
 * wrapped functions, and each pair a converter advertises is mapped to it. A request returns null
 * for a null value, and returns the value itself when it already passes the target check.
 * Otherwise the value's runtime class and the target become a TypePair, which must match a
 * registered key exactly.
 */
package org.syravan.tools.common.convert;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.syravan.tools.common.Assert;
import org.syravan.tools.common.reflect.MoreTypes;
import org.syravan.tools.common.reflect.TypeLiteral;

public class ConversionImpl implements Conversion{

    /**
     * A later registration for the same pair replaces the earlier converter.
     */
    private final Map<TypePair, Converter> converters = new HashMap<>(64);

    /**
     * Each type literal is kept with its own class, so it goes away once the class is unloaded.
     */
    private final ClassValue<TypeLiteral<?>> typeCache = new ClassValue<TypeLiteral<?>>() {
        @Override
        protected TypeLiteral<?> computeValue(Class<?> type) {
            return TypeLiteral.get(type);
        }
    };

    public void addConverter(Function<?, ?> func) {
        addConverter(ConverterWrapper.wrap(func));
    }

    public void addConverter(Converter converter) {
        Assert.notNull(converter, "converter");
        converter.getTypePairs()
                .forEach(pair -> converters.put(new TypePair(pair.getSourceType(), pair.getTargetType()), converter));
    }

    @Override
    public <T> T convertIfNecessary(Object value, Class<T> targetType) {
        Assert.notNull(targetType, "target type");
        if (value == null) {
            return null;
        }
        if (MoreTypes.isAssignableValue(targetType, value)) {
            return (T) value;
        }
        // The lookup uses the runtime class, so a converter registered for a supertype or
        // interface source is not found for a subclass value.
        TypeLiteral<?> sourceType = typeCache.get(value.getClass());
        TypeLiteral<?> storedTargetType = typeCache.get(targetType);
        return (T) convertIfNecessary(value, sourceType, storedTargetType);
    }

    @Override
    public Object convertIfNecessary(Object value, TypeLiteral<?> targetType) {
        Assert.notNull(targetType, "target type");
        if (value == null) {
            return null;
        }
        // Only the raw class is checked, so a List<String> requested as List<Integer> comes back
        // unchanged.
        if (MoreTypes.isAssignableValue(targetType.getRawType(), value)) {
            return value;
        }
        TypeLiteral<?> sourceType = typeCache.get(value.getClass());
        return convertIfNecessary(value, sourceType, targetType);
    }

    private Object convertIfNecessary(Object value, TypeLiteral<?> sourceType, TypeLiteral<?> targetType) {
        Converter converter = converters.get(new TypePair(sourceType, targetType));
        if (converter == null) {
            throw new NoConverterException();
        }
        return converter.convert(value, sourceType, targetType);
    }

}
