/*
 * Checks the shared conversion service. Text becomes numbers, booleans, arrays, and generic
 * collections described by a TypeLiteral. A value that already fits the target type, and null, are
 * returned untouched. A value with no converter throws NoConverterException, and text that does
 * not parse throws NumberFormatException.
 */
package org.syravan.tools.common.convert;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.syravan.tools.common.reflect.TypeLiteral;

class DefaultConversionTest {

    /**
     * One shared instance serves every test; the tests only read from it.
     */
    private final Conversion conversion = DefaultConversion.getSharedConversion();

    @Test
    void convertsStringsToNumbersBooleansArraysAndCollections() {
        assertEquals(Integer.valueOf(42), conversion.convertIfNecessary("42", Integer.class));
        assertEquals(Long.valueOf(-7), conversion.convertIfNecessary("-7", long.class));
        assertEquals(Double.valueOf(2.5), conversion.convertIfNecessary("2.5", double.class));
        assertEquals(new BigDecimal("1.25"), conversion.convertIfNecessary("1.25", BigDecimal.class));
        // Boolean text ignores case, and accepts words other than true and false, such as "no".
        assertEquals(Boolean.TRUE, conversion.convertIfNecessary("TRUE", boolean.class));
        assertEquals(Boolean.FALSE, conversion.convertIfNecessary("no", Boolean.class));
        // Text is split on commas and spaces after a comma are dropped, so "1, 2" gives two
        // elements; primitive and String arrays work the same way.
        assertArrayEquals(new Integer[] {1, 2}, conversion.convertIfNecessary("1, 2", Integer[].class));
        assertArrayEquals(new int[] {3, -4}, conversion.convertIfNecessary("3,-4", int[].class));
        assertArrayEquals(new String[] {"a", "b"}, conversion.convertIfNecessary("a,b", String[].class));
        assertEquals(Arrays.asList(1, 2, 3),
                conversion.convertIfNecessary("1, 2,3", new TypeLiteral<List<Integer>>() {}));
        // The input is out of order, and TreeSet equality compares only contents, so this checks
        // the elements and their Long type, not their order.
        assertEquals(new TreeSet<>(Arrays.asList(1L, 2L, 3L)),
                conversion.convertIfNecessary("3,1,2", new TypeLiteral<SortedSet<Long>>() {}));
    }

    @Test
    void assignableAndNullValuesComeBackAsTheyAre() {
        Integer boxed = 1000;
        // An Integer already fits int, so the same instance comes back with no unboxing and
        // reboxing.
        assertSame(boxed, conversion.convertIfNecessary(boxed, int.class));
        assertSame(boxed, conversion.convertIfNecessary(boxed, Number.class));
        // Null is returned as null, even for a primitive target.
        assertNull(conversion.convertIfNecessary(null, int.class));
        assertNull(conversion.convertIfNecessary(null, new TypeLiteral<List<Integer>>() {}));
    }

    @Test
    void missingConverterAndBadTextThrow() {
        assertThrows(NoConverterException.class, () -> conversion.convertIfNecessary("1", Thread.class));
        // An Integer has no converter to String.
        assertThrows(NoConverterException.class, () -> conversion.convertIfNecessary(1, String.class));
        assertThrows(NumberFormatException.class, () -> conversion.convertIfNecessary("x", int.class));
        assertThrows(NumberFormatException.class, () -> conversion.convertIfNecessary("1,x", long[].class));
        // 300 is outside the byte range of -128 to 127, so parsing fails.
        assertThrows(NumberFormatException.class, () -> conversion.convertIfNecessary("300", byte.class));
    }
}
