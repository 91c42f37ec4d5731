/*
 * Turns a comma-separated string into a primitive array (int, byte, short, long, float or double),
 * with T being the array type itself. The base apply only throws. Each of the six nested
 * subclasses overrides it with the same loop: split on commas, parse each piece with
 * NumberUtil.parseNumber for the primitive class, and unbox it into the matching slot.
 */
package org.syravan.tools.common.convert.funcs;

import java.util.function.Function;

import org.syravan.tools.common.util.NumberUtil;

public abstract class StringToPrimitiveArrayFunc<T> implements Function<String, T> {

    @Override
    public T apply(String s) {
        // Reached only through a subclass that does not override apply; all six shown subclasses
        // override it.
        throw new UnsupportedOperationException();
    }

    public static class StringToPrimitiveIntArrayFunc extends StringToPrimitiveArrayFunc<int[]> {

        @Override
        public int[] apply(String s) {
            // The same split rules apply as for object arrays: trailing empty pieces are dropped,
            // and "" gives a single empty piece.
            String[] ss = s.split(",");
            int[] values = new int[ss.length];
            for (int i = 0; i < ss.length; i++) {
                // A primitive slot cannot hold null, so if parseNumber returns null for a piece,
                // the intValue() call throws NullPointerException.
                values[i] = NumberUtil.parseNumber(ss[i], int.class).intValue();
            }
            return values;
        }
    }

    public static class StringToPrimitiveByteArrayFunc extends StringToPrimitiveArrayFunc<byte[]> {

        @Override
        public byte[] apply(String s) {
            String[] ss = s.split(",");
            // The array length equals the number of split pieces, so "1,2,3" gives a byte[3].
            byte[] values = new byte[ss.length];
            for (int i = 0; i < ss.length; i++) {
                values[i] = NumberUtil.parseNumber(ss[i], byte.class).byteValue();
            }
            return values;
        }
    }

    public static class StringToPrimitiveShortArrayFunc extends StringToPrimitiveArrayFunc<short[]> {

        @Override
        public short[] apply(String s) {
            String[] ss = s.split(",");
            short[] values = new short[ss.length];
            for (int i = 0; i < ss.length; i++) {
                values[i] = NumberUtil.parseNumber(ss[i], short.class).shortValue();
            }
            return values;
        }
    }

    public static class StringToPrimitiveLongArrayFunc extends StringToPrimitiveArrayFunc<long[]> {

        @Override
        public long[] apply(String s) {
            String[] ss = s.split(",");
            // Slots map one to one with pieces, in input order.
            long[] values = new long[ss.length];
            for (int i = 0; i < ss.length; i++) {
                values[i] = NumberUtil.parseNumber(ss[i], long.class).longValue();
            }
            return values;
        }
    }

    public static class StringToPrimitiveFloatArrayFunc extends StringToPrimitiveArrayFunc<float[]> {

        @Override
        public float[] apply(String s) {
            String[] ss = s.split(",");
            float[] values = new float[ss.length];
            for (int i = 0; i < ss.length; i++) {
                // floatValue() turns whatever Number the parser returns into the stored float.
                values[i] = NumberUtil.parseNumber(ss[i], float.class).floatValue();
            }
            return values;
        }
    }

    public static class StringToPrimitiveDoubleArrayFunc extends StringToPrimitiveArrayFunc<double[]> {

        @Override
        public double[] apply(String s) {
            String[] ss = s.split(",");
            double[] values = new double[ss.length];
            for (int i = 0; i < ss.length; i++) {
                // Unboxing happens per element, so the first piece that fails to parse aborts the
                // whole array.
                values[i] = NumberUtil.parseNumber(ss[i], double.class).doubleValue();
            }
            return values;
        }
    }
}
