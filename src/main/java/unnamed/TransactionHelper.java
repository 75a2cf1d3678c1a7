/*
 * Holds the six services the send screens work through as public final fields, each set once by
 * the constructor. The class has no methods of its own, so screens call these services directly
 * through its fields.
 */
package unnamed;

/**
 * View model of the send screens: wallet, transaction service, tokens, networks, key service and
 * gas.
 */
public final class TransactionHelper extends ViewModelBase {
    public final WalletRepository walletRepository;
    public final OrderRepository transactionService;
    public final WalletTokenSync tokenSync;
    public final DatabaseHolder networks;
    public final ActivityInjector keyService;
    public final GasEstimator gasEstimator;

    /**
     * Each argument goes unchanged into the field of the same name, and none is checked.
     */
    public TransactionHelper(WalletRepository walletRepository, OrderRepository transactionService,
            WalletTokenSync tokenSync, DatabaseHolder networks, ActivityInjector keyService,
            GasEstimator gasEstimator) {
        this.walletRepository = walletRepository;
        this.transactionService = transactionService;
        this.tokenSync = tokenSync;
        this.networks = networks;
        this.keyService = keyService;
        this.gasEstimator = gasEstimator;
    }
}
