package unnamed;

/**
 * Reads the current time in milliseconds. Kept behind an interface so callers can measure
 * against a wall clock or a monotonic one without knowing which.
 */
public interface TimeSource {
    long getTime();
}
