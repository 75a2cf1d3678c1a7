package unnamed;

/**
 * The output descriptors of a Bitcoin account: the receive (external) chain and the change
 * (internal) chain, from which its addresses are derived.
 */
public final class DerivedKeys {
    public final String external;
    public final String internal;

    public DerivedKeys(String external, String internal) {
        this.external = external;
        this.internal = internal;
    }
}
