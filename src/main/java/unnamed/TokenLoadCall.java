package unnamed;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.repository.ChainRepository;

import java.util.concurrent.Callable;

/**
 * Reads the token list of the wallet the sync follows, over the chains it covers, from the
 * wallet's Realm.
 */
public final class TokenLoadCall implements Callable<Object> {
    public final WalletTokenSync sync;
    public final int kind;

    public TokenLoadCall(WalletTokenSync sync, int kind) {
        this.sync = sync;
        this.kind = kind;
    }

    @Override
    public Object call() {
        ChainRepository repository = (ChainRepository) sync.tokenRepository;
        return ((RealmProvider) repository.realmProvider).fetchTokenMetas(new Wallet(sync.walletAddress), sync.chainIds);
    }
}
