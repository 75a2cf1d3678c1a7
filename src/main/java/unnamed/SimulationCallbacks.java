package unnamed;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.SwapSimulationResult;
import com.taltalor.app.web3.entity.Web3Transaction;

/**
 * Takes a swap transaction's simulation result: a transaction that would succeed goes on to be
 * signed and sent the same way an unsimulated cross-chain one does; one that would fail stops
 * here with the simulator's reason.
 */
public final class SimulationCallbacks implements ThrowingConsumer {
    public final SwapViewModel viewModel;
    public final Web3Transaction transaction;
    public final Wallet wallet;
    public final long chainId;
    public final boolean broadcast;

    public SimulationCallbacks(SwapViewModel viewModel, Web3Transaction transaction, Wallet wallet, long chainId, boolean broadcast) {
        this.viewModel = viewModel;
        this.transaction = transaction;
        this.wallet = wallet;
        this.chainId = chainId;
        this.broadcast = broadcast;
    }

    @Override
    public final void accept(Object value) {
        SwapSimulationResult result = (SwapSimulationResult) value;
        if (!result.success) {
            viewModel.handleSimulationFailure(result.failureReason);
            return;
        }
        viewModel.transactionCoordinator.routeTransaction(transaction, wallet, chainId, viewModel);
    }
}
