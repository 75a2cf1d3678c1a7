/*
 * Holds the executor, sender, codec, store configuration and clock that event scheduling needs,
 * all fixed at construction; nothing here acts on them.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ExecutorBundle implements EventScheduler {

    /**
     * The logger is named after EventRuntime, not this class, so its output appears under that
     * name.
     */
    public static final Logger LOGGER = Logger.getLogger(EventRuntime.class.getName());
    public final Executor executor;
    public final EventSender sender;
    public final Base10Codec handler;
    public final EventStoreConfig policy;
    public final ClockSource clock;

    public ExecutorBundle(
            Executor executor,
            EventSender sender,
            Base10Codec handler,
            EventStoreConfig policy,
            ClockSource clock) {
        this.executor = executor;
        this.sender = sender;
        this.handler = handler;
        this.policy = policy;
        this.clock = clock;
    }
}
