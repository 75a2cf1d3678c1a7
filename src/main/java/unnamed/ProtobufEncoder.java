package unnamed;

/**
 * Subtype of Encoder with no members of its own; ClientMetricsEncoder implements it.
 */
public interface ProtobufEncoder extends Encoder
{
}
