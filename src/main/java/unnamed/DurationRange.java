/*
 * LongPair of a min and max that also carries a duration value.
 */
package unnamed;

public final class DurationRange extends LongPair {
    public final long duration;

    public DurationRange(long min, long max, long duration2) {
        super(min, max);
        duration = duration2;
    }
}
