package unnamed;

import com.taltalor.token.entity.ContractAddress;

/**
 * A step of a token refresh run as an action: kind 1 queues the token's contract with the token
 * sync, which fetches it on its next update unless the wallet already holds it.
 */
public final class TokenServiceTask implements Runnable {
    public final WalletTokenSync service;
    public final String walletAddress;
    public final ContractAddress contract;
    public final int kind;

    public TokenServiceTask(WalletTokenSync service, String walletAddress, ContractAddress contract, int kind) {
        this.service = service;
        this.walletAddress = walletAddress;
        this.contract = contract;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind queues the contract; kind 1 is the one the refresh uses.
        service.addContract(contract);
    }
}
