/*
 * Lets a histogram be walked with a for-each loop. Each iterator call creates a new cursor that
 * snapshots totalCount and steps through slots in ascending value order. The cursor visits every
 * slot of bucket 0 and then only the upper half of each later bucket. It stops once the running
 * count reaches the snapshot, so empty slots past the last recorded value are never visited.
 */
package org.syravan.tools.histogram;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

class HdrValues implements Iterable<HdrValue> {

    final HdrHistogram hdrHistogram;

    HdrValues(HdrHistogram hdrHistogram) {
        this.hdrHistogram = hdrHistogram;
    }

    @Override
    public Iterator<HdrValue> iterator() {
        return new HdrValueIterator(hdrHistogram, hdrHistogram.totalCount());
    }

    static class HdrValueIterator implements Iterator<HdrValue> {

        final HdrHistogram hdrHistogram;
        final long savedTotalCount;
        int bucketIndex = 0;
        int subBucketIndex = -1;
        long totalCountToCurrentIndex = 0L;

        HdrValueIterator(HdrHistogram hdrHistogram, long savedTotalCount) {
            this.hdrHistogram = hdrHistogram;
            this.savedTotalCount = savedTotalCount;
        }

        @Override
        public boolean hasNext() {
            // Any record made after the iterator was created changes totalCount and makes this
            // call throw.
            if (savedTotalCount != hdrHistogram.totalCount()) {
                throw new ConcurrentModificationException("hdr histogram has been modified");
            }
            return totalCountToCurrentIndex < savedTotalCount;
        }

        @Override
        public HdrValue next() {
            if (totalCountToCurrentIndex < savedTotalCount) {
                // Starting from -1, the first call lands on slot 0. On wrapping, the new bucket
                // resumes at subBucketHalfCount because its lower half repeats values the previous
                // bucket already covered.
                subBucketIndex++;
                if (subBucketIndex >= hdrHistogram.subBucketCount) {
                    subBucketIndex = hdrHistogram.subBucketHalfCount;
                    bucketIndex++;
                }
                if (bucketIndex >= hdrHistogram.bucketCount) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                long valueFromCurrentIndex = hdrHistogram.valueFromIndex(bucketIndex, subBucketIndex);
                long highestEquivalentValue = hdrHistogram.highestEquivalentValue(valueFromCurrentIndex);
                long countAtCurrentIndex = hdrHistogram.getCountAtIndex(bucketIndex, subBucketIndex);
                totalCountToCurrentIndex += countAtCurrentIndex;
                return new HdrValue(countAtCurrentIndex, totalCountToCurrentIndex, valueFromCurrentIndex, bucketIndex, subBucketIndex, highestEquivalentValue);
            }
            // Calling next after the running count has reached the snapshot throws instead of
            // returning a value, and unlike hasNext it does no modification check.
            throw new ArrayIndexOutOfBoundsException();
        }
    }
}
