/*
 * Drives a token swap screen: it loads the supported chains and token lists, fetches and checks
 * quotes, checks token approvals, simulates transactions and follows the resulting order until its
 * receipt arrives. Background requests run on a worker scheduler and are observed on the Android
 * main thread, and their handles are kept in job fields so they can be disposed. Results go out
 * through LiveData fields, and errors go to the inherited error LiveData, mostly through
 * postError. Before signing, the two validate methods compare the transaction with currentApproval
 * or currentQuote; a mismatch fails the order and replays the last quote request.
 */
package unnamed;

import android.content.Context;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.lifi.Chain;
import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.entity.lifi.Token;
import com.taltalor.app.swap.SwapApproval;
import com.taltalor.app.swap.SwapApprovalService;
import com.taltalor.app.swap.SwapFailureClassifier;
import com.taltalor.app.swap.SwapFailureType;
import com.taltalor.app.swap.SwapNetworkPolicy;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStatusScheduler;
import com.taltalor.app.swap.SwapOrderStore;
import com.taltalor.app.swap.SwapPermit2Service;
import com.taltalor.app.swap.SwapQuoteClient;
import com.taltalor.app.swap.SwapQuoteResult;
import com.taltalor.app.swap.SwapQuoteValidator;
import com.taltalor.app.swap.SwapReceiptService;
import com.taltalor.app.swap.SwapSimulationService;
import com.taltalor.app.swap.SwapStatusService;
import com.taltalor.app.swap.SwapTransactionService;
import com.taltalor.app.swap.SwapValidationException;
import com.taltalor.app.swap.TokenVerificationRegistry;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.evmusdt.wallet.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwapViewModel extends ViewModelBase implements TransactionCallback
{
    public static final BigInteger GAS_LIMIT = BigInteger.valueOf(350000);

    public final WalletTokenSync tokenRepository;
    public final SocketApiClient connectionRepository;
    public final OrderRepository transactionCoordinator;
    public final ActivityInjector walletRepository;
    public final GasEstimator settingsRepository;
    public final SwapQuoteClient quoteClient;
    public final SwapApprovalService approvalService;
    public final SwapOrderStore orderStore;
    public final SwapReceiptService receiptService;
    public final SwapStatusService statusService;
    public final SwapTransactionService transactionService;
    public final SwapQuoteValidator quoteValidator;
    public final SwapSimulationService simulationService;
    public final Context context;

    public final ConcurrentHashMap cache = new ConcurrentHashMap();
    public final SafeMutableLiveData approvalLiveData = new SafeMutableLiveData();
    public final SafeMutableLiveData quoteLiveData = new SafeMutableLiveData();
    public final SafeMutableLiveData connectionsLiveData = new SafeMutableLiveData();
    public final SafeMutableLiveData orderLiveData = new SafeMutableLiveData();
    public final SafeMutableLiveData errorLiveData = new SafeMutableLiveData();
    public final SafeMutableLiveData receiptLiveData = new SafeMutableLiveData();
    public final SafeMutableLiveData statusLiveData = new SafeMutableLiveData();
    /** Chains the settings dialog offers, and the one picked there. */
    public final SafeMutableLiveData chainsLiveData = new SafeMutableLiveData();
    public final LiveValue selectedChain = new LiveValue();
    /**
     * Read by the validators and the broadcast callbacks; null means no quote, approval or order
     * is active, and each reader checks for that before use.
     */
    public SwapQuoteResult currentQuote;
    public SwapApproval currentApproval;
    public SwapOrder currentOrder;
    public final SafeMutableLiveData progressLiveData = new SafeMutableLiveData();
    public final SafeMutableLiveData broadcastResultLiveData = new SafeMutableLiveData();
    public final SafeMutableLiveData broadcastFailureLiveData = new SafeMutableLiveData();
    /** What the confirmation shows of the loaded quote, and the quote's fee and impact details. */
    public final LiveValue previewLiveData = new LiveValue();
    public final LiveValue quoteDetailsLiveData = new LiveValue();
    /** The chains the swap service offers, by chain id. */
    public final HashMap chains = new HashMap();
    public final HashMap pendingTransactions = new HashMap();
    /**
     * The last quote request that passed fetchQuote's checks; retryQuote replays it, and it stays
     * null until the first such request.
     */
    public EventFilterBuilder pendingQuoteRequest;
    /**
     * Handles of running requests, kept so they can be cancelled: receiptJob, approvalJob and
     * simulationJob are disposed before a new request replaces them, and onCleared disposes the
     * ones from cleanupJob to simulationJob that are still running.
     */
    public CallbackObserver cleanupJob;
    public CallbackObserver connectionsJob;
    public CallbackObserver unusedJob;
    public CallbackObserver quoteJob;
    public CallbackObserver receiptJob;
    public Disposable disposable;
    public CallbackObserver approvalJob;
    public CallbackObserver simulationJob;
    /** The running token search; a new query disposes it so only the latest answer is shown. */
    public CallbackObserver searchDisposable;
    /**
     * Set by a broadcasting simulateTransaction call; while it is true, transactionFinalized
     * records the resulting hash as an approval on the order instead of treating it as the swap.
     */
    public boolean awaitingBroadcast;
    /**
     * Makes an approval broadcast store its hash as approvalResetTxHash instead of approvalTxHash;
     * it is cleared together with awaitingBroadcast.
     */
    public boolean awaitingApprovalReset;
    /**
     * The chain passed to a broadcasting simulateTransaction call, kept so the approval receipt
     * wait in transactionFinalized polls that chain.
     */
    public long pendingChainId;

    public SwapViewModel(WalletTokenSync tokenRepository, SocketApiClient connectionRepository, OrderRepository transactionCoordinator, ActivityInjector walletRepository, GasEstimator settingsRepository, SwapQuoteClient quoteClient, SwapApprovalService approvalService, SwapOrderStore orderStore, SwapReceiptService receiptService, SwapStatusService statusService, SwapTransactionService transactionService, SwapQuoteValidator quoteValidator, SwapSimulationService simulationService, SwapPermit2Service permit2Service, Context context)
    {
        new SafeMutableLiveData();
        this.tokenRepository = tokenRepository;
        this.connectionRepository = connectionRepository;
        this.transactionCoordinator = transactionCoordinator;
        this.walletRepository = walletRepository;
        this.settingsRepository = settingsRepository;
        this.quoteClient = quoteClient;
        this.approvalService = approvalService;
        this.orderStore = orderStore;
        this.receiptService = receiptService;
        this.statusService = statusService;
        this.transactionService = transactionService;
        this.quoteValidator = quoteValidator;
        this.simulationService = simulationService;
        this.context = context;
    }

    @Override
    public final void transactionError(TransactionReturn tr)
    {
        // Both flags are cleared so that a later successful transaction is not taken for an
        // approval.
        awaitingBroadcast = false;
        awaitingApprovalReset = false;
        // A missing throwable falls back to a generic text, and the text is classified into a
        // failure type before the order is failed and saved.
        String msg = tr.throwable == null ? "Swap transaction failed" : tr.throwable.getMessage();
        if (currentOrder != null)
        {
            currentOrder.fail(msg, SwapFailureClassifier.classify(msg));
            orderStore.save(currentOrder);
        }
        trackEvent("swap_broadcast_result", "status", "failed");
        broadcastFailureLiveData.postValue(tr);
    }

    @Override
    public final void transactionFinalized(TransactionReturn tr)
    {
        // Approval path: the hash goes onto the order and a receipt is awaited on pendingChainId
        // with a limit of 120, while the swap path below passes 240.
        if (awaitingBroadcast)
        {
            awaitingBroadcast = false;
            // The flag is copied before it is cleared because the receipt callbacks still need it
            // after the field is reset.
            boolean isApprovalReset = awaitingApprovalReset;
            awaitingApprovalReset = false;
            if (currentOrder != null)
            {
                if (isApprovalReset)
                    currentOrder.approvalResetTxHash = tr.hash;
                else currentOrder.approvalTxHash = tr.hash;
                currentOrder.updatedAt = System.currentTimeMillis();
                orderStore.save(currentOrder);
            }

            String receiptTxHash = tr.hash;
            if (receiptTxHash != null)
            {
                long waitChainId = pendingChainId;
                // An earlier receipt wait is disposed first, so only one receipt subscription
                // feeds the callbacks at a time.
                if (receiptJob != null && !receiptJob.isDisposed())
                    DialogUtils.dispose(receiptJob);
                Deferred receipt = receiptService.waitForReceipt(waitChainId, receiptTxHash, 120)
                    .subscribeOn(LazyHolder.LAZY_TWO)
                    .observeOn(AndroidSchedulers.mainThread());
                CallbackObserver observer = new CallbackObserver(1, new SwapCallbacks2(isApprovalReset, 6, this), new SwapCallbacks(this, 6));
                receipt.subscribe(observer);
                receiptJob = observer;
            }
            broadcastResultLiveData.postValue(tr);
            return;
        }
        // With no order there is nothing to mark as submitted, so the result is only forwarded.
        if (currentOrder == null)
        {
            broadcastResultLiveData.postValue(tr);
            return;
        }

        // A swap hash marks the order submitted, saves it, asks the status scheduler to run at
        // once, then waits for the receipt of the order's sourceTxHash on its fromChainId.
        String txHash = tr.hash;
        if (txHash != null)
        {
            currentOrder.markSubmitted(txHash);
            orderStore.save(currentOrder);
            SwapOrderStatusScheduler.enqueueNow(context);
            trackEvent("swap_broadcast_result", "status", "submitted");
            // The order is held in a local so the receipt callbacks keep this order even if
            // currentOrder is replaced later.
            SwapOrder submittedOrder = currentOrder;
            if (receiptJob != null && !receiptJob.isDisposed())
                DialogUtils.dispose(receiptJob);
            Deferred receipt = receiptService.waitForReceipt(submittedOrder.fromChainId,
                    submittedOrder.sourceTxHash, 240)
                    .subscribeOn(LazyHolder.LAZY_TWO)
                    .observeOn(AndroidSchedulers.mainThread());
            CallbackObserver observer = new CallbackObserver(1, new OrderReceiptCallbacks(this, submittedOrder, 0), new OrderReceiptCallbacks(this, submittedOrder, 1));
            receipt.subscribe(observer);
            receiptJob = observer;
        }
        // The result is posted whether or not a hash came back.
        broadcastResultLiveData.postValue(tr);
    }

    /**
     * Checks on a worker thread whether the spender's allowance covers amount. Any earlier check
     * is disposed first, so a stale answer cannot reach the callbacks after a newer one.
     */
    public final void requestApproval(long chainId, String tokenAddress, String ownerAddress, String spenderAddress, BigInteger amount, boolean isInfinite)
    {
        if (approvalJob != null && !approvalJob.isDisposed())
            DialogUtils.dispose(approvalJob);

        Deferred approval = approvalService.checkApproval(chainId, tokenAddress, ownerAddress, spenderAddress, amount, isInfinite)
            .subscribeOn(LazyHolder.LAZY_TWO)
            .observeOn(AndroidSchedulers.mainThread());
        CallbackObserver observer = new CallbackObserver(1, new SwapCallbacks(this, 4), new SwapCallbacks(this, 5));
        approval.subscribe(observer);
        approvalJob = observer;
    }

    /**
     * Looks up the wallet's copy of the token: the chain's base token for a native token,
     * otherwise the token at that address. Then it shifts the raw balance left by the decimals;
     * for example 1500000 with 6 decimals gives 1.5. An unknown token or a zero balance gives 0.
     */
    public final String formatTokenBalance(Token sourceToken)
    {
        com.taltalor.app.entity.tokens.Token token = null;
        if (sourceToken.isNativeToken()) {
            token = tokenRepository.getTokenForChain(sourceToken.chainId);
        } else {
            token = tokenRepository.getToken(sourceToken.chainId, sourceToken.address);
        }
        if (token == null)
            return "0";
        String balance = token.balance.toString();
        long decimals = token.tokenInfo.decimals;
        if (balance.equals("0"))
            return "0";
        BigDecimal value = new BigDecimal(balance).movePointLeft((int) decimals);
        // Zero is replaced by a plain scale-0 value so it prints as 0, and toPlainString keeps
        // stripped values such as 1000 from printing in exponent form as 1E+3.
        return (value.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : value.stripTrailingZeros()).toPlainString();
    }

    public final void fetchConnections(long fromChainId, long toChainId)
    {
        // If either chain is not supported, an empty connection list and a LoadingEvent with no
        // message are posted and nothing is fetched.
        if (!SwapNetworkPolicy.isSupported(fromChainId) || !SwapNetworkPolicy.isSupported(toChainId))
        {
            connectionsLiveData.postValue(Collections.emptyList());
            progressLiveData.postValue(new LoadingEvent());
            return;
        }
        progressLiveData.postValue(new LoadingEvent(R.string.message_fetching_connections));
        String receiver = tokenRepository.walletAddress;
        // Requests both chains' token lists for the wallet address; zip waits for both answers
        // before ConnectionsZipFunction combines them.
        Deferred connections = Deferred.zip(
                connectionRepository.buildTokensUrl(fromChainId, receiver),
                connectionRepository.buildTokensUrl(toChainId, receiver),
                new ConnectionsZipFunction(this, fromChainId, toChainId))
            .subscribeOn(LazyHolder.LAZY_TWO)
            .observeOn(AndroidSchedulers.mainThread());
        CallbackObserver observer = new CallbackObserver(1, new SwapCallbacks(this, 0), new SwapCallbacks(this, 1));
        connections.subscribe(observer);
        connectionsJob = observer;
    }

    /**
     * Posts the chains swaps are offered on, named as the network registry names them; the
     * settings dialog lists those the registry knows.
     */
    public final void loadChains()
    {
        ArrayList list = new ArrayList();
        for (Long id : SwapNetworkPolicy.SUPPORTED_CHAIN_IDS)
        {
            Chain chain = new Chain();
            chain.id = id;
            chain.name = NetworkRegistry.getChainName(id);
            chain.metamask = new Chain.Metamask();
            chain.metamask.chainName = chain.name;
            // Each chain is also cached in chains by id, and a later call overwrites the earlier
            // entries.
            chains.put(id, chain);
            list.add(chain);
        }
        chainsLiveData.postValue(list);
    }

    /**
     * Returns a one-element list holding a native token for the chain, built from the wallet's
     * base token, or an empty list when the wallet has no base token for that chain.
     */
    public final ArrayList buildNativeTokenList(long chainId)
    {
        ArrayList tokens = new ArrayList();
        com.taltalor.app.entity.tokens.Token base = tokenRepository.getTokenForChain(chainId);
        if (base == null)
            return tokens;

        Token token;
        token = new Token();
        token.chainId = chainId;
        token.address = "0x0000000000000000000000000000000000000000";
        token.name = base.tokenInfo.name;
        token.symbol = base.tokenInfo.symbol;
        if (token.name == null || token.name.trim().isEmpty())
            token.name = token.symbol;
        token.decimals = base.tokenInfo.decimals;
        token.logoURI = tokenRepository.getImageUrl(base);
        token.priceUSD = "0";
        // Verification is applied only after every field is filled in, so it sees the finished
        // token.
        TokenVerificationRegistry.apply(token);
        // Skip the native token if the list already holds it
        for (Token existing : (ArrayList<Token>) tokens)
        {
            if (existing.chainId == token.chainId && existing.address != null && token.address != null
                    && existing.address.equalsIgnoreCase(token.address))
                return tokens;
        }
        tokens.add(0, token);
        return tokens;
    }

    /**
     * Checks the request before any network call. An amount that does not parse is dropped without
     * an error, bad slippage posts code 8 with the validator's message, and an amount above the
     * held balance posts code 5. Only then is the request saved and the validated quote fetched.
     */
    public final void fetchQuote(Token fromToken, Token toToken, String fromAddress, String fromAmount, String slippage, String toAddress)
    {
        try
        {
            new BigDecimal(fromAmount);
        }
        catch (Exception e)
        {
            return;
        }
        try
        {
            quoteValidator.validateSlippage(slippage);
        }
        catch (SwapValidationException e)
        {
            postError(8, e.getMessage());
            return;
        }
        // Compares in whole-token units: a balance of 1.5 against an amount of 2 gives -1, so the
        // request stops here.
        if (new BigDecimal(formatTokenBalance(fromToken)).compareTo(new BigDecimal(fromAmount)) < 0)
        {
            this.error.postValue(new ErrorEnvelope(5, ""));
            return;
        }
        EventFilterBuilder request = new EventFilterBuilder();
        request.fromToken = fromToken;
        request.toToken = toToken;
        request.sender = fromAddress;
        request.amount = fromAmount;
        request.slippage = slippage;
        request.recipient = toAddress;
        // Saved before the fetch so that retryQuote can replay it even if this fetch fails.
        pendingQuoteRequest = request;
        progressLiveData.postValue(new LoadingEvent(R.string.message_fetching_quote));
        quoteJob = quoteClient.getValidatedQuote(fromToken, toToken, fromAddress, fromAmount, slippage, toAddress)
            .subscribeOn(LazyHolder.LAZY_TWO)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new SwapCallbacks(this, 2), new SwapCallbacks(this, 3));
    }

    /**
     * Fails the order as an expired quote, logs a blocked signature, posts code 8 with the message
     * and refetches from the saved request; with no saved request it only reports.
     */
    public final void handleInvalidQuote(String message)
    {
        TimberLog.instance.warn("Swap quote invalid: %s", message);
        if (currentOrder != null)
        {
            currentOrder.fail(message, SwapFailureType.QUOTE_EXPIRED);
            orderStore.save(currentOrder);
        }
        trackEvent("swap_signature_blocked", "reasonCode", "quote_changed");
        postError(8, message);
        retryQuote();
    }

    /**
     * Clears the broadcast flags so the pending approval path is dropped, then fails the order as
     * a simulation failure and posts code 8 without refetching the quote.
     */
    public final void handleSimulationFailure(String rawMessage)
    {
        awaitingBroadcast = false;
        awaitingApprovalReset = false;
        String message = "Transaction simulation failed: " + (rawMessage == null ? "unknown reason" : rawMessage);
        if (currentOrder != null)
        {
            currentOrder.fail(message, SwapFailureType.SIMULATION_FAILED);
            orderStore.save(currentOrder);
        }
        trackEvent("swap_signature_blocked", "reasonCode", "simulation_failed");
        postError(8, message);
    }

    /**
     * Text containing timeout becomes code 9 unchanged. Otherwise a JSON object with a message
     * field is replaced by that field: for example {"message":"low liquidity"} posts low liquidity
     * under errorCode.
     */
    public final void postError(int errorCode, String errorMessage)
    {
        TimberLog.instance.error(errorMessage);
        // A fixed locale keeps lowercasing the same on devices whose locale has special case
        // rules, such as a Turkish locale.
        if (errorMessage.toLowerCase(Locale.ENGLISH).contains("timeout"))
        {
            this.error.postValue(new ErrorEnvelope(9, errorMessage));
            return;
        }
        String message = errorMessage;
        try
        {
            // Plain text fails to parse here; the exception is only logged and the original text
            // is kept.
            JSONObject object = new JSONObject(errorMessage);
            if (object.has("message"))
                message = object.getString("message");
        }
        catch (JSONException e)
        {
            TimberLog.logException(e);
        }
        this.error.postValue(new ErrorEnvelope(errorCode, message));
    }

    public final void retryQuote()
    {
        EventFilterBuilder request = pendingQuoteRequest;
        if (request != null)
            fetchQuote((Token)request.fromToken, (Token)request.toToken, (String)request.sender, (String)request.amount, (String)request.slippage, (String)request.recipient);
    }

    @Override
    public final void onCleared()
    {
        // Each tracked job still running is disposed before the base cleanup, so its callbacks do
        // not fire after the view model is cleared.
        if (cleanupJob != null && !cleanupJob.isDisposed())
            DialogUtils.dispose(cleanupJob);
        if (connectionsJob != null && !connectionsJob.isDisposed())
            DialogUtils.dispose(connectionsJob);
        if (unusedJob != null && !unusedJob.isDisposed())
            DialogUtils.dispose(unusedJob);
        if (quoteJob != null && !quoteJob.isDisposed())
            DialogUtils.dispose(quoteJob);
        if (receiptJob != null && !receiptJob.isDisposed())
            DialogUtils.dispose(receiptJob);
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        if (approvalJob != null && !approvalJob.isDisposed())
            DialogUtils.dispose(approvalJob);
        if (simulationJob != null && !simulationJob.isDisposed())
            DialogUtils.dispose(simulationJob);
        super.onCleared();
    }

    public final void simulateTransaction(Web3Transaction transaction, Wallet wallet, long chainId, boolean broadcast)
    {
        // Broadcasts, same-chain routes and quotes with no action are simulated first, and any
        // earlier simulation is disposed. A cross-chain quote that is not a broadcast goes
        // straight to the coordinator with this object as the callback.
        if (broadcast || currentQuote == null || currentQuote.quote.action == null
            || currentQuote.quote.action.fromChainId == currentQuote.quote.action.toChainId)
        {
            if (simulationJob != null && !simulationJob.isDisposed())
                DialogUtils.dispose(simulationJob);
            if (broadcast)
            {
                // Setting these here makes transactionFinalized send the resulting hash down the
                // approval path and wait on this chain.
                awaitingBroadcast = true;
                pendingChainId = chainId;
            }
            simulationJob = simulationService.simulate(chainId, transaction, wallet.address)
                    .subscribeOn(LazyHolder.LAZY_TWO)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new SimulationCallbacks(this, transaction, wallet, chainId, broadcast),
                            new SwapCallbacks(this, 7));
            return;
        }
        // Cross-chain routes skip the simulation step
        transactionCoordinator.routeTransaction(transaction, wallet, chainId, this);
    }

    /**
     * Sends an analytics event with one parameter, such as swap_broadcast_result with status set
     * to failed.
     */
    public final void trackEvent(String event, String key, String value)
    {
        HashMap params = new HashMap();
        params.put(key, value);
        AnalyticsLogger.logFilteredEvent(context, event, params);
    }

    /**
     * Allows signing only while an approval is still required and the transaction targets the
     * approval token on the same chain. It must also carry no native value and have the calldata
     * approvalService builds for the spender and amount, compared ignoring case. Any failure
     * refreshes the quote and returns false.
     */
    public final boolean validateApprovalTransaction(Web3Transaction transaction, long chainId)
    {
        if (currentApproval == null || !currentApproval.required)
        {
            handleInvalidQuote("Token approval is no longer required. Refreshing...");
            return false;
        }
        if (transaction == null || transaction.recipient == null
            || currentApproval.chainId != chainId
            || !SwapQuoteValidator.sameAddress(currentApproval.tokenAddress, transaction.recipient.toString())
            || (transaction.value != null && transaction.value.signum() != 0)
            || !approvalService.buildApprovalData(currentApproval.spender, currentApproval.getApprovalAmount())
                    .equalsIgnoreCase(transaction.payload))
        {
            handleInvalidQuote("Token approval details changed. Refreshing...");
            return false;
        }
        return true;
    }

    /**
     * Accepts only a transaction that matches the unexpired quote's request in chain, target
     * address, value and calldata. Calldata is compared ignoring case. On any mismatch it logs the
     * compared fields and refreshes the quote.
     */
    public final boolean validateSwapTransaction(Web3Transaction transaction, long chainId)
    {
        if (currentQuote == null || currentQuote.quote.transactionRequest == null)
        {
            handleInvalidQuote("Swap quote is missing. Refreshing...");
            return false;
        }
        if (currentQuote.isExpired())
        {
            handleInvalidQuote("Swap quote expired. Refreshing...");
            return false;
        }
        Quote.TransactionRequest request = currentQuote.quote.transactionRequest;
        if (request.chainId == chainId && transaction != null && transaction.recipient != null
             && SwapQuoteValidator.sameAddress(request.to, transaction.recipient.toString()))
        {
            BigInteger expectedValue = AmountParser.parseOrNull(request.value);
            BigInteger actualValue = transaction.value == null ? BigInteger.ZERO : transaction.value;
            // A null or unparsable quote value and a null transaction value both count as zero. A
            // quote with data fails against a transaction with no payload, because
            // equalsIgnoreCase returns false for null.
            if (actualValue.equals(expectedValue == null ? BigInteger.ZERO : expectedValue)
                 && ((request.data == null) ? transaction.payload == null : request.data.equalsIgnoreCase(transaction.payload)))
            {
                return true;
            }
        }
        // The log prints null for a missing transaction, recipient or value, so it can be written
        // even when the transaction is absent.
        TimberLog.instance.warn("Swap signing validation failed: chain=%s/%s recipient=%s expected=%s value=%s payloadMatch=%s",
                request.chainId, chainId,
                transaction == null || transaction.recipient == null ? "null" : transaction.recipient.toString(),
                request.to,
                transaction == null || transaction.value == null ? "null" : transaction.value.toString(),
                transaction != null && (request.data == null ? transaction.payload == null : request.data.equalsIgnoreCase(transaction.payload)));
        handleInvalidQuote("Swap route changed. Refreshing quote...");
        return false;
    }
}
