/*
 * Runs the execution of a prepared Rango swap order and reports progress to the UI. Every outcome
 * is recorded on preparedSwap's order, saved and logged through swapService, and published as a
 * RangoExecutionEvent on eventLiveData. For an EVM swap that needs an approval, the first sent
 * transaction is taken as the approval: its receipt is awaited on a background pool, and the next
 * sent transaction is the main swap, which is saved and enqueued with the order status scheduler.
 * Tron transactions are estimated and checked against the TRX balance before signing, and are
 * refreshed when close to expiry; Solana transactions are signed, simulated and broadcast, with
 * one retry after a blockhash error. Each async subscription is added to disposables, which
 * onCleared clears.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.SwapReceiptService;
import com.taltalor.app.swap.rango.RangoExecutionEvent;
import com.taltalor.app.swap.rango.RangoOrderStatusScheduler;
import com.taltalor.app.swap.rango.RangoPreparedSwap;
import com.taltalor.app.swap.rango.RangoSwapService;
import com.taltalor.app.swap.rango.RangoSwapTransaction;
import com.taltalor.app.swap.rango.RangoTronTransaction;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.Web3Transaction;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Locale;

public final class RangoSwapViewModel extends ViewModelBase implements TransactionCallback {
    public static final int DEFAULT_CODE = 0;

    public final RangoSwapService swapService;
    public final SwapReceiptService receiptService;
    public final ActivityInjector signer;
    public final WalletTokenSync tokenRepository;
    public final GasEstimator gasEstimator;
    public final OrderRepository dispatcher;
    public final Context context;
    /**
     * Every observer this class subscribes is added here, so clearing it in onCleared stops all
     * pending receipt waits, polls and refreshes together.
     */
    public final DisposableBag disposables = new DisposableBag(0);
    public final SafeMutableLiveData eventLiveData = new SafeMutableLiveData();
    /**
     * Starts false and is set true as soon as a Tron signing or pre-signing refresh begins.
     */
    public final SafeMutableLiveData signingLiveData = new SafeMutableLiveData(false);
    public String statusMessage = "";
    public String lastError = "";
    /**
     * The Solana account checked against the serialized message and used to sign it in
     * submitSolanaTransaction.
     */
    public String solanaPayer = "";
    public String detailMessage = "";
    /** The Bitcoin account xpub of the swap in progress, "" for other source chains. */
    public String bitcoinXpub = "";
    /** The Tron source address of the swap in progress, "" for other source chains. */
    public String tronAddress = "";
    /** The hash of the swap's sent transaction, null until one is sent. */
    public String txHash;
    public boolean awaitingApproval;
    public boolean isReady;
    public boolean isCancelled;
    public boolean isSigning;
    public boolean isTronSwap;
    /**
     * The source chain of the swap in progress when it is not an EVM chain: such an order is
     * signed by its own chain's signer, never as an EVM transaction.
     */
    public boolean bitcoinOrder;
    public boolean solanaOrder;
    public boolean tronOrder;
    /** Whether the prepared EVM swap needs a token approval sent before it. */
    public boolean approvalRequired;
    public PsbtReview pendingSignRequest;
    public RangoPreparedSwap preparedSwap;
    /**
     * Set by prepareTronEstimates; null when the estimate could not be made, or, for the approval,
     * when the swap needs none.
     */
    public TronEstimate tronApprovalEstimate;
    public TronEstimate tronMainEstimate;

    public RangoSwapViewModel(
        RangoSwapService swapService,
        SwapReceiptService receiptService,
        ActivityInjector signer,
        WalletTokenSync tokenRepository,
        GasEstimator gasEstimator,
        OrderRepository dispatcher,
        Context context
    ) {
        this.swapService = swapService;
        this.receiptService = receiptService;
        this.signer = signer;
        this.tokenRepository = tokenRepository;
        this.gasEstimator = gasEstimator;
        this.dispatcher = dispatcher;
        this.context = context;
    }

    /**
     * Throws IllegalStateException when the estimate reports an error with a non-blank reason, or
     * when the TRX needed exceeds the balance; a null estimate passes without checks. Example:
     * callValue 5000000, nativeAmountSun 0 and costSun 1200000 need 6200000 sun, so a balance of
     * 6000000 throws.
     */
    public static void checkTronSimulation(RangoTronTransaction transaction, TronEstimate estimate, String label) {
        if (estimate == null) return;
        long balanceSun = estimate.balanceSun;
        long costSun = estimate.costSun;
        String reason = estimate.errorMessage;
        // An error with a blank reason does not throw here and goes on to the cost check.
        if (estimate.hasError && !reason.trim().isEmpty()) {
            throw new IllegalStateException(MiscHelpers.concatFour("Tron ", label, " simulation failed: ", reason));
        }
        // An estimate that is not valid, or that has a negative cost, skips the balance check.
        if (estimate.isValid && costSun >= 0) {
            // The larger of the two amounts, each floored at 0, is used rather than their sum.
            long additionalSun = Math.max(Math.max(0, transaction.callValue), Math.max(0, transaction.nativeAmountSun));
            long requiredSun = additionalSun + costSun;
            if (requiredSun > balanceSun) {
                throw new IllegalStateException("Insufficient TRX for Tron " + label + ": required " + requiredSun + " sun, balance " + balanceSun + " sun");
            }
        }
    }

    /**
     * Returns null for a null transaction or for any failure, which is logged as a warning; a null
     * result makes checkTronSimulation skip its checks.
     */
    public static TronEstimate estimateTronCost(RangoTronTransaction transaction) {
        if (transaction == null) return null;
        try {
            return TronApi.estimateResources(
                transaction.callValue,
                transaction.ownerAddressHex,
                transaction.contractAddressHex,
                transaction.dataHex,
                transaction.functionSelector,
                transaction.parameter
            );
        } catch (Exception e) {
            AppLoggers.log.w(e, "Tron contract cost estimate unavailable", new Object[0]);
            return null;
        }
    }

    /**
     * Sets an explicit gas limit and leaves the gas-price slot at zero, unlike
     * buildLegacyTransaction; null or blank data is sent as "0x", an empty call payload.
     */
    public static Web3Transaction buildWeb3Transaction(String from, String to, BigInteger value, BigInteger gasLimit, String data) {
        return new Web3Transaction(
            new Address(from),
            new Address(to),
            new Address(from),
            value,
            BigInteger.ZERO,
            gasLimit,
            -1L,
            data == null || data.trim().isEmpty() ? "0x" : data,
            0L
        );
    }

    /**
     * A gas-price transaction for routes that give no EIP-1559 fees; the gas limit is left at zero
     * for the confirmation to estimate.
     */
    public static Web3Transaction buildLegacyTransaction(String from, String to, BigInteger value, BigInteger gasPrice, String data) {
        return new Web3Transaction(
            new Address(from),
            new Address(to),
            new Address(from),
            value,
            gasPrice,
            BigInteger.ZERO,
            -1L,
            data == null || data.trim().isEmpty() ? "0x" : data,
            0L
        );
    }

    /**
     * Reads decimal text or 0x/0X-prefixed hex, and gives zero for null, blank, a bare "0x" or
     * unparseable text: "0x1f" gives 31, " 42 " gives 42, and "12abc" gives 0.
     */
    public static BigInteger parseBigInteger(String raw) {
        if (raw == null) return BigInteger.ZERO;
        String value = raw.trim();
        if (value.isEmpty()) return BigInteger.ZERO;
        try {
            if (value.startsWith("0x") || value.startsWith("0X")) {
                String hex = value.substring(2);
                return hex.isEmpty() ? BigInteger.ZERO : new BigInteger(hex, 16);
            }
            return new BigInteger(value);
        } catch (NumberFormatException ignored) {
            return BigInteger.ZERO;
        }
    }

    @Override
    public final void onTransactionError(TransactionReturn error) {
        // With no throwable, a fixed message is used; otherwise the throwable's own message is
        // used.
        String message = error.throwable == null ? "Rango transaction failed" : error.throwable.getMessage();
        // The order is failed, saved and logged only when a swap with an order is present, but the
        // error event is always published.
        if (preparedSwap != null && preparedSwap.order != null) {
            preparedSwap.order.fail(message);
            swapService.save(preparedSwap.order);
            swapService.log("transaction-failed", preparedSwap.order, message);
        }
        eventLiveData.setValue(RangoExecutionEvent.error(error.throwable));
    }

    @Override
    public final void onTransactionSent(TransactionReturn result) {
        // A send callback that arrives with no prepared swap is ignored entirely, with no event
        // published.
        if (preparedSwap == null) return;
        if (approvalRequired) {
            // Cleared first so the next sent transaction takes the main-swap path below.
            approvalRequired = false;
            preparedSwap.order.markApprovalSubmitted(result.hash);
            swapService.save(preparedSwap.order);
            swapService.log("approval-broadcast", preparedSwap.order, result.hash);
            eventLiveData.setValue(RangoExecutionEvent.approvalSubmitted(preparedSwap));
            Deferred receipt = receiptService
                .waitForReceipt(preparedSwap == null ? 0L : preparedSwap.order.sourceChainId, result.hash, 30)
                .runOn(WorkerPools.background)
                .deliverOn(UiScheduler.get());
            // The receipt result and its failure go to separate RangoSwapHandler instances; adding
            // the observer to disposables lets onCleared stop the wait.
            CallbackObserver observer = new CallbackObserver(1, new RangoSwapHandler(this, 0), new RangoSwapHandler(this, 4));
            receipt.observeWith(observer);
            disposables.add(observer);
            // Returning here keeps the approval hash from being recorded as the main submission.
            return;
        }
        // Main-swap path: the order is marked submitted with the hash, saved, enqueued by id for
        // status checks, logged, and announced.
        preparedSwap.order.markSubmitted(result.hash);
        swapService.save(preparedSwap.order);
        RangoOrderStatusScheduler.enqueueNow(context, preparedSwap.order.id);
        swapService.log("main-broadcast", preparedSwap.order, result.hash);
        eventLiveData.setValue(RangoExecutionEvent.mainSubmitted(preparedSwap));
    }

    /**
     * Marks and saves the order as cancelled but publishes no event, unlike failSwap.
     */
    public final void cancelSwap() {
        if (preparedSwap != null && preparedSwap.order != null) {
            preparedSwap.order.cancel();
            swapService.save(preparedSwap.order);
        }
    }

    public final void failSwap(String message) {
        // A null or blank message is replaced by a generic failure text, so the stored failure and
        // the event always carry a message.
        String normalized = message != null && !message.trim().isEmpty()
            ? message
            : "Rango swap preparation or submission failed";
        if (preparedSwap != null && preparedSwap.order != null) {
            preparedSwap.order.fail(normalized);
            swapService.save(preparedSwap.order);
        }
        // The error event is published even when there is no order to mark.
        eventLiveData.setValue(RangoExecutionEvent.error(new IllegalStateException(normalized)));
    }

    public final void pollApprovalStatus(int attempt) {
        Deferred refreshed = swapService.refreshAfterApproval(preparedSwap).runOn(WorkerPools.background).deliverOn(UiScheduler.get());
        // The attempt number is handed to PollCallback together with the refreshed result.
        CallbackObserver observer = new CallbackObserver(1, new PollCallback(this, attempt, 0), new RangoSwapHandler(this, 21));
        refreshed.observeWith(observer);
        disposables.add(observer);
    }

    public final void pollTransactionStatus(int attempt) {
        // The refreshed swap is passed through a RangoSwapHandler on the background pool before it
        // is delivered on the UI thread.
        Deferred refreshed = new MappedValue(swapService.refreshTransaction(preparedSwap), new RangoSwapHandler(this, 18), 1)
            .runOn(WorkerPools.background)
            .deliverOn(UiScheduler.get());
        CallbackObserver observer = new CallbackObserver(1, new PollCallback(this, attempt, 1), new RangoSwapHandler(this, 19));
        refreshed.observeWith(observer);
        disposables.add(observer);
    }

    /** Signs, simulates and broadcasts the Solana transaction; on a blockhash error, refreshes the swap once and retries. */
    public final String submitSolanaTransaction(int attempt, byte[] seed) throws IOException {
        RangoPreparedSwap execution = preparedSwap;
        // Precondition: a prepared swap must be present, or this throws before any signing.
        if (execution == null) throw new IllegalStateException("No active Rango Solana swap");

        // Sign
        String serializedMessage = execution.response.transaction.serializedMessageBase64;
        String payer = solanaPayer;
        byte[] message = SolanaMessages.decodeBase64(serializedMessage);
        // The payer is verified against the decoded message before anything is signed.
        SolanaMessages.verifyPayer(payer, message);
        String signed = SolanaMessages.signMessage(MessageBytes.of(SolanaMessages.messageBody(message)).toArray(), payer, seed);

        // Simulate
        try {
            String simulateError;
            try {
                simulateError = SolanaRpc.simulateTransactionError(signed);
            } catch (IOException simulateException) {
                // A simulation I/O failure judged retryable is treated as no simulation error, so
                // the broadcast still goes ahead; any other failure goes to the catch below.
                if (!SolanaRpc.isRetryableError(simulateException.getMessage())) throw simulateException;
                simulateError = null;
            }
            // A reported simulation error becomes an IOException, which the catch below also
            // checks for a blockhash message.
            if (simulateError != null) throw new IOException("Transaction simulation failed: ".concat(simulateError));

            // Broadcast
            return SolanaRpc.sendTransaction(signed);
        } catch (Exception exception) {
            // Only the first call (attempt 0) may retry; the retry passes attempt 1, so a second
            // blockhash failure is thrown.
            if (attempt < 1) {
                // Walks the whole cause chain, matching "blockhash" case-insensitively under
                // Locale.ROOT, so a wrapped cause also triggers the retry.
                for (Throwable cause = exception; cause != null; cause = cause.getCause()) {
                    String text = cause.getMessage();
                    if (text != null && text.toLowerCase(Locale.ROOT).contains("blockhash")) {
                        // await blocks this thread until the refresh is done; storing the result
                        // in preparedSwap makes the recursive call sign the refreshed message with
                        // the same seed.
                        execution = (RangoPreparedSwap) swapService.refreshTransaction(execution).await();
                        preparedSwap = execution;
                        String shortId = execution.order.shortId;
                        return submitSolanaTransaction(attempt + 1, seed);
                    }
                }
            }
            throw exception;
        }
    }

    @Override
    public final void onCleared() {
        // Disposes every pending subscription before the base class clears the model.
        disposables.clear();
        super.onCleared();
    }

    public final void signTronTransaction(Activity activity, Wallet wallet, boolean approval) {
        // Not a Tron swap or no prepared swap: an error event is published and nothing is signed.
        if (!isTronSwap || preparedSwap == null) {
            eventLiveData.setValue(RangoExecutionEvent.error(new IllegalStateException("Tron Rango transaction is not ready to sign")));
            return;
        }
        RangoSwapTransaction swapTransaction = preparedSwap.response.transaction;
        // The main Tron transaction must exist in every case, and the approval transaction too
        // when approval is requested.
        if (swapTransaction.tronTransaction == null || (approval && swapTransaction.tronApproval == null)) {
            eventLiveData.setValue(RangoExecutionEvent.error(new IllegalStateException("Tron Rango transaction is not ready to sign")));
            return;
        }
        RangoTronTransaction transaction = approval ? swapTransaction.tronApproval : swapTransaction.tronTransaction;

        // Expiry guard
        long expiry = transaction.expirationMs;
        // A non-positive expiry skips this check; an expiry already past or within one second of
        // now refreshes instead of signing, so an expiry 800 ms away leads to a refresh.
        if (expiry > 0 && expiry <= System.currentTimeMillis() + 1000) {
            signingLiveData.setValue(true);
            Deferred refreshed = new MappedValue(swapService.refreshTransaction(preparedSwap), new RangoSwapHandler(this, 23), 1)
                .runOn(WorkerPools.background)
                .deliverOn(UiScheduler.get());
            CallbackObserver observer = new CallbackObserver(1, new RangoSwapHandler(this, 24), new RangoSwapHandler(this, 25));
            refreshed.observeWith(observer);
            disposables.add(observer);
            return;
        }

        signingLiveData.setValue(true);
        String shortId = preparedSwap.order.shortId;
        // SignCallback receives the wallet and the approval flag, so the callback knows which of
        // the two Tron transactions it is signing.
        signer.authenticate(wallet, activity, new SignCallback(this, wallet, approval), true);
    }

    public final void prepareTronEstimates(RangoPreparedSwap prepared) {
        // The main transaction is estimated and checked first; if its check throws, the exception
        // reaches the caller and the approval is never estimated.
        tronMainEstimate = estimateTronCost(prepared.response.transaction.tronTransaction);
        checkTronSimulation(prepared.response.transaction.tronTransaction, tronMainEstimate, "main");

        if (prepared.response.transaction.requiresTronApproval()) {
            tronApprovalEstimate = estimateTronCost(prepared.response.transaction.tronApproval);
            checkTronSimulation(prepared.response.transaction.tronApproval, tronApprovalEstimate, "approval");
        } else {
            // Cleared when no approval is needed, so an approval estimate from an earlier swap
            // does not remain.
            tronApprovalEstimate = null;
        }
    }
}
