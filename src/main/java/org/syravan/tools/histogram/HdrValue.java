/*
 * Immutable view of one counter slot produced during iteration: its own count, the running count
 * through it, the slot's lowest value and top equivalent value, and its bucket and sub-bucket
 * position.
 */
package org.syravan.tools.histogram;

final class HdrValue {

    final long countAtCurrentIndex;
    final long totalCountToCurrentIndex;
    final long valueFromCurrentIndex;
    final int bucketIndex;
    final int subBucketIndex;
    final long highestEquivalentValue;

    HdrValue(long countAtCurrentIndex, long totalCountToCurrentIndex, long valueFromCurrentIndex, int bucketIndex, int subBucketIndex, long highestEquivalentValue) {
        this.countAtCurrentIndex = countAtCurrentIndex;
        this.totalCountToCurrentIndex = totalCountToCurrentIndex;
        this.valueFromCurrentIndex = valueFromCurrentIndex;
        this.bucketIndex = bucketIndex;
        this.subBucketIndex = subBucketIndex;
        this.highestEquivalentValue = highestEquivalentValue;
    }
}
