package unnamed;

/**
 * Turns a failed step's error into the value its caller shows; mode picks the caller's form
 * (0, the default, for the view models that keep one).
 */
public final class ErrorMapper implements ContractLookup {
    public final int mode;

    public ErrorMapper() {
        this(0);
    }

    public ErrorMapper(int mode) {
        this.mode = mode;
    }
}
