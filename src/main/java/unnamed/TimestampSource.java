/*
 * Abstract supplier of a millisecond timestamp that subclasses implement.
 */
package unnamed;

public abstract class TimestampSource {
    public abstract long getTimeMillis();
}
