/*
 * An abstract source of a millisecond value, whose subclasses define getMillis.
 */
package unnamed;

public abstract class TimeProvider {
    public TimeProvider() {
    }

    public abstract long getMillis();
}
