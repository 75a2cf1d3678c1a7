package unnamed;

/**
 * Options of a telemetry client; the client requires them to be present when it connects.
 */
public final class TelemetryOptions {
}
