package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Tracks one long-running job (such as a Bitcoin consolidation quote) so the screen can cancel
 * it and, when it fails, report how far it got.
 */
public final class CancelableJob {
    /**
     * Name of the step the job is in; the worker updates it as it goes.
     */
    public final AtomicReference<String> stage = new AtomicReference<>("started");
    public final long startedAt = System.currentTimeMillis();
    public final AtomicBoolean cancelRequested = new AtomicBoolean();
    public final AtomicBoolean finished = new AtomicBoolean();
    /**
     * Wall-clock time after which the job counts as overdue; 0 means it has no deadline.
     */
    public volatile long deadlineAt;

    /**
     * Asks the worker to stop; it checks cancelRequested between steps.
     */
    public void cancel() {
        cancelRequested.set(true);
    }

    public boolean isCancelled() {
        return cancelRequested.get();
    }

    public void finish() {
        finished.set(true);
    }

    public boolean isDeadlineExceeded() {
        long deadline = deadlineAt;
        return deadline != 0L && System.currentTimeMillis() > deadline;
    }
}
