package unnamed;

/**
 * One origin's entry in the script store's signature overview, read from its JSON answer.
 */
public final class OriginStatus {
}
