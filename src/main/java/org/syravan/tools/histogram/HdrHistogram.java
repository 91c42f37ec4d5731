/*
 * Records long values into an array of counters whose slot width grows with magnitude, so each
 * slot keeps a fixed number of significant decimal digits. reset derives the bucket layout from
 * min, max and significant figures. record maps a value to a slot through getBucketIndex,
 * getSubBucketIndex and countsIndex. The statistics walk the non-empty slots with HdrValues in
 * ascending value order and report each slot by its lowest, median or highest equivalent value, so
 * results are exact only to the slot width.
 */
package org.syravan.tools.histogram;

import org.syravan.tools.common.util.ToStringHelper;

public class HdrHistogram implements Histogram<HdrHistogram> {

    long lowestTrackableValue;
    long highestTrackableValue;
    /**
     * Floor of log2(min), never below 0; slots in bucket 0 are 2^unitMagnitude wide.
     */
    long unitMagnitude;
    long significantFigures;
    /**
     * Log2 of subBucketHalfCount; with three significant figures it is 10, which gives 2048
     * sub-buckets per bucket.
     */
    int subBucketHalfCountMagnitude;
    int subBucketHalfCount;
    /**
     * Sub-bucket bits shifted by unitMagnitude; OR-ing it into a value keeps every value below
     * subBucketCount << unitMagnitude in bucket 0.
     */
    long subBucketMask;
    int subBucketCount;
    int bucketCount;
    int countsLen;
    /**
     * Sum of all recorded counts; iterators compare against it to detect modification.
     */
    long totalCount;
    long[] counts;

    /**
     * Rejects sigfigs outside 1..5, then min below 1, then max below twice min, in that order, and
     * builds an empty layout through reset.
     */
    public HdrHistogram(long min, long max, int sigfigs) {
        if (sigfigs < 1 || sigfigs > 5) {
            throw new IllegalArgumentException("sigfigs must be [1, 5], not " + sigfigs);
        }
        this.significantFigures = sigfigs;
        if (min < 1) {
            throw new IllegalArgumentException("min must be [1, ~), not " + min);
        }
        this.lowestTrackableValue = min;
        if (max < (2 * min)) {
            throw new IllegalArgumentException("max must >= 2 * min");
        }
        this.highestTrackableValue = max;
        reset();
    }

    /**
     * Copies the layout and the first countsLen counters into a fresh array, so later records on
     * either histogram do not affect the other.
     */
    public HdrHistogram(HdrHistogram other) {
        this.lowestTrackableValue = other.lowestTrackableValue;
        this.highestTrackableValue = other.highestTrackableValue;
        this.unitMagnitude = other.unitMagnitude;
        this.significantFigures = other.significantFigures;
        this.subBucketHalfCountMagnitude = other.subBucketHalfCountMagnitude;
        this.subBucketHalfCount = other.subBucketHalfCount;
        this.subBucketMask = other.subBucketMask;
        this.subBucketCount = other.subBucketCount;
        this.bucketCount = other.bucketCount;
        this.countsLen = other.countsLen;
        this.totalCount = other.totalCount;
        this.counts = new long[countsLen];
        System.arraycopy(other.counts, 0, counts, 0, countsLen);
    }

