/*
 * Builds the deferred Solana swap pipeline: look up the destination token account, fetch a Jupiter
 * quote whose platform fee applies only when that account exists, then record an order, sign,
 * simulate and send the transaction. BranchingEmitter chains the stages, and each stage passes an
 * untyped value that the next function casts. QuoteAndTransaction carries the quote, the unsigned
 * transaction and the applied fee into the order stage.
 */
package com.taltalor.app.swap;

import android.content.Context;

import com.taltalor.app.App;
import com.taltalor.app.swap.JupiterSwapService.Quote;
import com.taltalor.app.swap.JupiterSwapService.SwapTransaction;

import java.io.IOException;

import unnamed.BlockingSingle;
import unnamed.BranchingEmitter;
import unnamed.Deferred;
import unnamed.ThrowingFunction;
import unnamed.LifiCallbackAdapter;
import unnamed.QuoteFeeMapper;
import unnamed.SolanaRpc;
import unnamed.TransactionSigner;
import unnamed.WalletDataLoader;

public final class SolanaSwapExecutor {
    private SolanaSwapExecutor() {
    }

    /**
     * Requests the swap transaction for the quote's raw JSON and passes the result to a
     * QuoteFeeMapper built from the same quote and fee.
     */
    public static Deferred createSwapStep(
            String userPublicKey,
            String destinationOwner,
            int platformFeeBps,
            Quote quote) {
        return new BranchingEmitter(
                JupiterSwapService.swap(quote.rawJson, userPublicKey, destinationOwner),
                new QuoteFeeMapper(quote, platformFeeBps),
                1);
    }

    /**
     * The argument order differs from the constructor, which takes the transaction before the fee.
     */
    public static QuoteAndTransaction pairQuoteWithTransaction(
            Quote quote,
            int platformFeeBps,
            SwapTransaction transaction) {
        return new QuoteAndTransaction(quote, transaction, platformFeeBps);
    }

    public static Deferred execute(
            Context context,
            String fromAddress,
            byte[] signingKey,
            String wallet,
            String fromMint,
            String toMint,
            String fromSymbol,
            String toSymbol,
            String amountRaw,
            int slippageBps,
            int feeBps,
            boolean destinationUsesProgram2022
    ) {
        Context appContext = context.getApplicationContext();
        String normalizedFromMint = JupiterSwapService.normalizeMint(fromMint);
        String normalizedToMint = JupiterSwapService.normalizeMint(toMint);
        // The flag only changes the second WalletDataLoader argument, 5 versus 4; both branches
        // look up the normalized output mint.
        BlockingSingle destination = destinationUsesProgram2022
                ? new BlockingSingle(new WalletDataLoader(normalizedToMint, 5), 3)
                : new BlockingSingle(new WalletDataLoader(normalizedToMint, 4), 3);
        ThrowingFunction quoteStep = value -> {
            String ownerTokenAccount = (String) value;
            // An empty account disables the fee: with feeBps 50 and "" the quote asks for 0, while
            // any non-empty account keeps 50.
            int quoteFeeBps = ownerTokenAccount.isEmpty() ? 0 : feeBps;
            return new BranchingEmitter(
                    JupiterSwapService.quote(
                            normalizedFromMint,
                            normalizedToMint,
                            amountRaw,
                            slippageBps,
                            quoteFeeBps),
                    new LifiCallbackAdapter(wallet, ownerTokenAccount, quoteFeeBps),
                    0);
        };
        BranchingEmitter transform = new BranchingEmitter(destination, quoteStep, 0);
        ThrowingFunction orderStep = value -> {
            QuoteAndTransaction transformed = (QuoteAndTransaction) value;
            Quote quote = QuoteAndTransaction.getQuote(transformed);
            // The fee carried in the pair, not the feeBps argument, decides the recipient, so a
            // zero-fee pair records an empty recipient.
            int usedFeeBps = QuoteAndTransaction.getFeeBps(transformed);
            String feeAccount = QuoteAndTransaction.getFeeBps(transformed) > 0
                    ? "2z11YAKQtaqar2vrMmNUNoDit2hwJG3zx7hn3m3TSxXR"
                    : "";
            SwapOrder order = SolanaSwapOrderRecorder.buildOrder(
                    fromAddress,
                    quote,
                    fromSymbol,
                    toSymbol,
                    usedFeeBps,
                    feeAccount);
            // The order is saved before signing so that markSubmitted and markFailed update an
            // existing record.
            SolanaSwapOrderRecorder.save(appContext, order);
            SwapDiagnostics.record(appContext, "solana", "order-created", order.shortId);
            try {
                String signedTransaction = TransactionSigner.sign(
                        QuoteAndTransaction.getTransaction(transformed).base64Transaction,
                        wallet,
                        signingKey);
                // Simulation runs on the signed transaction before broadcast; if it fails, the
                // exception reaches the catch below and nothing is sent.
                runSimulationPreflight(signedTransaction);
                String signature = SolanaRpc.sendTransaction(signedTransaction);
                SolanaSwapOrderRecorder.markSubmitted(appContext, order, signature);
                return order;
            } catch (Exception e) {
                // Any failure from signing, simulating or sending is logged, marks the order
                // failed and is rethrown unchecked with the cause attached; a null message uses
                // the fallback text.
                String message = e.getMessage() == null ? "Solana swap failed" : e.getMessage();
                SwapDiagnostics.record(appContext, "solana", "sign-or-send-failed", message);
                SolanaSwapOrderRecorder.markFailed(appContext, order, message);
                throw new IllegalStateException(message, e);
            }
        };
        return new BranchingEmitter(transform, orderStep, 1);
    }

    /**
     * Returns normally when simulation reports no error. It also returns when the RPC call fails
     * with a message SolanaRpc deems retryable; the skip is logged and sending goes ahead
     * unsimulated. Other I/O errors are rethrown, and a simulation error becomes an IOException.
     */
    private static void runSimulationPreflight(String signedTransaction) throws IOException {
        String simulationError;
        try {
            simulationError = SolanaRpc.simulateTransactionError(signedTransaction);
        } catch (IOException e) {
            String message = e.getMessage() == null ? "" : e.getMessage();
            if (SolanaRpc.isRetryableError(message)) {
                SwapDiagnostics.record(App.instance, "solana", "simulation-skipped", message);
                return;
            }
            throw e;
        }
        if (simulationError != null) {
            throw new IOException("Transaction simulation failed: " + simulationError);
        }
    }

    /** Pairs the (platform-fee-adjusted) quote with its unsigned transaction for submission. */
    public static final class QuoteAndTransaction {
        private final Quote quote;
        private final SwapTransaction transaction;
        /**
         * A value above zero makes the order stage attach a fee recipient.
         */
        private final int feeBps;

        private QuoteAndTransaction(Quote quote, SwapTransaction transaction, int feeBps) {
            this.quote = quote;
            this.transaction = transaction;
            this.feeBps = feeBps;
        }

        private static Quote getQuote(QuoteAndTransaction qt) {
            return qt.quote;
        }

        private static SwapTransaction getTransaction(QuoteAndTransaction qt) {
            return qt.transaction;
        }

        private static int getFeeBps(QuoteAndTransaction qt) {
            return qt.feeBps;
        }
    }
}
