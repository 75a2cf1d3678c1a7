package unnamed;

/**
 * A request a dapp sends through the wallet's link API: who asks (name, icon and URL) and what it
 * asks for, such as "connect".
 */
public final class DappApiRequest {
    public final DappInfo info;
    public final LabelledValue request;

    public DappApiRequest(DappInfo info, LabelledValue request) {
        this.info = info;
        this.request = request;
    }
}
