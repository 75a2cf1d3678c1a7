package unnamed;

/**
 * One way of getting a load's data (from the disk cache, or from the source), tried step by step.
 */
public interface LoadGenerator {
    /**
     * Starts the next attempt. True when an attempt is under way (or its data was already handed
     * on); false when this generator has nothing left to try.
     */
    boolean isDisposed();

    /** Cancels the attempt under way, if any. */
    void cancel();
}
