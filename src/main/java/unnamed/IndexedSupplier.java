package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the shared schedulers on first use. The index picks the pool: 1 blocking work (network,
 * disk), 2 one ordered background thread, 3 a new thread per worker, 4 computation sized to the
 * cores.
 */
public final class IndexedSupplier implements Callable<Scheduler> {
    public final int index;

    public IndexedSupplier(int index) {
        this.index = index;
    }

    @Override
    public Scheduler call() {
        switch (index) {
            case 1: {
                // Blocking calls wait on I/O, so the pool may grow well past the core count;
                // idle threads end after a minute.
                ScheduledThreadPoolExecutor io = new ScheduledThreadPoolExecutor(16, threads("rx-io"));
                io.setKeepAliveTime(60L, TimeUnit.SECONDS);
                io.allowCoreThreadTimeOut(true);
                return new ExecutorScheduler(io);
            }
            case 2:
                return new ExecutorScheduler(Executors.newSingleThreadScheduledExecutor(threads("rx-single")));
            case 3:
                return new NewThreadScheduler();
            default: {
                int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
                ScheduledThreadPoolExecutor computation = new ScheduledThreadPoolExecutor(cores, threads("rx-computation"));
                computation.setKeepAliveTime(60L, TimeUnit.SECONDS);
                computation.allowCoreThreadTimeOut(true);
                return new ExecutorScheduler(computation);
            }
        }
    }

    /**
     * Daemon threads, so pending background work never keeps the process alive.
     */
    static ThreadFactory threads(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    /**
     * Each worker is an ExecutorWorker on the shared pool: tasks of one worker run in order, and
     * different workers run side by side.
     */
    static final class ExecutorScheduler extends Scheduler {
        final ScheduledExecutorService executor;

        ExecutorScheduler(ScheduledExecutorService executor) {
            this.executor = executor;
        }

        @Override
        public RepeatingScheduler createWorker() {
            return new ExecutorWorker(executor);
        }
    }

    /**
     * Each worker owns one thread, which ends a second after the worker's last task.
     */
    static final class NewThreadScheduler extends Scheduler {
        @Override
        public RepeatingScheduler createWorker() {
            ScheduledThreadPoolExecutor own = new ScheduledThreadPoolExecutor(1, threads("rx-newthread"));
            own.setKeepAliveTime(1L, TimeUnit.SECONDS);
            own.allowCoreThreadTimeOut(true);
            return new ExecutorWorker(own);
        }
    }
}
