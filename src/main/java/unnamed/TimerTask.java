package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A timeout that acts by itself: between enter() and exit(), once the timeout or deadline passes,
 * run() is called on a watchdog thread, for example to close a blocked socket.
 */
public abstract class TimerTask extends Timeout {
    private static final ScheduledExecutorService WATCHDOG = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "timeout-watchdog");
        thread.setDaemon(true);
        return thread;
    });

    private ScheduledFuture<?> pending;
    private volatile boolean timedOut;

    /** Called once the time is up. */
    public abstract void run();

    public synchronized void enter() {
        if (this.pending != null) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        this.timedOut = false;
        long delayNanos = this.timeoutNanos;
        if (this.hasDeadline) {
            long untilDeadline = this.deadlineNanoTime - System.nanoTime();
            delayNanos = delayNanos == 0L ? untilDeadline : Math.min(delayNanos, untilDeadline);
        } else if (delayNanos == 0L) {
            return;
        }
        this.pending = WATCHDOG.schedule(() -> {
            this.timedOut = true;
            run();
        }, Math.max(0L, delayNanos), TimeUnit.NANOSECONDS);
    }

    /**
     * True when the time ran out since enter().
     */
    public synchronized boolean exit() {
        if (this.pending != null) {
            this.pending.cancel(false);
            this.pending = null;
        }
        return this.timedOut;
    }

    /**
     * The exception to report for a timed-out operation, with cause as its cause when given.
     */
    public IOException wrapTimeout(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }
}
