package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Runs work on some thread or pool. Each subscribeOn/observeOn hop asks for a worker, which keeps
 * the order of the tasks given to it and drops them all when disposed.
 */
public abstract class Scheduler {
    public abstract RepeatingScheduler createWorker();

    /**
     * Wall-clock time in the given unit; periodic tasks measure drift against it.
     */
    public static long now(TimeUnit unit) {
        return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public Disposable scheduleDirect(Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * Runs one task on a worker of its own, which is disposed when the task ends or the returned
     * handle is disposed.
     */
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        final RepeatingScheduler worker = createWorker();
        DirectTask task = new DirectTask(run, worker);
        worker.scheduleWithDelay(task, delay, unit);
        return task;
    }

    /**
     * Runs the task every period on a worker of its own until the returned handle is disposed.
     */
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        final RepeatingScheduler worker = createWorker();
        final Disposable periodic = worker.scheduleAtFixedRate(run, initialDelay, period, unit);
        return new Disposable() {
            @Override
            public void dispose() {
                periodic.dispose();
                worker.dispose();
            }

            @Override
            public boolean isDisposed() {
                return periodic.isDisposed();
            }
        };
    }

    static final class DirectTask implements Runnable, Disposable {
        final Runnable run;
        final RepeatingScheduler worker;
        volatile boolean disposed;

        DirectTask(Runnable run, RepeatingScheduler worker) {
            this.run = run;
            this.worker = worker;
        }

        @Override
        public void run() {
            if (disposed) {
                return;
            }
            try {
                run.run();
            } catch (Throwable e) {
                GlobalPlugins.onError(e);
            } finally {
                dispose();
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
