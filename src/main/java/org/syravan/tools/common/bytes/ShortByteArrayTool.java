/*
 * Converts a short to and from two big-endian bytes; fromByteArray needs length at least 2.
 */
package org.syravan.tools.common.bytes;

import org.syravan.tools.common.Assert;

/**
 * tool for short type.
 */
public class ShortByteArrayTool {

    public byte[] toByteArray(short val) {
        byte[] array = new byte[2];
        array[1] = (byte) val;
        array[0] = (byte) (val >>> 8);
        return array;
    }

    public short fromByteArray(byte[] array, int offset, int length) {
        Assert.isTrue(length >= 2, "length must >= 2, but %d", length);
        // The sum is an int narrowed to short, so bytes 0xFF, 0xFE give -256 + 254 = -2.
        return (short) (((array[offset + 1] & 0xff)) +
                (array[offset] << 8));
    }

}
