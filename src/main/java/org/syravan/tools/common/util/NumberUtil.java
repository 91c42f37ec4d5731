package org.syravan.tools.common.util;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * utilities for numbers.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * Parse decimal text, trimmed of surrounding whitespace, into the given number type.
     *
     * @param text the text to parse
     * @param type a boxed or primitive number class, BigInteger or BigDecimal
     * @param <T>  the number type
     * @return the boxed number
     * @throws NumberFormatException    if the text is not a number of that type
     * @throws IllegalArgumentException if the type is not supported
     */
    @SuppressWarnings("unchecked")
    public static <T extends Number> T parseNumber(String text, Class<T> type) {
        // Null text throws NullPointerException here, before the type is checked.
        String trimmed = text.trim();
        Number number;
        // Primitive and wrapper classes share a branch, so the result is always boxed. Integral
        // types accept a leading sign but no decimal point, and out-of-range text such as "128"
        // for byte throws NumberFormatException.
        if (Byte.class == type || byte.class == type) {
            number = Byte.valueOf(trimmed);
        } else if (Short.class == type || short.class == type) {
            number = Short.valueOf(trimmed);
        } else if (Integer.class == type || int.class == type) {
            number = Integer.valueOf(trimmed);
        } else if (Long.class == type || long.class == type) {
            number = Long.valueOf(trimmed);
        } else if (Float.class == type || float.class == type) {
            // Float and Double also accept forms like "1e3", "NaN" and "Infinity".
            number = Float.valueOf(trimmed);
        } else if (Double.class == type || double.class == type) {
            number = Double.valueOf(trimmed);
        } else if (BigInteger.class == type) {
            number = new BigInteger(trimmed);
        } else if (BigDecimal.class == type) {
            number = new BigDecimal(trimmed);
        } else {
            throw new IllegalArgumentException("Cannot parse text to " + type.getName());
        }
        return (T) number;
    }
}
