package unnamed;

/**
 * Hears what a request source asks of the wallet: a chain to add, or the user's go-ahead on the
 * prompt shown for it.
 */
public interface SourceCallback extends WalletRequestListener {
    void onClick();
}