    /**
     * Recomputes the layout and replaces counts with a zeroed array, which discards every recorded
     * value. Example with sigfigs 3, min 1 and max 10000: 2000 needs 11 bits, so
     * subBucketHalfCountMagnitude is 10, unitMagnitude 0, subBucketCount 2048 and
     * subBucketHalfCount 1024, and the loop doubles 2048 up to 16384, giving 4 buckets.
     */
    public void reset() {
        double largestValueWithSingleUnitResolution = 2 * Math.pow(10, significantFigures);
        subBucketHalfCountMagnitude = (int)Math.ceil(Math.log(largestValueWithSingleUnitResolution) / Math.log(2));
        if (subBucketHalfCountMagnitude < 1) {
            subBucketHalfCountMagnitude = 1;
        }
        subBucketHalfCountMagnitude -= 1;
        unitMagnitude = (int)Math.floor(Math.log(lowestTrackableValue) / Math.log(2));
        if (unitMagnitude < 0) {
            unitMagnitude = 0;
        }
        subBucketCount = (int)Math.pow(2, (subBucketHalfCountMagnitude + 1));
        subBucketHalfCount = subBucketCount / 2;
        subBucketMask = ((long)subBucketCount - 1) << unitMagnitude;
        long smallestUntrackableValue = (long)subBucketCount << unitMagnitude;
        int bucketsNeeded = 1;
        // Each extra bucket doubles the covered range until max fits, or until the range passes
        // Long.MAX_VALUE and the shift turns the value negative.
        while (smallestUntrackableValue > 0 && smallestUntrackableValue <= highestTrackableValue) {
            smallestUntrackableValue <<= 1;
            bucketsNeeded++;
        }
        bucketCount = bucketsNeeded;
        // Bucket 0 uses all subBucketCount slots, and each later bucket uses only its upper half
        // because its lower half repeats the previous bucket's range. The example gives 5 * 1024 =
        // 5120 slots, which reach values up to 16383.
        countsLen = (bucketCount + 1) * (subBucketCount / 2);
        counts = new long[countsLen];
        for (int i = 0; i < countsLen; i++) {
            counts[i] = 0L;
        }
        totalCount = 0L;
    }

    @Override
    public HdrHistogram record(long value, long count) {
        // In the example layout, 20000 lands in bucket 4 at index 5346, past 5120, so it is
        // rejected before any counter changes.
        int index = countsIndexFor(value);
        if (index < 0 || index >= countsLen) {
            throw new IllegalArgumentException("value is too large to be recorded, " + value);
        }
        counts[index] += count;
        totalCount += count;
        return this;
    }

    @Override
    public long totalCount() {
        return totalCount;
    }

    @Override
    public long max() {
        // The walk stops at the last non-empty slot, so max ends as that slot's top value. With
        // nothing recorded, max stays zero before the final mapping.
        long max = 0;
        for (HdrValue v : iterator()) {
            if (v.countAtCurrentIndex != 0) {
                max = v.highestEquivalentValue;
            }
        }
        return highestEquivalentValue(max);
    }

    @Override
    public long min() {
        // The first non-empty slot's top value is later mapped back to that slot's lowest value.
        long min = 0;
        for (HdrValue v : iterator()) {
            if (v.countAtCurrentIndex != 0) {
                min = v.highestEquivalentValue;
                break;
            }
        }
        return lowestEquivalentValue(min);
    }

    @Override
    public long quantile(double percent) {
        // Percent is clamped at 1. The target rank is percent * totalCount rounded half up: for
        // example, 0.5 of 7 values gives rank 4. The first slot whose running count reaches that
        // rank is returned as its highest equivalent value, and an empty histogram yields 0.
        if (percent > 1) {
            percent = 1;
        }
        long total = 0;
        long countAtPercentile = (long)((percent * totalCount) + 0.5);
        for (HdrValue v : iterator()) {
            if (v.countAtCurrentIndex != 0) {
                total += v.countAtCurrentIndex;
                if (total >= countAtPercentile) {
                    return highestEquivalentValue(v.valueFromCurrentIndex);
                }
            }
        }
        return 0;
    }

    @Override
    public double mean() {
        // Weights each non-empty slot's median equivalent value by its count and divides the sum
        // by totalCount.
        if (totalCount == 0) {
            return 0;
        }
        long total = 0;
        for (HdrValue v : iterator()) {
            if (v.countAtCurrentIndex != 0) {
                total += v.countAtCurrentIndex * medianEquivalentValue(v.valueFromCurrentIndex);
            }
        }
        return (double) total / totalCount;
    }

    @Override
    public double stdDev() {
        if (totalCount == 0) {
            return 0;
        }
        double mean = mean();
        double geometricDevTotal = 0.0;
        for (HdrValue v : iterator()) {
            if (v.countAtCurrentIndex != 0) {
                double dev = medianEquivalentValue(v.valueFromCurrentIndex) - mean;
                geometricDevTotal += (dev * dev) * v.countAtCurrentIndex;
            }
        }
        return Math.sqrt(geometricDevTotal / totalCount);
    }

    HdrValues iterator() {
        return new HdrValues(this);
    }

