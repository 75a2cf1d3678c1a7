package unnamed;

/**
 * Fixed bundle of owner, wallet item and retry count for one request.
 */
public final class RequestContext {

    public final RequestOwner owner;
    public final WalletItem config;
    public final int retries;

    public RequestContext(RequestOwner owner, WalletItem config, int retries) {
        this.owner = owner;
        this.config = config;
        this.retries = retries;
    }
}
