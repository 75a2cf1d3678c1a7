package unnamed;

/**
 * Gives back data positioned at its start, so the same data can be read again after a first
 * attempt (for example, after the header was probed). {@link #flushStream()} releases what was
 * kept for rewinding.
 */
public interface StreamRewinder {
    Object rewindAndGet();

    void flushStream();
}
