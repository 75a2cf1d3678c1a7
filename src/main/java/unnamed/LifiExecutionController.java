/*
 * View model that prepares and follows an EVM swap transaction for a quote. checkApproval decides
 * whether a token allowance must be looked up and asks the approval service. resolveToken maps a
 * quote asset to a local token, and parseBigInteger reads decimal or hex amounts. As a
 * TransactionCallback it turns failed and finalised transaction results into error or submitted
 * events on executionEvents. onCleared disposes the shared disposable bag.
 */
package unnamed;

import android.content.Context;

import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.swap.SwapApproval;
import com.taltalor.app.swap.SwapApprovalService;
import com.taltalor.app.swap.lifi.LifiAsset;
import com.taltalor.app.swap.lifi.LifiExecutionEvent;
import com.taltalor.app.swap.lifi.LifiQuote;

import java.math.BigInteger;

public final class LifiExecutionController extends ViewModelBase implements TransactionCallback
{
    public static final int DEFAULT_INT = 0;
    public final DisposableBag disposables = new DisposableBag(0);
    public final LiveValue busy = new LiveValue(Boolean.FALSE);
    public final LiveValue executionEvents = new LiveValue();
    public final ActivityInjector lifiApi;
    public final WalletTokenSync tokenService;
    public final GasEstimator chainRepository;
    public final SwapApprovalService approvalService;
    public final OrderRepository exchangeService;
    public final Context context;

    public LifiExecutionController(
            ActivityInjector lifiApi,
            WalletTokenSync tokenService,
            GasEstimator chainRepository,
            SwapApprovalService approvalService,
            OrderRepository exchangeService,
            Context context)
    {
        this.lifiApi = lifiApi;
        this.tokenService = tokenService;
        this.chainRepository = chainRepository;
        this.approvalService = approvalService;
        this.exchangeService = exchangeService;
        this.context = context;
    }

    public final Deferred checkApproval(LifiQuote quote, Wallet wallet)
    {
        // A missing quote or wallet, a non-EVM source asset or a native source asset skips the
        // lookup. These get an immediate record with empty addresses, zero amounts and both flags
        // false; chainId is 0 when the quote or its source asset is null.
        if (quote == null || wallet == null || quote.from == null || !quote.from.isEvm() || quote.from.isNative()) {
            return Deferred.just(new SwapApproval(quote != null && quote.from != null ? quote.from.chainId : 0L, "", "", BigInteger.ZERO, BigInteger.ZERO, false, false, null));
        }
        // fromAmountRaw must be a decimal integer string, since new BigInteger throws on anything
        // else.
        return approvalService.checkApproval(
                quote.from.chainId,
                quote.from.address,
                wallet.address,
                quote.approvalAddress,
                new BigInteger(quote.fromAmountRaw),
                quote.approvalResetRequired);
    }

    public final Token resolveToken(LifiAsset asset)
    {
        // Null and non-EVM assets give null. Native assets resolve by chain id alone, and others
        // by chain id and contract address.
        if (asset == null || !asset.isEvm()) return null;
        if (asset.isNative()) return tokenService.getTokenForChain(asset.chainId);
        return tokenService.getToken(asset.chainId, asset.address);
    }

    public static BigInteger parseBigInteger(String value)
    {
        // Blank or unparsable input gives zero instead of throwing: "0x1f" gives 31, "42" gives
        // 42, and " 42" with a leading space gives zero because only the blank check trims.
        if (value == null || value.trim().isEmpty()) return BigInteger.ZERO;
        try {
            if (value.startsWith("0x") || value.startsWith("0X")) return new BigInteger(value.substring(2), 16);
            return new BigInteger(value);
        } catch (RuntimeException e) {
            return BigInteger.ZERO;
        }
    }

    @Override
    public final void onTransactionFailed(TransactionReturn txResult)
    {
        // Uses the throwable's message when there is one, otherwise a fixed text; the throwable
        // itself travels with the event.
        executionEvents.setValue(LifiExecutionEvent.error(
                txResult.throwable != null && txResult.throwable.getMessage() != null ? txResult.throwable.getMessage() : "EVM transaction failed",
                txResult.throwable));
    }

    @Override
    public final void onTransactionFinalised(TransactionReturn txResult)
    {
        String txHash = txResult.hash;
        // A finalised result with a null or blank hash is reported as an error event rather than a
        // submission.
        if (txHash == null || txHash.trim().isEmpty()) {
            executionEvents.setValue(LifiExecutionEvent.error(
                    "EVM transaction returned no transaction hash",
                    new IllegalStateException("transactionFinalised received an empty hash")));
            return;
        }

        executionEvents.setValue(LifiExecutionEvent.submitted(txHash));
    }

    @Override
    public final void onCleared()
    {
        // Disposes every subscription held in the bag before the base class clean-up runs.
        disposables.dispose();
        super.onCleared();
    }
}
