/*
 * Parses one string into a number of a fixed class by passing the string and that class to
 * NumberUtil.parseNumber. The base class stores the target class, and each nested subclass only
 * supplies it. This gives no-argument functions that the array converters use as per-element
 * converters.
 */
package org.syravan.tools.common.convert.funcs;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.function.Function;

import org.syravan.tools.common.util.NumberUtil;

public abstract class StringToNumberFunc<T extends Number> implements Function<String, T> {

    /**
     * Passed to the parser on every call, so it fixes the class of the returned number.
     */
    private final Class<T> type;

    public StringToNumberFunc(Class<T> type) {
        this.type = type;
    }

    @Override
    public T apply(String s) {
        // Null and empty both give null without reaching the parser, which is why an empty piece
        // in a wrapper array becomes a null element; a blank string such as " " is not empty and
        // goes to the parser.
        if (s == null || s.isEmpty()) {
            return null;
        }
        return NumberUtil.parseNumber(s, type);
    }

    public static class StringToByteFunc extends StringToNumberFunc<Byte> {
        public StringToByteFunc() {
            super(Byte.class);
        }
    }

    public static class StringToShortFunc extends StringToNumberFunc<Short> {
        public StringToShortFunc() {
            super(Short.class);
        }
    }

    public static class StringToIntFunc extends StringToNumberFunc<Integer> {
        public StringToIntFunc() {
            super(Integer.class);
        }
    }

    public static class StringToLongFunc extends StringToNumberFunc<Long> {
        public StringToLongFunc() {
            super(Long.class);
        }
    }

    public static class StringToFloatFunc extends StringToNumberFunc<Float> {
        public StringToFloatFunc() {
            super(Float.class);
        }
    }

    public static class StringToDoubleFunc extends StringToNumberFunc<Double> {
        public StringToDoubleFunc() {
            super(Double.class);
        }
    }

    public static class StringToBigIntFunc extends StringToNumberFunc<BigInteger> {
        public StringToBigIntFunc() {
            super(BigInteger.class);
        }
    }

    public static class StringToBigDecimalFunc extends StringToNumberFunc<BigDecimal> {
        public StringToBigDecimalFunc() {
            super(BigDecimal.class);
        }
    }
}
