package unnamed;

/**
 * A key-store action on one address, run when subscribed. Kind 0 removes the keystore files of
 * the address (a deleted wallet, or the remains of a failed import).
 */
public final class EnsLookup implements Runnable {
    public final int kind;
    public final EnsResolver resolver;
    public final String address;

    public EnsLookup(int kind, EnsResolver resolver, String address) {
        this.kind = kind;
        this.resolver = resolver;
        this.address = address;
    }

    @Override
    public void run() {
        if (kind == 0) {
            resolver.deleteKey(address);
        }
    }
}
