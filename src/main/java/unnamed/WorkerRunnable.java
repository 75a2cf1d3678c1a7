package unnamed;

import java.util.logging.Level;

/**
 * The single worker of a {@link SequentialExecutor}: takes tasks off its queue one at a time until
 * the queue is empty.
 */
public final class WorkerRunnable implements Runnable {
    public final SequentialExecutor executor;
    public Runnable task;

    public WorkerRunnable(SequentialExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        try {
            drainQueue();
        } catch (Error e) {
            // An Error leaves the executor idle, so a later execute starts a new worker.
            synchronized (executor.queue) {
                executor.runState = 1;
            }
            throw e;
        }
    }

    private void drainQueue() {
        boolean interrupted = false;
        boolean running = false;
        try {
            while (true) {
                synchronized (executor.queue) {
                    if (!running) {
                        if (executor.runState == 4) {
                            // Another worker already drains the queue.
                            return;
                        }
                        executor.runSequence++;
                        executor.runState = 4;
                        running = true;
                    }
                    task = executor.queue.poll();
                    if (task == null) {
                        executor.runState = 1;
                        return;
                    }
                }
                // An interrupt meant for one task must not leak into the next one.
                interrupted |= Thread.interrupted();
                try {
                    task.run();
                } catch (RuntimeException e) {
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + task, e);
                } finally {
                    task = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final String toString() {
        Runnable current = task;
        return current != null
                ? "SequentialExecutorWorker{running=" + current + "}"
                : "SequentialExecutorWorker{state=" + executor.runState + "}";
    }
}
