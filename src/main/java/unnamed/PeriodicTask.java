package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * One period of RepeatingScheduler.scheduleAtFixedRate: runs the task, then schedules itself for
 * the next tick, counted from the first start so delays of single runs do not add up.
 */
public final class PeriodicTask implements Runnable {
    public final RepeatingScheduler worker;
    public final Runnable run;
    public final AtomicDisposable container;
    public final long period;
    public long startTime;
    public long lastNow;
    public long count;

    public PeriodicTask(RepeatingScheduler worker, long firstStart, Runnable run, long firstNow, AtomicDisposable container, long period) {
        this.worker = worker;
        this.run = run;
        this.container = container;
        this.period = period;
        this.startTime = firstStart;
        this.lastNow = firstNow;
    }

    @Override
    public void run() {
        run.run();
        if (container.isDisposed()) {
            return;
        }
        long now = Scheduler.now(TimeUnit.NANOSECONDS);
        long nextTick = startTime + (++count) * period;
        // A clock that jumped back or far ahead restarts the count from now.
        if (now < lastNow || now >= nextTick + period) {
            nextTick = now + period;
            count = 0;
            startTime = now;
        }
        lastNow = now;
        long delay = Math.max(0L, nextTick - now);
        DialogUtils.replace(container, worker.scheduleWithDelay(this, delay, TimeUnit.NANOSECONDS));
    }
}
