package unnamed;

/**
 * Subtype of ObjectEncoder with no members of its own; ClientMetricsEncoder implements it.
 */
public interface ProtobufEncoder extends ObjectEncoder
{
}
