/*
 * Pairs a string value with the wall-clock time, in milliseconds, of its creation.
 */
package unnamed;

public final class TimestampedToken {
    public final String value;
    public final long createdAtMillis;

    public TimestampedToken(String value) {
        this.value = value;
        this.createdAtMillis = System.currentTimeMillis();
    }
}
