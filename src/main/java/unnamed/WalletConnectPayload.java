package unnamed;

/**
 * One JSON-RPC request a dapp sent over a settled session, as the client hands it to a screen:
 * the session topic it came on, its id (the response must carry the same id), the method and the
 * raw params JSON.
 */
public final class WalletConnectPayload {
    public final String topic;
    public final long id;
    public final String method;
    public final String params;

    public WalletConnectPayload(String topic, long id, String method, String params) {
        this.topic = topic;
        this.id = id;
        this.method = method;
        this.params = params;
    }
}
