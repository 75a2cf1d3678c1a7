package unnamed;

import com.taltalor.app.entity.Wallet;

/**
 * Puts a resolved ENS name on the wallet it was looked up for and passes the wallet on, so the
 * next step stores it with its name.
 */
public final class WalletNameMapper implements ThrowingFunction {
    public final Wallet wallet;
    public final int kind;

    public WalletNameMapper(Wallet wallet, int kind) {
        this.wallet = wallet;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // A lookup that found nothing gives an empty name, which keeps the wallet unnamed.
        wallet.ENSname = value == null ? "" : (String) value;
        return wallet;
    }
}
