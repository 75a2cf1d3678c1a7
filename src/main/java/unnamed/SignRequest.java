package unnamed;

/**
 * A dapp's signing request once the user has answered it: the session topic and JSON-RPC id to
 * answer, and the signature made, or null when the user declined.
 */
public final class SignRequest {
    public final String topic;
    public final long id;
    public final byte[] signature;

    public SignRequest(String topic, long id, byte[] signature) {
        this.topic = topic;
        this.id = id;
        this.signature = signature;
    }
}
