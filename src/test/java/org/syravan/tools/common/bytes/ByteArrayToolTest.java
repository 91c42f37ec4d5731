/*
 * Checks that the int, long and short byte tools write values most significant byte first and read
 * them back unchanged. They must read at an offset, and refuse a length shorter than the type's
 * width.
 */
package org.syravan.tools.common.bytes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ByteArrayToolTest {

    @Test
    void intRoundTripsBigEndian() {
        IntByteArrayTool tool = new IntByteArrayTool();
        // 0x01020304 gives bytes 1, 2, 3, 4: big-endian, highest byte first.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, tool.toByteArray(0x01020304));
        // The values put high bits in inner bytes, and include -2 and the minimum value, so sign
        // extension of any byte while reading would break the round trip.
        for (int v : new int[] {0x7f80ff01, -2, Integer.MIN_VALUE}) {
            assertEquals(v, tool.fromByteArray(tool.toByteArray(v), 0, 4));
        }
        // Offset 1 skips the leading 9, so reading starts at the value's first byte.
        assertEquals(0x01020304, tool.fromByteArray(new byte[] {9, 1, 2, 3, 4}, 1, 4));
    }

    @Test
    void longRoundTripsBigEndian() {
        LongByteArrayTool tool = new LongByteArrayTool();
        // The last byte 0x80 is negative as a Java byte, so reading it without masking would
        // corrupt the upper bytes.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, (byte) 0x80}, tool.toByteArray(0x0102030405060780L));
        for (long v : new long[] {0x7f80ff0180ff0180L, -2, Long.MIN_VALUE}) {
            assertEquals(v, tool.fromByteArray(tool.toByteArray(v), 0, 8));
        }
    }

    @Test
    void shortRoundTripsBigEndian() {
        ShortByteArrayTool tool = new ShortByteArrayTool();
        // -2 as a short is 0xfffe, so the bytes are 0xff then 0xfe.
        assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xfe}, tool.toByteArray((short) -2));
        for (short v : new short[] {0x7f80, -2, Short.MIN_VALUE}) {
            assertEquals(v, tool.fromByteArray(tool.toByteArray(v), 0, 2));
        }
    }

    @Test
    void shortLengthIsRefused() {
        // Each length is one byte short of the type's width: 3 for int, 7 for long, 1 for short.
        assertThrows(IllegalArgumentException.class, () -> new IntByteArrayTool().fromByteArray(new byte[4], 0, 3));
        assertThrows(IllegalArgumentException.class, () -> new LongByteArrayTool().fromByteArray(new byte[8], 0, 7));
        assertThrows(IllegalArgumentException.class, () -> new ShortByteArrayTool().fromByteArray(new byte[2], 0, 1));
    }
}
