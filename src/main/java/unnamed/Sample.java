/*
 * Immutable summary of a sample: its mean, variance, count, a valid flag and a timestamp.
 */
package unnamed;

public final class Sample {
    /**
     * Shared placeholder with every number zero, marked not valid.
     */
    public static final Sample EMPTY = new Sample(0.0, 0.0, 0.0, 0.0, 0, false, 0L);
    public final double mean;
    public final double variance;
    public final int count;
    public final boolean valid;
    public final long timestamp;

    // sumSqDev and norm are accepted but not kept
    public Sample(double mean, double variance, double sumSqDev, double norm, int count,
                  boolean valid, long timestamp) {
        this.mean = mean;
        this.variance = variance;
        this.count = count;
        this.valid = valid;
        this.timestamp = timestamp;
    }
}