    /**
     * Example layout: 5000 | 2047 is 6143, which has 13 significant bits, so the bucket is 13 - 0
     * - 11 = 2 and the sub-bucket is 5000 >> 2 = 1250. The index is then (3 << 10) + (1250 - 1024)
     * = 3298. A value below 2048 lands in bucket 0 at an index equal to itself.
     */
    int countsIndexFor(long value) {
        int bucketIndex = getBucketIndex(value);
        int subBucketIndex = getSubBucketIndex(value, bucketIndex);
        return countsIndex(bucketIndex, subBucketIndex);
    }

    int countsIndex(int bucketIndex, int subBucketIndex) {
        int bucketBaseIndex = (bucketIndex + 1) << subBucketHalfCountMagnitude;
        int offsetIndex = subBucketIndex - subBucketHalfCount;
        return bucketBaseIndex + offsetIndex;
    }

    int getBucketIndex(long value) {
        return (int)(64 - Long.numberOfLeadingZeros(value | subBucketMask) - unitMagnitude - (subBucketHalfCountMagnitude + 1));
    }

    /**
     * Drops the bits below the bucket's resolution; for buckets above 0 the result lies in
     * [subBucketHalfCount, subBucketCount).
     */
    int getSubBucketIndex(long value, int index) {
        return (int)(value >> (index + unitMagnitude));
    }

    long getCountAtIndex(int bucketIndex, int subBucketIndex) {
        return counts[countsIndex(bucketIndex, subBucketIndex)];
    }

    /**
     * Inverse of the index mapping, giving the slot's lowest value; (2, 1250) gives 5000.
     */
    long valueFromIndex(int bucketIndex, int subBucketIndex) {
        return ((long)subBucketIndex) << (bucketIndex + unitMagnitude);
    }

    /**
     * The slot width is 1 << (unitMagnitude + bucket), which is 4 for 5000 in the example layout.
     */
    long sizeOfEquivalentValueRange(long value) {
        int bucketIndex = getBucketIndex(value);
        getSubBucketIndex(value, bucketIndex);
        int tempBucketIndex = bucketIndex;
        if (tempBucketIndex >= subBucketCount) {
            tempBucketIndex++;
        }
        return 1L << (unitMagnitude + tempBucketIndex);
    }

    long lowestEquivalentValue(long value) {
        int bucketIndex = getBucketIndex(value);
        int subBucketIndex = getSubBucketIndex(value, bucketIndex);
        return valueFromIndex(bucketIndex, subBucketIndex);
    }

    long nextNonEquivalentValue(long value) {
        return lowestEquivalentValue(value) + sizeOfEquivalentValueRange(value);
    }

    /**
     * For 5000 in the example layout the lowest value is 5000 and the width is 4, so the highest
     * is 5003 and the median is 5002.
     */
    long highestEquivalentValue(long value) {
        return nextNonEquivalentValue(value) - 1;
    }

    long medianEquivalentValue(long value) {
        return lowestEquivalentValue(value) + (sizeOfEquivalentValueRange(value) >> 1);
    }

    @Override
    public HdrHistogram merge(HdrHistogram other) {
        // Replays each visited slot of other at its lowest value. A slot that falls outside this
        // layout makes record throw, and that slot is skipped.
        other.iterator().forEach(x -> {
            try {
                record(x.valueFromCurrentIndex, x.countAtCurrentIndex);
            } catch (Exception e) {}
        });
        return this;
    }

    @Override
    public String toString() {
        return ToStringHelper.toBuilder(this)
                .add("lowestTrackableValue", lowestTrackableValue)
                .add("highestTrackableValue", highestTrackableValue)
                .add("unitMagnitude", unitMagnitude)
                .add("significantFigures", significantFigures)
                .add("subBucketHalfCountMagnitude", subBucketHalfCountMagnitude)
                .add("subBucketHalfCount", subBucketHalfCount)
                .add("subBucketMask", subBucketMask)
                .add("subBucketCount", subBucketCount)
                .add("bucketCount", bucketCount)
                .add("countsLen", countsLen)
                .add("totalCount", totalCount)
                .add("counts", counts)
                .toString();
    }
}
