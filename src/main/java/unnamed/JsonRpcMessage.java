package unnamed;

/**
 * Base of the relay's JSON-RPC messages. kind tells the message types apart without a type check.
 */
public abstract class JsonRpcMessage {
    public final int kind;

    public JsonRpcMessage(int kind) {
        this.kind = kind;
    }
}
