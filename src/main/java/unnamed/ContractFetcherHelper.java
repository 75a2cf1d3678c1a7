package unnamed;

import java.util.concurrent.Callable;

/**
 * Hands back a token as it is. Kind 1 stands in for the store step when the wallet address is
 * not a valid one, so the token is returned without being saved.
 */
public final class ContractFetcherHelper implements Callable<Object> {
    public final Object token;
    public final int kind;

    public ContractFetcherHelper(Object token, int kind) {
        this.token = token;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return token;
    }
}
