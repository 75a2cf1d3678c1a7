/*
 * Exposes one process-wide ConcurrentLinkedQueue as a static field, usable from any thread.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class ConcurrentQueueHolder {
    public static final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
}
