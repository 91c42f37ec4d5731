/*
 * Adapts a plain Function into a Converter registered for one pair of raw classes, found by
 * resolving the function's two type arguments at runtime through TypeResolver.
 */
package org.syravan.tools.common.convert;

import java.util.Collections;
import java.util.Set;
import java.util.function.Function;

import org.syravan.tools.common.Assert;
import org.syravan.tools.common.reflect.TypeLiteral;
import net.jodah.typetools.TypeResolver;

public class ConverterWrapper implements Converter {

    final Function<Object, Object> func;
    final TypePair typePair;

    public static Converter wrap(Function<?, ?> func) {
        Assert.notNull(func, "converter function");
        // For example, a Function<String, Integer> implementation resolves to String and Integer,
        // giving the pair String -> Integer.
        Class<?>[] generics = TypeResolver.resolveRawArguments(Function.class, func.getClass());
        if (generics.length != 2) {
            throw new IllegalArgumentException("unresolved function");
        }
        return new ConverterWrapper((Function<Object, Object>) func, generics[0], generics[1]);
    }

    ConverterWrapper(Function<Object, Object> func, Class<?> sourceClass, Class<?> targetClass) {
        this.func = func;
        this.typePair = new TypePair(sourceClass, targetClass);
    }

    @Override
    public Object convert(Object value, TypeLiteral<?> sourceType, TypeLiteral<?> targetType) {
        // The supplied type literals are ignored; only the function runs, and it never receives
        // null.
        if (value == null) {
            return null;
        }
        return func.apply(value);
    }

    @Override
    public Set<TypePair> getTypePairs() {
        return Collections.singleton(typePair);
    }
}
