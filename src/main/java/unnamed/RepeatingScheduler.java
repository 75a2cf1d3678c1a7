/*
 * Scheduler base whose subclasses implement delayed scheduling, with immediate and fixed-rate
 * scheduling built on top of it.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class RepeatingScheduler implements Disposable {
    public abstract Disposable scheduleWithDelay(Runnable runnable, long delay, TimeUnit timeUnit);

    public Disposable schedule(Runnable run) {
        return scheduleWithDelay(run, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * Converts times to nanoseconds, with the first run due at now plus initialDelay; if the first
     * scheduling returns EmptyDisposable.INSTANCE that is returned as is, otherwise its disposable
     * goes into mainContainer and the caller receives containerInput, created around that
     * container.
     */
    public final Disposable scheduleAtFixedRate(Runnable run, long initialDelay, long period, TimeUnit unit) {
        AtomicDisposable mainContainer = new AtomicDisposable(3);
        AtomicDisposable containerInput = new AtomicDisposable(mainContainer);
        long periodNanos = unit.toNanos(period);
        long nowNanos = Scheduler.now(TimeUnit.NANOSECONDS);
        long firstRunTimeNanos = unit.toNanos(initialDelay) + nowNanos;
        PeriodicTask task = new PeriodicTask(this, firstRunTimeNanos, run, nowNanos, containerInput, periodNanos);
        Disposable d = scheduleWithDelay(task, initialDelay, unit);
        if (d == EmptyDisposable.INSTANCE) {
            return d;
        }
        DialogUtils.replace(mainContainer, d);
        return containerInput;
    }
}
