package unnamed;

/**
 * Base of the results a relay request answers with: success values of each request type, an
 * error from the peer, or a local failure. The kind tells them apart without a type check.
 */
public abstract class ResultBase {
    public final int kind;

    public ResultBase() {
        this(0);
    }

    public ResultBase(int kind) {
        this.kind = kind;
    }
}
