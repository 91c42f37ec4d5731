/*
 * Converts a long to and from eight big-endian bytes, most significant first; fromByteArray reads
 * offset through offset+7 once the length check passes.
 */
package org.syravan.tools.common.bytes;

import org.syravan.tools.common.Assert;

/**
 * tool for long type.
 */
public class LongByteArrayTool {

    public byte[] toByteArray(long val) {
        byte[] array = new byte[8];
        array[7] = (byte) (val);
        array[6] = (byte) (val >>> 8);
        array[5] = (byte) (val >>> 16);
        array[4] = (byte) (val >>> 24);
        array[3] = (byte) (val >>> 32);
        array[2] = (byte) (val >>> 40);
        array[1] = (byte) (val >>> 48);
        array[0] = (byte) (val >>> 56);
        return array;
    }

    public long fromByteArray(byte[] array, int offset, int length) {
        Assert.isTrue(length >= 8, "length must >= 8, but %d", length);
        // Lower bytes are masked as longs so shifts past 31 don't wrap; for eight 0xFF bytes the
        // masked terms give 0x00FFFFFFFFFFFFFF and the top term adds 0xFF00000000000000, totalling
        // -1.
        return ((array[offset + 7] & 0xffL)) +
                ((array[offset + 6] & 0xffL) << 8) +
                ((array[offset + 5] & 0xffL) << 16) +
                ((array[offset + 4] & 0xffL) << 24) +
                ((array[offset + 3] & 0xffL) << 32) +
                ((array[offset + 2] & 0xffL) << 40) +
                ((array[offset + 1] & 0xffL) << 48) +
                (((long) array[offset]) << 56);
    }

}
