/*
 * Splits a comma-separated string and converts each piece with an element function, producing an
 * object array of a fixed element class. The base class holds that class and the element function.
 * apply creates the array reflectively, so its runtime type matches T, and fills it in input
 * order. The nested subclasses only pair a wrapper or big-number class with its single-value
 * converter, so they all share the same splitting and filling.
 */
package org.syravan.tools.common.convert.funcs;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.function.Function;

public abstract class StringToArrayFunc<T> implements Function<String, T[]> {

    final Class<T> type;
    final Function<String, T> func;

    public StringToArrayFunc(Class<T> type, Function<String, T> func) {
        this.type = type;
        this.func = func;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T[] apply(String s) {
        // String.split drops trailing empty pieces, so "1,2," gives two elements, while "1,,2"
        // gives three with an empty middle piece; "" gives one empty piece, and a null s throws
        // NullPointerException.
        String[] ss = s.split(",");
        // Creating the array from the element class gives a real Integer[], BigDecimal[] and so
        // on, so the cast on return matches the array's actual type instead of being an Object[].
        Object target = Array.newInstance(type, ss.length);
        for (int i = 0; i < ss.length; i++) {
            // Pieces are not trimmed, and a null from func is stored as is, so with the number
            // converters "1,,2" gives a null middle element.
            Array.set(target, i, func.apply(ss[i]));
        }
        return (T[]) target;
    }

    /**
     * Pieces are kept unchanged, spaces included.
     */
    public static class StringToStringArrayFunc extends StringToArrayFunc<String> {
        public StringToStringArrayFunc() {
            super(String.class, new StringToStringFunc());
        }
    }

    public static class StringToByteArrayFunc extends StringToArrayFunc<Byte> {
        public StringToByteArrayFunc() {
            super(Byte.class, new StringToNumberFunc.StringToByteFunc());
        }
    }

    public static class StringToShortArrayFunc extends StringToArrayFunc<Short> {
        public StringToShortArrayFunc() {
            super(Short.class, new StringToNumberFunc.StringToShortFunc());
        }
    }

    public static class StringToIntArrayFunc extends StringToArrayFunc<Integer> {
        public StringToIntArrayFunc() {
            super(Integer.class, new StringToNumberFunc.StringToIntFunc());
        }
    }

    public static class StringToLongArrayFunc extends StringToArrayFunc<Long> {
        public StringToLongArrayFunc() {
            super(Long.class, new StringToNumberFunc.StringToLongFunc());
        }
    }

    public static class StringToFloatArrayFunc extends StringToArrayFunc<Float> {
        public StringToFloatArrayFunc() {
            super(Float.class, new StringToNumberFunc.StringToFloatFunc());
        }
    }

    public static class StringToDoubleArrayFunc extends StringToArrayFunc<Double> {
        public StringToDoubleArrayFunc() {
            super(Double.class, new StringToNumberFunc.StringToDoubleFunc());
        }
    }

    public static class StringToBigIntArrayFunc extends StringToArrayFunc<BigInteger> {
        public StringToBigIntArrayFunc() {
            super(BigInteger.class, new StringToNumberFunc.StringToBigIntFunc());
        }
    }

    public static class StringToBigDecimalArrayFunc extends StringToArrayFunc<BigDecimal> {
        public StringToBigDecimalArrayFunc() {
            super(BigDecimal.class, new StringToNumberFunc.StringToBigDecimalFunc());
        }
    }
}
