package org.syravan.tools.histogram;

/**
 * Histogram
 */
public interface Histogram<T extends Histogram> {

    /**
     * merge histogram
     * @param other other histogram
     */
    T merge(T other);

    /**
     * @param value record value
     * @param count record count of value
     * @return histogram
     */
    T record(long value, long count);

    /**
     * @param value record value
     * @return histogram
     */
    default T record(long value) {
        // Records a single occurrence of value.
        return record(value, 1L);
    }

    /**
     * @return total count of record
     */
    long totalCount();

    /**
     * @return max value of histogram
     */
    long max();

    /**
     * @return min value of histogram
     */
    long min();

    /**
     * @param percent percent in [0, 1]
     * @return value at the given quantile
     */
    long quantile(double percent);

    /**
     * @return mean value
     */
    double mean();

    /**
     * @return std deviation
     */
    double stdDev();
}
