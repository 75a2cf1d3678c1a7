package unnamed;

/**
 * Where the client's telemetry events go once recorded; the client passes its sink to the hub
 * that collects them.
 */
public interface EventSink {
}
