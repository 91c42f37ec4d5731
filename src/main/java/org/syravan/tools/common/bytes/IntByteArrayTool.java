/*
 * Packs an int into four big-endian bytes and reads it back, so toByteArray output read at offset
 * 0 with length 4 gives the original value.
 */
package org.syravan.tools.common.bytes;

import org.syravan.tools.common.Assert;

/**
 * tool for int type.
 */
public class IntByteArrayTool {

    public byte[] toByteArray(int val) {
        byte[] array = new byte[4];
        array[3] = (byte) val;
        array[2] = (byte) (val >>> 8);
        array[1] = (byte) (val >>> 16);
        array[0] = (byte) (val >>> 24);
        return array;
    }

    public int fromByteArray(byte[] array, int offset, int length) {
        Assert.isTrue(length >= 4, "length must >= 4, but %d", length);
        // Only the lower bytes need the 0xff mask; the top byte's sign-extended bits are shifted
        // out by << 24.
        return ((array[offset + 3] & 0xff)) +
                ((array[offset + 2] & 0xff) << 8) +
                ((array[offset + 1] & 0xff) << 16) +
                ((array[offset]) << 24);
    }

}
