/*
 * Maps a Wallet to a deferred name lookup through the DataStore's WalletRepository.
 */
package unnamed;

import android.text.TextUtils;

import com.taltalor.app.entity.Wallet;

public final class WalletMapper implements ThrowingFunction {
    public final int kind;
    public final DataStore service;

    public WalletMapper(final DataStore service, final int i) {
        this.kind = i;
        this.service = service;
    }

    @Override
    public final Object apply(final Object o) {
        // Kind 0 always calls resolveName. Other kinds call it only when the wallet has a
        // non-empty ENSname; a null or empty name instead yields a BlockingSingle over a kind 6
        // ResultMapper with argument 3, and the repository is not used.
        switch (this.kind) {
            default: {
                final DataStore service = this.service;
                Deferred Single;
                if (TextUtils.isEmpty(((Wallet) o).ENSname)) {
                    final ResultMapper mapper = new ResultMapper((Wallet) o, 6);
                    final int n = 3;
                    Single = new BlockingSingle(mapper, n);
                } else {
                    final WalletRepository repository = (WalletRepository) service.repository;
                    Single = repository.resolveName((Wallet) o);
                }
                return Single;
            }
            case 0: {
                final WalletRepository repository2 = (WalletRepository) this.service.repository;
                return repository2.resolveName((Wallet) o);
            }
        }
    }
}
