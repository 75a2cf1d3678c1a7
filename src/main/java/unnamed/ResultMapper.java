package unnamed;

import android.content.Context;
import android.util.Pair;

import org.web3j.protocol.core.methods.response.EthTransaction;

import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.swap.rango.RangoCrossChainOrder;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * One small job per kind, run either as a Callable (the value comes from the captured object)
 * or as a mapping step (the value is the step's input).
 * <ul>
 * <li>6: the captured wallet itself.</li>
 * <li>8: the value the captured live data holds.</li>
 * <li>14: the Bitcoin fee rates for the captured context.</li>
 * <li>18: polls a TRON transaction id until its status is final.</li>
 * <li>21: refreshes every pending swap, Rango and LI.FI order of the captured view model.</li>
 * <li>24: a transaction that is not in a block yet, timed now.</li>
 * </ul>
 * Any other kind hands back the captured object.
 */
public final class ResultMapper implements Callable, ThrowingFunction {
    public final Object target;
    public final int kind;

    public ResultMapper(int kind) {
        this(null, kind);
    }

    public ResultMapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 8:
                return ((LiveValue) target).getValue();
            case 14:
                return FeeRatesProvider.getFeeRates((Context) target);
            case 21:
                return recoverOrders((SwapOrderViewModel) target);
            case 24: {
                Pair pair = (Pair) target;
                // Block timestamps are in seconds, so a pending transaction is timed the same way.
                return new Pair((EthTransaction) pair.first, System.currentTimeMillis() / 1000);
            }
            default:
                return target;
        }
    }

    @Override
    public final Object apply(Object value) throws Exception {
        switch (kind) {
            case 18: {
                String txId = (String) value;
                // Every 3 seconds, at most 20 times, until the status is confirmed or failed;
                // a lookup that keeps failing ends as a pending status.
                TimerEmitter ticks = ObservableStream.interval(0L, 3L, TimeUnit.SECONDS, LazyHolder.LAZY_ONE).take(20L);
                SourceEmitter polled = new SourceEmitter(ticks, new WalletTask(txId, 10), 2);
                SourceEmitter polledUntilDone = new SourceEmitter(polled, new DispatchFunction(19), 1);
                return new MappedEmitter(new SingleEmitter(polledUntilDone), new WalletTask(txId, 11), 2);
            }
            default:
                return call();
        }
    }

    /**
     * Each pending order is refreshed on its own, so one that fails leaves the rest refreshed;
     * the result is complete only when none failed. The lists are read back from the stores,
     * which the services save to.
     */
    static SwapOrderSyncResult recoverOrders(SwapOrderViewModel viewModel) {
        boolean complete = true;
        for (Object order : viewModel.swapOrderStore.getAll()) {
            if (!SwapOrderViewModel.isPendingSwap((SwapOrder) order)) continue;
            try {
                viewModel.recoveryService.recover((SwapOrder) order).blockingGet();
            } catch (RuntimeException e) {
                complete = false;
            }
        }
        for (Object order : viewModel.rangoOrderStore.getAll()) {
            if (!SwapOrderViewModel.isPendingRango((RangoCrossChainOrder) order)) continue;
            try {
                viewModel.rangoStatusService.refresh((RangoCrossChainOrder) order).blockingGet();
            } catch (RuntimeException e) {
                complete = false;
            }
        }
        for (Object order : viewModel.lifiOrderStore.getAll()) {
            if (!SwapOrderViewModel.isPendingLifi((LifiCrossChainOrder) order)) continue;
            try {
                viewModel.lifiStatusService.refresh((LifiCrossChainOrder) order).blockingGet();
            } catch (RuntimeException e) {
                complete = false;
            }
        }
        List swapOrders = viewModel.swapOrderStore.getAll();
        List rangoOrders = viewModel.rangoOrderStore.getAll();
        List lifiOrders = viewModel.lifiOrderStore.getAll();
        return new SwapOrderSyncResult(swapOrders, rangoOrders, lifiOrders, complete);
    }
}
