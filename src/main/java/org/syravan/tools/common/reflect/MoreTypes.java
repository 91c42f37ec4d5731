package org.syravan.tools.common.reflect;

import java.util.HashMap;
import java.util.Map;

/**
 * utilities for types.
 */
public final class MoreTypes {

    /**
     * Holds only the eight primitives with wrappers; void.class has no entry, so a non-null value
     * never fits it.
     */
    private static final Map<Class<?>, Class<?>> WRAPPERS = new HashMap<>(16);

    static {
        WRAPPERS.put(boolean.class, Boolean.class);
        WRAPPERS.put(byte.class, Byte.class);
        WRAPPERS.put(char.class, Character.class);
        WRAPPERS.put(short.class, Short.class);
        WRAPPERS.put(int.class, Integer.class);
        WRAPPERS.put(long.class, Long.class);
        WRAPPERS.put(float.class, Float.class);
        WRAPPERS.put(double.class, Double.class);
    }

    private MoreTypes() {
    }

    /**
     * Check the value can be assigned to the type, a wrapper counting for its primitive.
     *
     * @param type  the target type
     * @param value the value, null fits any type that is not primitive
     * @return true if the value is assignable
     */
    public static boolean isAssignableValue(Class<?> type, Object value) {
        if (value == null) {
            return !type.isPrimitive();
        }
        if (type.isPrimitive()) {
            // Exact class match with no widening: an Integer fits int.class but not long.class.
            return WRAPPERS.get(type) == value.getClass();
        }
        return type.isInstance(value);
    }
}
