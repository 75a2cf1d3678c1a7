package unnamed;

/**
 * The event upload runtime; its name labels the scheduler's log.
 */
public final class EventRuntime {
    private EventRuntime() {
    }
}
