package unnamed;

/**
 * Placeholder type used as the "no class given" default of ClassHolder.
 */
public final class NoClassGiven {
    private NoClassGiven() {
    }
}
