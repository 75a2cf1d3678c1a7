package unnamed;

/**
 * A dapp request that arrived over a WalletConnect session: the session topic, the chain it is
 * for ("eip155:1") and the JSON-RPC call itself.
 */
public final class WalletConnectRequestEvent {
    public final String topic;
    public final String chainId;
    public final WalletConnectPayload payload;

    public WalletConnectRequestEvent(String topic, String chainId, WalletConnectPayload payload) {
        this.topic = topic;
        this.chainId = chainId;
        this.payload = payload;
    }
}
