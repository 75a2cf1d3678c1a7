package unnamed;

/**
 * Hands back a state ready for use, reusing the previous one when it still fits.
 */
public interface StatePreparer {
    PreparedState prepareState(PreparedState state);
}
