package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * Schedules one piece of work whose outcome goes to the given completer; the returned future lets
 * the caller cancel it.
 */
public interface FutureScheduler {
    ScheduledFuture schedule(ConfigRepository completer);
}
