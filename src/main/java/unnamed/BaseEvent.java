package unnamed;

/**
 * Base of the sign engine's events, the values it emits to the client about sessions.
 */
public abstract class BaseEvent {
}
