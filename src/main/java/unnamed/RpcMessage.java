package unnamed;

/**
 * Base of the relay's reply messages. kind tells the message types apart without a type check.
 */
public abstract class RpcMessage {
    public final int kind;

    public RpcMessage(int kind) {
        this.kind = kind;
    }
}
