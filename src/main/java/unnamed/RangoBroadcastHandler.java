/*
 * Reacts to a finished broadcast for the swap view model, with action choosing the chain: 0
 * receives a BroadcastResult and logs under a Tron tag, 1 a Solana hash string, and any other
 * value a Bitcoin hash string. Every branch first sets the signing flag to false, then records the
 * hash on the prepared order, saves the order and posts an event. Main transactions also call
 * clearing helpers for the wallet address, refresh its data, enqueue a status check for the order
 * and log the hash. An approval in action 0 starts polling instead.
 */
package unnamed;

import android.content.Context;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.multichain.MultichainRefresher;
import com.taltalor.app.swap.rango.RangoExecutionEvent;
import com.taltalor.app.swap.rango.RangoOrderStatusScheduler;
import com.taltalor.app.swap.rango.RangoSwapService;

import java.util.concurrent.TimeUnit;

public final class RangoBroadcastHandler implements ThrowingConsumer {
    /**
     * 0 expects a BroadcastResult in accept; 1 and every other value expect a hash string.
     */
    public final int action;
    public final RangoSwapViewModel swapContext;
    public final Wallet wallet;

    public RangoBroadcastHandler(RangoSwapViewModel rangoExecutionViewModel, Wallet wallet, int i) {
        this.action = i;
        this.swapContext = rangoExecutionViewModel;
        this.wallet = wallet;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.action;
        RangoSwapViewModel rangoExecutionViewModel = this.swapContext;
        Wallet wallet = this.wallet;
        switch (i) {
            case 0:
                BroadcastResult broadcastResult = (BroadcastResult) obj;
                SafeMutableLiveData disposables = rangoExecutionViewModel.eventLiveData;
                Context context = rangoExecutionViewModel.context;
                RangoSwapService rangoSwapService = rangoExecutionViewModel.swapService;
                // Done first, so the signing state is cleared even if a later step throws.
                rangoExecutionViewModel.signingLiveData.setValue(Boolean.FALSE);
                boolean isApproval = broadcastResult.approval;
                String txHash = broadcastResult.txHash;
                // Approvals take their own path: they post approvalSubmitted and start polling,
                // skip the refresh and status scheduling of the main path, and return early.
                if (isApproval) {
                    rangoExecutionViewModel.preparedSwap.order.markApprovalSubmitted(txHash);
                    rangoSwapService.save(rangoExecutionViewModel.preparedSwap.order);
                    disposables.setValue(RangoExecutionEvent.approvalSubmitted(rangoExecutionViewModel.preparedSwap));
                    DisposableBag disposableBag = rangoExecutionViewModel.disposables;
                    // Poll every 3 seconds, at most 20 times
                    TimerEmitter ticks = ObservableStream.interval(0L, 3L, TimeUnit.SECONDS, LazyHolder.LAZY_ONE).take(20L);
                    // The approval hash enters the polling chain through this task, which is
                    // combined with the tick stream.
                    WalletTask walletTask = new WalletTask(txHash, 13);
                    SourceEmitter sourceEmitter = new SourceEmitter(ticks, walletTask, 2);
                    FilterPredicate completionListener = new TaskCallback(1)::test;
                    ObservableToSingle single = new ObservableToSingle(new SourceEmitter(sourceEmitter, completionListener, 1));
                    // Work is subscribed on the LAZY_TWO scheduler and results are observed on the
                    // Android main thread, where LiveData.setValue must run.
                    Deferred observable = single.subscribeOn(LazyHolder.LAZY_TWO).observeOn(AndroidSchedulers.mainThread());
                    RangoSwapHandler rangoCallback = new RangoSwapHandler(rangoExecutionViewModel, 5);
                    RangoSwapHandler rangoCallback2 = new RangoSwapHandler(rangoExecutionViewModel, 6);
                    CallbackObserver callbackObserver = new CallbackObserver(1, rangoCallback, rangoCallback2);
                    observable.subscribe(callbackObserver);
                    // Kept in the view model's bag so the polling subscription can be disposed of
                    // together with it.
                    disposableBag.add(callbackObserver);
                    return;
                }
                // Main transaction: the hash is stored and the order saved before any refresh or
                // scheduling below.
                rangoExecutionViewModel.preparedSwap.order.markSubmitted(txHash);
                rangoSwapService.save(rangoExecutionViewModel.preparedSwap.order);
                String address = wallet.address;
                ProcessNameUtils.clearMultichainPortfolio(context, address);
                MultichainRefresher.refresh(context, address);
                RangoOrderStatusScheduler.enqueueNow(context, rangoExecutionViewModel.preparedSwap.order.id);
                rangoSwapService.log("tron-main-broadcast", rangoExecutionViewModel.preparedSwap.order, txHash);
                // The event is posted last, after the order is saved and the status check queued.
                disposables.setValue(RangoExecutionEvent.mainSubmitted(rangoExecutionViewModel.preparedSwap));
                return;
            // Same steps as the main part of action 0, but the value is the hash itself and the
            // log tag is the Solana one.
            case 1:
                String solanaTxHash = (String) obj;
                rangoExecutionViewModel.signingLiveData.setValue(Boolean.FALSE);
                rangoExecutionViewModel.preparedSwap.order.markSubmitted(solanaTxHash);
                RangoSwapService rangoSwapService2 = rangoExecutionViewModel.swapService;
                rangoSwapService2.save(rangoExecutionViewModel.preparedSwap.order);
                Context context2 = rangoExecutionViewModel.context;
                String address2 = wallet.address;
                ProcessNameUtils.clearMultichainPortfolio(context2, address2);
                MultichainRefresher.refresh(context2, address2);
                RangoOrderStatusScheduler.enqueueNow(context2, rangoExecutionViewModel.preparedSwap.order.id);
                rangoSwapService2.log("solana-main-broadcast", rangoExecutionViewModel.preparedSwap.order, solanaTxHash);
                rangoExecutionViewModel.eventLiveData.setValue(RangoExecutionEvent.mainSubmitted(rangoExecutionViewModel.preparedSwap));
                return;
            // Differs from action 1 only in calling the two SnapshotStore helpers instead of the
            // portfolio helper, and in its Bitcoin log tag.
            default:
                String bitcoinTxHash = (String) obj;
                rangoExecutionViewModel.signingLiveData.setValue(Boolean.FALSE);
                rangoExecutionViewModel.preparedSwap.order.markSubmitted(bitcoinTxHash);
                RangoSwapService rangoSwapService3 = rangoExecutionViewModel.swapService;
                rangoSwapService3.save(rangoExecutionViewModel.preparedSwap.order);
                Context context3 = rangoExecutionViewModel.context;
                String address3 = wallet.address;
                SnapshotStore.clear(context3, address3);
                SnapshotStore.clearSnapshot(context3, address3);
                MultichainRefresher.refresh(context3, address3);
                RangoOrderStatusScheduler.enqueueNow(context3, rangoExecutionViewModel.preparedSwap.order.id);
                rangoSwapService3.log("bitcoin-main-broadcast", rangoExecutionViewModel.preparedSwap.order, bitcoinTxHash);
                rangoExecutionViewModel.eventLiveData.setValue(RangoExecutionEvent.mainSubmitted(rangoExecutionViewModel.preparedSwap));
                return;
        }
    }
}
