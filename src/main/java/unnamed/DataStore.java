package unnamed;

import com.taltalor.app.entity.Wallet;

/**
 * The wallets view models list and pick from: a wallet repository over the account store.
 */
public final class DataStore
{
    public final WalletRepository repository;

    public DataStore(AccountStore accountStore)
    {
        this.repository = new WalletRepository(accountStore);
    }

    /** All stored wallets, read when subscribed. */
    public Deferred<Wallet[]> find()
    {
        return repository.fetchWallets();
    }
}
