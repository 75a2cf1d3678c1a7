package unnamed;

/**
 * Schedules events for delivery to their transport backend; the implementation holds the
 * executor and the backends it hands them to.
 */
public interface EventScheduler {
}
