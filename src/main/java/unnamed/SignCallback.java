/*
 * Called with the unlocked mnemonic, it reads the step from viewModel.preparedSwap, so that swap
 * must be prepared first. Key derivation, signing and broadcast run inside one Callable on the
 * background pool, and the outcome returns on the UI scheduler.
 */
package unnamed;

import com.taltalor.app.entity.MultiChainMnemonicCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.rango.RangoPreparedSwap;
import com.taltalor.app.swap.rango.RangoTronTransaction;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

/**
 * Gets the unlocked seed for a Rango TRON step, then signs and broadcasts the approval or the main
 * transaction off the main thread. The outcome goes to RangoBroadcastHandler; a failure ends the
 * swap through RangoSwapHandler's TRON error branch.
 */
public final class SignCallback implements MultiChainMnemonicCallback {
    public final RangoSwapViewModel viewModel;
    public final Wallet wallet;
    public final boolean approval;

    public SignCallback(RangoSwapViewModel viewModel, Wallet wallet, boolean approval) {
        this.viewModel = viewModel;
        this.wallet = wallet;
        this.approval = approval;
    }

    @Override
    public void onMnemonic(String mnemonic) {
        RangoPreparedSwap prepared = viewModel.preparedSwap;
        // True picks tronApproval and false picks tronTransaction; the raw data JSON of the chosen
        // one is what gets signed.
        RangoTronTransaction transaction = approval
                ? prepared.response.transaction.tronApproval
                : prepared.response.transaction.tronTransaction;
        boolean isApproval = approval;
        Callable<BroadcastResult> send = () -> {
            // Derived inside the Callable with an empty passphrase, so the key is built on the
            // worker thread only when the task runs.
            byte[] key = new HDWallet(mnemonic, "").getKeyForCoin(CoinType.TRON).data();
            SignedTransaction signed = TronApi.signTransaction(new JSONObject(transaction.rawDataJson), key);
            return new BroadcastResult(isApproval, TronApi.broadcastTransaction(signed));
        };
        Deferred broadcast = new Deferred(send, 3)
                .runOn(WorkerPools.background)
                .deliverOn(UiScheduler.get());
        // Results go to RangoBroadcastHandler and failures go to RangoSwapHandler.
        CallbackObserver observer = new CallbackObserver(1,
                new RangoBroadcastHandler(viewModel, wallet, 0), new RangoSwapHandler(viewModel, 1));
        broadcast.observeWith(observer);
        // Kept in the view model's disposables so the subscription can be disposed along with
        // them.
        viewModel.disposables.add(observer);
    }

    @Override
    public void onError(String error) {
        // The signing indicator is cleared before the swap is failed with the error text.
        viewModel.signingLiveData.setValue(false);
        viewModel.failSwap(error);
    }
}
