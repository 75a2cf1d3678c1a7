/*
 * Each schedule call starts repeated runs of task on the owner's scheduler, wrapped in a new
 * DispatchTask carrying the owner and the given ConfigRepository. It returns the ScheduledFuture,
 * which can cancel the runs. Mode 0 times runs at a fixed rate, and any other mode uses a fixed
 * delay.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PeriodicTaskTrigger implements FutureScheduler {
    public final int mode;
    public final TaskScheduler owner;
    public final Runnable task;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public PeriodicTaskTrigger(TaskScheduler owner, Runnable task, long initialDelay, long period, TimeUnit unit, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(ConfigRepository trigContext) {
        switch (this.mode) {
            case 0: {
                TaskScheduler o = this.owner;
                DispatchTask d = new DispatchTask(o, this.task, trigContext, 0);
                // With initialDelay 0 and a period of 5 seconds, runs start at 0, 5 and 10 s,
                // however long each one takes.
                return o.scheduler.scheduleAtFixedRate(d, this.initialDelay, this.period, this.unit);
            }
            default: {
                TaskScheduler o = this.owner;
                DispatchTask d = new DispatchTask(o, this.task, trigContext, 2);
                // Here the period counts from the end of each run: a 2 s run with a 5 s period
                // starts at 0, 7 and 14 s.
                return o.scheduler.scheduleWithFixedDelay(d, this.initialDelay, this.period, this.unit);
            }
        }
    }
}
