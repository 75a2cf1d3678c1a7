/*
 * Builds a counting stream for each subscriber: a fresh emitter is handed downstream as its cancel
 * handle, and the scheduler then drives it.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Emits 0, 1, 2, ... on the scheduler: the first value after the initial delay, then one per
 * period, until disposed.
 */
public final class ObservableInterval extends ObservableStream<Long> {
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public ObservableInterval(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribe(Observer observer) {
        IntervalEmitter emitter = new IntervalEmitter(observer);
        observer.onSubscribe(emitter);
        // onSubscribe runs before scheduling, so the observer holds its handle before the first
        // tick; the scheduled task's handle is then stored in the emitter through setOnce.
        Disposable d = scheduler.schedulePeriodicallyDirect(emitter, initialDelay, period, unit);
        DialogUtils.setOnce(emitter, d);
    }
}
