package unnamed;

/**
 * The encoder a sync configuration starts with: it writes no request part of its own, so a
 * configuration that sends anything must set its own encoder.
 */
public final class DefaultEncoder extends Encoder {
}
