package unnamed;

/**
 * A state produced by a {@link StatePreparer} and passed back to it on the next call.
 */
public interface PreparedState {
}
