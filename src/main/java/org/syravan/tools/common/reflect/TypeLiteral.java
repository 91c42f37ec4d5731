package org.syravan.tools.common.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * A type token: two literals are equal when they stand for the same type.
 *
 * @param <T> the represented type
 */
public class TypeLiteral<T> extends TypeCapture<T> {

    private final Type type;

    /**
     * For anonymous subclasses such as {@code new TypeLiteral<List<Integer>>() {}}.
     */
    protected TypeLiteral() {
        this.type = capture();
    }

    private TypeLiteral(Type type) {
        this.type = type;
    }

    public static TypeLiteral<?> get(Type type) {
        return new TypeLiteral<>(type);
    }

    public static <T> TypeLiteral<T> get(Class<T> type) {
        return new TypeLiteral<>(type);
    }

    public Type getType() {
        return type;
    }

    /**
     * the class itself, or the raw class of a parameterized type.
     *
     * @return the raw class
     */
    @SuppressWarnings("unchecked")
    public Class<? super T> getRawType() {
        if (type instanceof ParameterizedType) {
            return (Class<? super T>) ((ParameterizedType) type).getRawType();
        }
        // A type variable, wildcard or generic array type is not a Class, so this cast throws
        // ClassCastException for them.
        return (Class<? super T>) type;
    }

    @Override
    public boolean equals(Object other) {
        // Only the type is compared, so an anonymous subclass and get(...) for the same type are
        // equal.
        return other instanceof TypeLiteral && Objects.equals(type, ((TypeLiteral<?>) other).type);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type);
    }

    @Override
    public String toString() {
        // get(null) is accepted, but this line then throws NullPointerException, while equals and
        // hashCode still work.
        return type.getTypeName();
    }
}
