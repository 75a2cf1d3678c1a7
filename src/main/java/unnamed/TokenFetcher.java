/*
 * Drives a token refresh for one chain key through WalletTokenSync, serving both as the callback
 * that starts a fetch and as a mapping step inside it. accept takes a TokenInfo, builds a fetch
 * with contract type NOT_SET and chains a kind 0 TokenFetcher after it. That kind 0 step turns
 * each Token into a TokenServiceTask on the token's contract address.
 */
package unnamed;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.token.entity.ContractAddress;

public final class TokenFetcher implements ThrowingFunction, SubscribeCallback {
    public final int kind;
    public final WalletTokenSync service;
    public final String chainKey;
    
    public TokenFetcher(final WalletTokenSync service, final String chainKey, final int kind) {
        this.kind = kind;
        this.service = service;
        this.chainKey = chainKey;
    }
    
    @Override
    public void accept(final Object o) {
        final TokenInfo tokenInfo = (TokenInfo)o;
        final WalletTokenSync service = this.service;
        final String chainKey = this.chainKey;
        final ContractType type = ContractType.NOT_SET;
        final BranchingEmitter branchingEmitter = service.createTokenFetch(tokenInfo, type, chainKey);
        // A new kind 0 instance maps the fetched Token, so the chained step always takes the
        // contract-address path, whatever kind this instance has.
        final TokenFetcher tokenFetcher = new TokenFetcher(service, chainKey, 0);
        final Deferred resultHandler = new ChainedStep(2, branchingEmitter, tokenFetcher);
        final Scheduler scheduler = LazyHolder.LAZY_TWO;
        // Subscription and observation are both requested on LazyHolder.LAZY_TWO, and nothing runs
        // until start is called.
        resultHandler.subscribeOn(scheduler).observeOn(scheduler).start();
    }
    
    @Override
    public Object apply(final Object o) {
        switch (this.kind) {
            // Non-zero kinds load the token through the ChainRepository and tie the loaded result
            // to this wallet (WalletTask kind 14), so the next step gets a Token.
            default: {
                final Token token = (Token)o;
                final Deferred single = ((ChainRepository)this.service.tokenRepository).loadToken(token, this.chainKey);
                final int n = 1;
                return new BranchingEmitter(single, new WalletTask(this.chainKey, 14), n);
            }
            // Kind 0 uses only the token's contract address and passes it, with the chain key, to
            // a kind 1 TokenServiceTask wrapped in an ObservableWrapper as the next step.
            case 0: {
                final Token token2 = (Token)o;
                final ContractAddress contractAddress = token2.getContractAddress();
                final TokenServiceTask task = new TokenServiceTask(this.service, this.chainKey, contractAddress, 1);
                return new ObservableWrapper(task);
            }
        }
    }
}
