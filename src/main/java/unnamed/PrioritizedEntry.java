/*
 * Pairs a queued task with an integer priority and a persistent flag, and orders entries by
 * priority alone.
 */
package unnamed;

public final class PrioritizedEntry implements Comparable {
    public final QueuedTask task;
    public final int priority;
    public final boolean persistent;

    public PrioritizedEntry(int priority, QueuedTask task, boolean persistent) {
        this.priority = priority;
        this.task = task;
        this.persistent = persistent;
    }

    @Override
    public final int compareTo(Object other) {
        // Lower numbers sort first: priorities 2 and 5 give -3.
        return this.priority - ((PrioritizedEntry) other).priority;
    }
}
