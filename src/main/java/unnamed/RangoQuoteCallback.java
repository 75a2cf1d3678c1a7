/*
 * Routes results from the swap quote screen back into RangoQuoteActivity: execution events, busy
 * flags, activity results, subscription values and errors, and recipient chip selections. One
 * class serves all of these, and the mode number fixed at construction picks which branch each
 * interface method runs. A PREPARED execution event opens a chain-specific confirmation dialog for
 * Bitcoin, Solana, Tron or an EVM transaction. Submission events then update the status text and
 * pass transaction hashes to the open dialog, while ERROR clears the signing flags and dismisses
 * the stored dialogs. The activity's signing flags, its preparedSwap and the dialogs kept in
 * quoteTimer and limitsTimer are shared state that these handlers set and clear across successive
 * events.
 */
package unnamed;

import android.view.View;
import androidx.activity.result.ActivityResult;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.RangoAssetCatalog;
import com.taltalor.app.swap.rango.RangoExecutionEvent;
import com.taltalor.app.swap.rango.RangoOrderStatus;
import com.taltalor.app.swap.rango.RangoPreparedSwap;
import com.taltalor.app.swap.rango.RangoProviderLimits;
import com.taltalor.app.swap.rango.RangoQuote;
import com.taltalor.app.swap.rango.RangoQuoteDiagnostic;
import com.taltalor.app.swap.rango.RangoQuoteFailureKind;
import com.taltalor.app.swap.rango.RangoQuoteResult;
import com.taltalor.app.swap.rango.RangoRecipientResolver;
import com.taltalor.app.swap.rango.RangoSwapTransaction;
import com.taltalor.app.swap.rango.RangoTronTransaction;
import com.taltalor.app.ui.RangoQuoteActivity;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.evmusdt.wallet.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One object per callback site, each implementing four listener interfaces, with mode deciding
 * which behavior runs. In each method, a mode with no case of its own falls into that method's
 * default branch. So the object must be built with a mode that matches the payload type the method
 * will receive, or the casts inside throw ClassCastException.
 */
public final class RangoQuoteCallback implements ImportWalletListener, SubscribeCallback, ChipSelectionCallback, ClickCallback {
    /**
     * Selector fixed at construction. onChanged uses 7 for execution events and treats every other
     * value as a busy flag. onActivityResult uses 0 for a scanned address and treats every other
     * value as a gas-settings result. accept uses 1, 2, 3, 6, 8 to 15 and 17, and treats every
     * other value as a provider-limits error.
     */
    public final int mode;
    /**
     * Screen whose fields and views every branch reads and mutates; all UI changes here go through
     * it.
     */
    public final RangoQuoteActivity activity;

    public RangoQuoteCallback(RangoQuoteActivity rangoQuoteActivity, int i) {
        this.mode = i;
        this.activity = rangoQuoteActivity;
    }

    /**
     * The payload is untyped. Mode 7 expects a RangoExecutionEvent, and a null event is ignored.
     * Any other mode expects a Boolean busy flag.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 7: {
                RangoExecutionEvent rangoExecutionEvent = (RangoExecutionEvent) obj;
                // A null event is dropped before any state is touched, so flags and dialogs stay
                // as they were.
                if (rangoExecutionEvent == null) {
                    return;
                }
                RangoQuoteActivity rangoQuoteActivity = this.activity;
                RangoExecutionEvent.Type type = rangoExecutionEvent.type;
                // The event type is checked in the order ERROR, PREPARED, APPROVAL_SUBMITTED,
                // MAIN_SUBMITTED. Any other type returns without effect.
                if (type == RangoExecutionEvent.Type.ERROR) {
                    // All three signing flags are cleared so that the busy-state branch below
                    // falls back to the generic preparing text instead of a chain-specific signing
                    // message.
                    rangoQuoteActivity.bitcoinSigning = false;
                    rangoQuoteActivity.solanaSigning = false;
                    rangoQuoteActivity.tronSigning = false;
                    // Both stored confirmation dialogs are dismissed, but only if they exist and
                    // are showing. A failure while either dialog is open therefore closes it
                    // before the error dialog appears.
                    Dialog dialog = rangoQuoteActivity.quoteTimer;
                    if (dialog != null && dialog.isShowing()) {
                        rangoQuoteActivity.quoteTimer.dismiss();
                    }
                    Dialog dialog2 = rangoQuoteActivity.limitsTimer;
                    if (dialog2 != null && dialog2.isShowing()) {
                        rangoQuoteActivity.limitsTimer.dismiss();
                    }
                    Throwable th = rangoExecutionEvent.error;
                    // Falls back to the generic quote-failed string when there is no throwable, or
                    // when its message is null or empty.
                    String message = (th == null || TextUtils.isEmpty(th.getMessage())) ? rangoQuoteActivity.getString(R.string.rango_quote_failed) : rangoExecutionEvent.error.getMessage();
                    RangoAsset rangoAsset = rangoQuoteActivity.sourceAsset;
                    if (rangoAsset != null && rangoAsset.isTron()) {
                        // Map common Tron node errors to friendlier messages
                        String lowerCase = (message == null ? "" : message).toLowerCase(Locale.ROOT);
                        // The checks run in a fixed order and the first match wins. For example,
                        // "Transaction expired: REVERT" lowercases to text containing "expired",
                        // so it maps to the expired string rather than the contract error. Text
                        // that matches none of the checks is kept as it was.
                        if (lowerCase.contains("out_of_energy")) {
                            message = rangoQuoteActivity.getString(R.string.rango_tron_out_of_energy);
                        } else if (lowerCase.contains("bandwidth")) {
                            message = rangoQuoteActivity.getString(R.string.rango_tron_bandwidth_error);
                        } else if (lowerCase.contains("insufficient trx")) {
                            message = rangoQuoteActivity.getString(R.string.rango_tron_insufficient_trx);
                        } else if (lowerCase.contains("expired") || lowerCase.contains("expiration")) {
                            message = rangoQuoteActivity.getString(R.string.rango_tron_expired);
                        } else if (lowerCase.contains("revert") || lowerCase.contains("contract_validate_error")) {
                            message = rangoQuoteActivity.getString(R.string.rango_tron_contract_error);
                        }
                    }
                    // Whichever message survives, mapped or raw, is wrapped in the order-failed
                    // format before it is shown.
                    rangoQuoteActivity.showErrorDialog(rangoQuoteActivity.getString(R.string.rango_order_failed, message));
                    return;
                } else if (type == RangoExecutionEvent.Type.PREPARED) {
                    // The prepared swap is stored on the activity before branching. The branch is
                    // chosen by the source chain of its quote, checked as Bitcoin, then Solana,
                    // then Tron, then everything else as an EVM transaction.
                    rangoQuoteActivity.preparedSwap = rangoExecutionEvent.prepared;
                    // Only quoteTimer is closed here. A dialog held in limitsTimer is left alone
                    // when a new PREPARED event arrives.
                    Dialog dialog3 = rangoQuoteActivity.quoteTimer;
                    if (dialog3 != null && dialog3.isShowing()) {
                        rangoQuoteActivity.quoteTimer.dismiss();
                    }
                    if (rangoQuoteActivity.preparedSwap.quote.from.isBitcoin()) {
                        RangoPreparedSwap rangoPreparedSwap = rangoQuoteActivity.preparedSwap;
                        // Bitcoin needs the view model's pending PSBT review besides the prepared
                        // response, because the review supplies the network fee and fee rate shown
                        // in the dialog.
                        PsbtReview psbtReview = rangoQuoteActivity.swapViewModel.pendingSignRequest;
                        if (rangoPreparedSwap == null || rangoPreparedSwap.response == null || psbtReview == null) {
                            rangoQuoteActivity.showErrorDialog(rangoQuoteActivity.getString(R.string.rango_execution_unavailable));
                            return;
                        }
                        // The memo is shown as "-" when it is null or contains only whitespace.
                        String str = rangoPreparedSwap.response.transaction.memo;
                        WalletAlertDialog walletAlertDialog = new WalletAlertDialog(rangoQuoteActivity);
                        walletAlertDialog.setTitle(R.string.rango_bitcoin_confirm_title);
                        String str2 = rangoPreparedSwap.response.transaction.amount;
                        // Starts at zero, so an amount string that fails to parse leaves the
                        // dialog showing zero. For example, null or "12.5" both throw
                        // NumberFormatException, and both end up as 0 sats.
                        long amountSats = 0L;
                        try {
                            amountSats = Long.parseLong(str2);
                        } catch (RuntimeException unused) {
                        }
                        // The message arguments are, in order: the amount in BTC, the order's
                        // destination address, the transaction recipient, the memo, the fee in
                        // BTC, the fee rate, the short order id and the source address.
                        walletAlertDialog.setSubText(rangoQuoteActivity.getString(R.string.rango_bitcoin_confirm_message, BitcoinUtils.formatBtc(amountSats), rangoPreparedSwap.order.toAddress, rangoPreparedSwap.response.transaction.recipientAddress, (str == null || str.trim().isEmpty()) ? "-" : str, BitcoinUtils.formatBtc(psbtReview.fee), String.valueOf(psbtReview.feeRateSatVb()), rangoPreparedSwap.order.shortId, rangoPreparedSwap.order.fromAddress));
                        // Both buttons get RangoQuoteClickListener instances bound to this dialog,
                        // and the dialog is made non-cancelable, so the user leaves it through one
                        // of them.
                        walletAlertDialog.setButton1(R.string.rango_bitcoin_unlock_and_send, new RangoQuoteClickListener(rangoQuoteActivity, walletAlertDialog, 0));
                        walletAlertDialog.setButton2(R.string.action_cancel, new RangoQuoteClickListener(rangoQuoteActivity, walletAlertDialog, 1));
                        walletAlertDialog.setCancelable(false);
                        walletAlertDialog.show();
                        return;
                    } else if (rangoQuoteActivity.preparedSwap.quote.from.isSolana()) {
                        RangoPreparedSwap rangoPreparedSwap2 = rangoQuoteActivity.preparedSwap;
                        // Solana only needs the prepared response; no separate signing review is
                        // looked up.
                        if (rangoPreparedSwap2 == null || rangoPreparedSwap2.response == null) {
                            rangoQuoteActivity.showErrorDialog(rangoQuoteActivity.getString(R.string.rango_execution_unavailable));
                            return;
                        }
                        WalletAlertDialog walletAlertDialog2 = new WalletAlertDialog(rangoQuoteActivity);
                        walletAlertDialog2.setTitle(R.string.rango_solana_confirm_title);
                        // Both amounts are converted from raw integer units using the order's
                        // decimals. The source amount uses fromAmountRaw and fromDecimals, and the
                        // destination uses minimumOutputRaw and toDecimals, so the dialog shows
                        // the guaranteed minimum rather than the estimate.
                        walletAlertDialog2.setSubText(rangoQuoteActivity.getString(R.string.rango_solana_confirm_message, RangoQuoteActivity.formatRawAmount(rangoPreparedSwap2.order.fromDecimals, rangoPreparedSwap2.order.fromAmountRaw), rangoPreparedSwap2.order.fromSymbol, rangoPreparedSwap2.order.fromAddress, rangoPreparedSwap2.order.toAddress, RangoQuoteActivity.formatRawAmount(rangoPreparedSwap2.order.toDecimals, rangoPreparedSwap2.order.minimumOutputRaw), rangoPreparedSwap2.order.toSymbol, rangoPreparedSwap2.order.providerTitle, rangoPreparedSwap2.order.shortId));
                        walletAlertDialog2.setButton1(R.string.rango_solana_unlock_and_send, new RangoQuoteClickListener(rangoQuoteActivity, walletAlertDialog2, 3));
                        walletAlertDialog2.setButton2(R.string.action_cancel, new RangoQuoteClickListener(rangoQuoteActivity, walletAlertDialog2, 4));
                        walletAlertDialog2.setCancelable(false);
                        walletAlertDialog2.show();
                        return;
                    } else if (rangoQuoteActivity.preparedSwap.quote.from.isTron()) {
                        RangoPreparedSwap rangoPreparedSwap3 = rangoQuoteActivity.preparedSwap;
                        // The Tron branch continues only when the prepared response carries a Tron
                        // transaction. Otherwise it falls through to the execution-unavailable
                        // error below.
                        if (rangoPreparedSwap3 != null && rangoPreparedSwap3.response != null && rangoPreparedSwap3.response.transaction.tronTransaction != null) {
                            // This one flag selects the dialog title, the message template, which
                            // estimate is appended and the label of the first button.
                            boolean requiresTronApproval = rangoPreparedSwap3.response.transaction.requiresTronApproval();
                            WalletAlertDialog walletAlertDialog3 = new WalletAlertDialog(rangoQuoteActivity);
                            walletAlertDialog3.setTitle(requiresTronApproval ? R.string.rango_tron_approval_title : R.string.rango_tron_confirm_title);
                            if (requiresTronApproval) {
                                RangoTronTransaction tronApproval = rangoPreparedSwap3.response.transaction.tronApproval;
                                // The approval message names the token, the owner address, the
                                // approval contract, the fee limit formatted by formatSixDecimals
                                // and the short order id. The view model's approval estimate is
                                // then appended.
                                StringBuilder sb = new StringBuilder(rangoQuoteActivity.getString(R.string.rango_tron_approval_message, rangoPreparedSwap3.order.fromSymbol, rangoPreparedSwap3.order.fromAddress, tronApproval.contractAddressHex, RangoQuoteActivity.formatSixDecimals(tronApproval.feeLimitSun), rangoPreparedSwap3.order.shortId));
                                rangoQuoteActivity.appendTronEstimate(sb, rangoQuoteActivity.swapViewModel.tronApprovalEstimate);
                                walletAlertDialog3.setSubText(sb.toString());
                            } else {
                                RangoTronTransaction tronTransaction = rangoPreparedSwap3.response.transaction.tronTransaction;
                                // The send message shows the formatted source amount, the
                                // addresses, the fee limit and the function selector, with "-"
                                // when the selector is empty. It then appends the main-transaction
                                // estimate rather than the approval one.
                                StringBuilder sb2 = new StringBuilder(rangoQuoteActivity.getString(R.string.rango_tron_confirm_message, RangoQuoteActivity.formatRawAmount(rangoPreparedSwap3.order.fromDecimals, rangoPreparedSwap3.order.fromAmountRaw), rangoPreparedSwap3.order.fromSymbol, rangoPreparedSwap3.order.fromAddress, rangoPreparedSwap3.order.toAddress, RangoQuoteActivity.formatSixDecimals(tronTransaction.feeLimitSun), tronTransaction.functionSelector.isEmpty() ? "-" : tronTransaction.functionSelector, rangoPreparedSwap3.order.providerTitle, rangoPreparedSwap3.order.shortId));
                                rangoQuoteActivity.appendTronEstimate(sb2, rangoQuoteActivity.swapViewModel.tronMainEstimate);
                                walletAlertDialog3.setSubText(sb2.toString());
                            }
                            // The approval flag is passed into the button listener, so one
                            // listener type serves both the approve step and the send step.
                            walletAlertDialog3.setButton1(requiresTronApproval ? R.string.rango_tron_unlock_and_approve : R.string.rango_tron_unlock_and_send, new ActionClickListener2(rangoQuoteActivity, walletAlertDialog3, requiresTronApproval, 1));
                            walletAlertDialog3.setButton2(R.string.action_cancel, new RangoQuoteClickListener(rangoQuoteActivity, walletAlertDialog3, 2));
                            walletAlertDialog3.setCancelable(false);
                            walletAlertDialog3.show();
                            return;
                        }
                        rangoQuoteActivity.showErrorDialog(rangoQuoteActivity.getString(R.string.rango_execution_unavailable));
                        return;
                    } else {
                        // The EVM path builds a Web3Transaction and shows it in the shared
                        // confirmation dialog. It needs a Token for the source asset.
                        RangoPreparedSwap rangoPreparedSwap4 = rangoQuoteActivity.preparedSwap;
                        if (rangoPreparedSwap4 == null || rangoPreparedSwap4.response == null) {
                            rangoQuoteActivity.showErrorDialog(rangoQuoteActivity.getString(R.string.rango_execution_unavailable));
                            return;
                        }
                        RangoSwapViewModel rangoSwapViewModel = rangoQuoteActivity.swapViewModel;
                        WalletTokenSync tokenRepository = rangoSwapViewModel.tokenRepository;
                        RangoPreparedSwap activeSwap = rangoSwapViewModel.preparedSwap;
                        Token token = null;
                        // A token is looked up only while the view model's swap is still active:
                        // present, not SUCCEEDED, not FAILED and not cancelled. A native source
                        // asset uses the chain's base token, and any other asset is looked up by
                        // chain id and contract address.
                        if (activeSwap != null && activeSwap.order.status != RangoOrderStatus.SUCCEEDED && !rangoSwapViewModel.isCancelled && activeSwap.order.status != RangoOrderStatus.FAILED) {
                            long chainId = RangoAssetCatalog.chainIdForBlockchain(activeSwap.quote.from.blockchain);
                            if (rangoSwapViewModel.preparedSwap.quote.from.isNativeAsset()) {
                                token = tokenRepository.getTokenForChain(chainId);
                            } else {
                                token = tokenRepository.getToken(chainId, rangoSwapViewModel.preparedSwap.quote.from.address);
                            }
                        }
                        // With no active swap or no token found, the user gets the unavailable
                        // error instead of a dialog.
                        if (token == null) {
                            rangoQuoteActivity.showErrorDialog(rangoQuoteActivity.getString(R.string.rango_execution_unavailable));
                            return;
                        }
                        // Approval is signed first when the transaction requires it and the
                        // prepared swap has not already recorded the approval as confirmed. Once
                        // it is confirmed, the next PREPARED event builds the main swap
                        // transaction instead.
                        boolean isApproval = rangoPreparedSwap4.response.transaction.requiresApproval() && !rangoPreparedSwap4.approvalAlreadyConfirmed;
                        RangoSwapViewModel swapViewModel = rangoQuoteActivity.swapViewModel;
                        Wallet wallet = rangoQuoteActivity.wallet;
                        RangoPreparedSwap currentSwap = swapViewModel.preparedSwap;
                        // Repeats the activity check from the token lookup against the view
                        // model's current swap before its transaction data is read.
                        if (currentSwap == null || currentSwap.order.status == RangoOrderStatus.SUCCEEDED || swapViewModel.isCancelled || currentSwap.order.status == RangoOrderStatus.FAILED) {
                            throw new IllegalStateException("No active Rango swap");
                        }
                        RangoSwapTransaction swapTransaction = currentSwap.response.transaction;
                        Web3Transaction signTransaction;
                        if (isApproval) {
                            // The approval call carries zero value and a zero gas price. It goes
                            // to approveTo with approveData as calldata.
                            signTransaction = RangoSwapViewModel.buildLegacyTransaction(wallet.address, swapTransaction.approveTo, BigInteger.ZERO, BigInteger.ZERO, swapTransaction.approveData);
                        } else {
                            // All numeric fields come from strings through parseBigInteger, so the
                            // fee check below works on parsed values.
                            BigInteger value = RangoSwapViewModel.parseBigInteger(swapTransaction.value);
                            BigInteger gasLimit = RangoSwapViewModel.parseBigInteger(swapTransaction.gasLimit);
                            BigInteger maxFeePerGas = RangoSwapViewModel.parseBigInteger(swapTransaction.maxFeePerGas);
                            BigInteger maxPriorityFeePerGas = RangoSwapViewModel.parseBigInteger(swapTransaction.maxPriorityFeePerGas);
                            BigInteger gasPrice = RangoSwapViewModel.parseBigInteger(swapTransaction.gasPrice);
                            // Without EIP-1559 fee fields fall back to a legacy gas-price transaction
                            if (maxFeePerGas.signum() <= 0 && maxPriorityFeePerGas.signum() <= 0) {
                                // For example, maxFeePerGas "0" with maxPriorityFeePerGas "0"
                                // takes this legacy branch using gasPrice. If either of them is
                                // positive, the dynamic-fee constructor is used with gasLimit.
                                signTransaction = RangoSwapViewModel.buildLegacyTransaction(wallet.address, swapTransaction.txTo, value, gasPrice, swapTransaction.txData);
                            } else {
                                signTransaction = new Web3Transaction(new Address(wallet.address), new Address(swapTransaction.txTo), new Address(wallet.address), value, maxFeePerGas, maxPriorityFeePerGas, gasLimit, -1L, swapTransaction.txData, 0L);
                            }
                        }
                        // The confirmation dialog gets the transaction, the token, the provider
                        // title, the destination address, the token repository and the activity.
                        ConfirmDialogOwner confirmDialogOwner = new ConfirmDialogOwner(rangoQuoteActivity, signTransaction, token, rangoPreparedSwap4.order.providerTitle, rangoPreparedSwap4.order.toAddress, rangoQuoteActivity.swapViewModel.tokenRepository, rangoQuoteActivity);
                        confirmDialogOwner.setURL("Rango \u00b7 " + rangoPreparedSwap4.order.providerTitle);
                        confirmDialogOwner.setCanceledOnTouchOutside(false);
                        // Where the dialog is stored decides which later event reaches it.
                        // APPROVAL_SUBMITTED writes the approval hash into quoteTimer, and
                        // MAIN_SUBMITTED writes the source hash into limitsTimer.
                        if (isApproval) {
                            rangoQuoteActivity.quoteTimer = confirmDialogOwner;
                        } else {
                            rangoQuoteActivity.limitsTimer = confirmDialogOwner;
                        }
                        confirmDialogOwner.show();
                        return;
                    }
                } else if (type == RangoExecutionEvent.Type.APPROVAL_SUBMITTED) {
                    RangoPreparedSwap rangoPreparedSwap6 = rangoExecutionEvent.prepared;
                    // A Tron approval only clears the Tron signing flag and shows the wait text.
                    // No EVM dialog is updated.
                    if (rangoPreparedSwap6 != null && rangoPreparedSwap6.quote.from.isTron()) {
                        rangoQuoteActivity.tronSigning = false;
                        rangoQuoteActivity.statusText.setText(R.string.rango_tron_approval_wait);
                        return;
                    }
                    // For EVM, the approval hash goes to the dialog stored in quoteTimer during
                    // PREPARED, and only when both the dialog and the prepared swap exist.
                    ConfirmDialogOwner confirmDialogOwner2 = rangoQuoteActivity.quoteTimer;
                    if (confirmDialogOwner2 != null) {
                        RangoPreparedSwap rangoPreparedSwap7 = rangoExecutionEvent.prepared;
                        if (rangoPreparedSwap7 != null) {
                            confirmDialogOwner2.transactionWritten(rangoPreparedSwap7.order.approvalTxHash);
                        }
                    }
                    rangoQuoteActivity.statusText.setText(R.string.rango_approval_wait);
                    return;
                } else if (type == RangoExecutionEvent.Type.MAIN_SUBMITTED) {
                    // Submission ends signing on every chain, so all three flags are cleared
                    // before the chain-specific handling.
                    rangoQuoteActivity.bitcoinSigning = false;
                    rangoQuoteActivity.solanaSigning = false;
                    rangoQuoteActivity.tronSigning = false;
                    RangoPreparedSwap rangoPreparedSwap8 = rangoExecutionEvent.prepared;
                    // Bitcoin, Solana and Tron each show a submitted dialog with the source
                    // transaction hash and the short order id. Bitcoin gets only an OK button,
                    // while Solana and Tron also get an open-in-browser button bound to the
                    // prepared swap.
                    if (rangoPreparedSwap8 != null && rangoPreparedSwap8.quote.from.isBitcoin()) {
                        rangoQuoteActivity.statusText.setText(rangoQuoteActivity.getString(R.string.rango_transaction_submitted, rangoExecutionEvent.prepared.order.shortId));
                        WalletAlertDialog walletAlertDialog4 = new WalletAlertDialog(rangoQuoteActivity);
                        walletAlertDialog4.setIconResource(R.drawable.ic_redeemed);
                        walletAlertDialog4.setTitle(R.string.transaction_submitted);
                        walletAlertDialog4.setSubText(rangoQuoteActivity.getString(R.string.rango_bitcoin_submitted_message, rangoExecutionEvent.prepared.order.sourceTxHash, rangoExecutionEvent.prepared.order.shortId));
                        walletAlertDialog4.setButton1(R.string.dialog_ok, new DismissDialogClickListener(walletAlertDialog4, 2));
                        walletAlertDialog4.show();
                        return;
                    }
                    RangoPreparedSwap rangoPreparedSwap9 = rangoExecutionEvent.prepared;
                    if (rangoPreparedSwap9 != null && rangoPreparedSwap9.quote.from.isSolana()) {
                        rangoQuoteActivity.statusText.setText(rangoQuoteActivity.getString(R.string.rango_transaction_submitted, rangoExecutionEvent.prepared.order.shortId));
                        WalletAlertDialog walletAlertDialog5 = new WalletAlertDialog(rangoQuoteActivity);
                        walletAlertDialog5.setIconResource(R.drawable.ic_redeemed);
                        walletAlertDialog5.setTitle(R.string.transaction_submitted);
                        walletAlertDialog5.setSubText(rangoQuoteActivity.getString(R.string.rango_solana_submitted_message, rangoExecutionEvent.prepared.order.sourceTxHash, rangoExecutionEvent.prepared.order.shortId));
                        walletAlertDialog5.setButton1(R.string.open_in_browser, new RangoExplorerClickListener(rangoQuoteActivity, rangoExecutionEvent.prepared, walletAlertDialog5, 1));
                        walletAlertDialog5.setButton2(R.string.dialog_ok, new DismissDialogClickListener(walletAlertDialog5, 0));
                        walletAlertDialog5.show();
                        return;
                    }
                    RangoPreparedSwap rangoPreparedSwap10 = rangoExecutionEvent.prepared;
                    if (rangoPreparedSwap10 != null && rangoPreparedSwap10.quote.from.isTron()) {
                        rangoQuoteActivity.statusText.setText(rangoQuoteActivity.getString(R.string.rango_transaction_submitted, rangoExecutionEvent.prepared.order.shortId));
                        WalletAlertDialog walletAlertDialog6 = new WalletAlertDialog(rangoQuoteActivity);
                        walletAlertDialog6.setIconResource(R.drawable.ic_redeemed);
                        walletAlertDialog6.setTitle(R.string.transaction_submitted);
                        walletAlertDialog6.setSubText(rangoQuoteActivity.getString(R.string.rango_tron_submitted_message, rangoExecutionEvent.prepared.order.sourceTxHash, rangoExecutionEvent.prepared.order.shortId));
                        walletAlertDialog6.setButton1(R.string.open_in_browser, new RangoExplorerClickListener(rangoQuoteActivity, rangoExecutionEvent.prepared, walletAlertDialog6, 0));
                        walletAlertDialog6.setButton2(R.string.dialog_ok, new CloseDialogClickListener(walletAlertDialog6, 29));
                        walletAlertDialog6.show();
                        return;
                    }
                    // The EVM case writes the source hash into the dialog held in limitsTimer,
                    // which PREPARED stored for the main transaction.
                    ConfirmDialogOwner confirmDialogOwner3 = rangoQuoteActivity.limitsTimer;
                    if (confirmDialogOwner3 != null) {
                        RangoPreparedSwap rangoPreparedSwap11 = rangoExecutionEvent.prepared;
                        if (rangoPreparedSwap11 != null) {
                            confirmDialogOwner3.transactionWritten(rangoPreparedSwap11.order.sourceTxHash);
                        }
                    }
                    TextView textView = rangoQuoteActivity.statusText;
                    Object[] objArr = new Object[1];
                    RangoPreparedSwap rangoPreparedSwap12 = rangoExecutionEvent.prepared;
                    // Uses "-" as the order id when the event carries no prepared swap.
                    objArr[0] = rangoPreparedSwap12 != null ? rangoPreparedSwap12.order.shortId : "-";
                    textView.setText(rangoQuoteActivity.getString(R.string.rango_transaction_submitted, objArr));
                    return;
                } else {
                    return;
                }
            }
            default: {
                // Boolean.TRUE.equals treats a null payload as not busy.
                boolean busy = Boolean.TRUE.equals((Boolean) obj);
                RangoQuoteActivity rangoQuoteActivity = this.activity;
                if (busy) {
                    rangoQuoteActivity.progressBar.setVisibility(View.VISIBLE);
                    // The status text follows the signing flags in priority order Bitcoin, Solana,
                    // Tron. With none set, it shows the generic preparing text.
                    if (rangoQuoteActivity.bitcoinSigning) {
                        rangoQuoteActivity.statusText.setText(R.string.rango_bitcoin_signing);
                    } else if (rangoQuoteActivity.solanaSigning) {
                        rangoQuoteActivity.statusText.setText(R.string.rango_solana_signing);
                    } else if (rangoQuoteActivity.tronSigning) {
                        rangoQuoteActivity.statusText.setText(R.string.rango_tron_signing);
                    } else {
                        rangoQuoteActivity.statusText.setText(R.string.rango_preparing_transaction);
                    }
                } else if (rangoQuoteActivity.progressBar.getVisibility() == 0) {
                    rangoQuoteActivity.progressBar.setVisibility(View.GONE);
                }
                return;
            }
        }
    }

    /**
     * Mode 0 expects a scanner result. Every other mode expects an ActivityResult from the gas
     * settings screen.
     */
    @Override
    public final void onActivityResult(Object obj) {
        int i = this.mode;
        RangoQuoteActivity rangoQuoteActivity = this.activity;
        switch (i) {
            case 0:
                WatchOnlyAddressResult watchOnlyAddressResult = (WatchOnlyAddressResult) obj;
                // A scan with null contents is ignored. Otherwise the recipient mode is switched
                // away from "mine" before the normalized scanned address is set as the
                // destination.
                if (watchOnlyAddressResult.contents != null) {
                    rangoQuoteActivity.setRecipientMine(false);
                    rangoQuoteActivity.setDestinationAddress(RangoRecipientResolver.normalizeScannedAddress(watchOnlyAddressResult.contents));
                    return;
                }
                return;
            default:
                ActivityResult gasIndex = (ActivityResult) obj;
                // The gas result is forwarded to both stored confirmation dialogs, whichever of
                // them exist.
                ConfirmDialogOwner confirmDialogOwner = rangoQuoteActivity.limitsTimer;
                if (confirmDialogOwner != null) {
                    confirmDialogOwner.setCurrentGasIndex(gasIndex);
                }
                ConfirmDialogOwner confirmDialogOwner2 = rangoQuoteActivity.quoteTimer;
                if (confirmDialogOwner2 != null) {
                    confirmDialogOwner2.setCurrentGasIndex(gasIndex);
                    return;
                }
                return;
        }
    }

    /**
     * Receives subscription values and errors. The mode picks the payload type and which activity
     * fields and views are updated.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 1:
                RangoQuoteActivity rangoQuoteActivity2 = this.activity;
                // Stores the new fee rate, then redraws the balance, which is shown using it.
                rangoQuoteActivity2.feeRate = ((FeeRates) obj).feeRate;
                rangoQuoteActivity2.refreshBalanceDisplay();
                return;
            case 2:
                BalanceInfo bitcoinBalance = (BalanceInfo) obj;
                RangoQuoteActivity rangoQuoteActivity3 = this.activity;
                // The Bitcoin balance snapshot is copied into the activity. confirmations receives
                // the unspent count, and balanceKnown is set so that later refresh errors keep
                // this value on screen.
                rangoQuoteActivity3.confirmedSats = bitcoinBalance.confirmedSats;
                rangoQuoteActivity3.pendingSats = bitcoinBalance.pendingSats;
                rangoQuoteActivity3.confirmations = bitcoinBalance.unspentCount;
                rangoQuoteActivity3.balanceKnown = true;
                rangoQuoteActivity3.refreshBalanceDisplay();
                return;
            case 3:
                Object[] objArr2 = new Object[0];
                TimberLog.instance.w((Throwable) obj, "Rango BTC balance refresh failed", objArr2);
                RangoQuoteActivity rangoQuoteActivity4 = this.activity;
                // A failed refresh replaces the balance with "unknown" only if no balance was ever
                // received. Once a balance is known, the last good value stays on screen.
                if (!rangoQuoteActivity4.balanceKnown) {
                    rangoQuoteActivity4.sourceBalanceText.setText(R.string.rango_balance_unknown);
                }
                rangoQuoteActivity4.updateQuoteButton();
                return;
            case 6:
                RangoQuoteActivity rangoQuoteActivity5 = this.activity;
                BitcoinFetchResult bitcoinFetchResult = (BitcoinFetchResult) obj;
                // A failed fetch shows "unknown". Otherwise the fetched balance becomes the source
                // balance.
                if (bitcoinFetchResult.isFailed()) {
                    rangoQuoteActivity5.sourceBalanceText.setText(R.string.rango_balance_unknown);
                    return;
                } else {
                    rangoQuoteActivity5.setSourceBalance(bitcoinFetchResult.balance);
                    return;
                }
            case 8:
                this.activity.sourceBalanceText.setText(R.string.rango_balance_unknown);
                return;
            case 9:
                RangoQuoteActivity rangoQuoteActivity8 = this.activity;
                // Looks up the entry for the source asset's address in the emitted list. No match
                // shows "unknown" instead of a zero balance.
                ChainOption findEntryByName = RangoQuoteActivity.findEntry(rangoQuoteActivity8.sourceAsset.address, (List) obj);
                if (findEntryByName == null) {
                    rangoQuoteActivity8.sourceBalanceText.setText(R.string.rango_balance_unknown);
                    return;
                } else {
                    rangoQuoteActivity8.setSourceBalance(findEntryByName.balance);
                    return;
                }
            case 10:
                this.activity.sourceBalanceText.setText(R.string.rango_balance_unknown);
                return;
            case 11:
                RangoQuoteActivity rangoQuoteActivity9 = this.activity;
                BitcoinFetchResult bitcoinFetchResult2 = (BitcoinFetchResult) obj;
                if (bitcoinFetchResult2.isFailed()) {
                    rangoQuoteActivity9.sourceBalanceText.setText(R.string.rango_balance_unknown);
                    return;
                } else {
                    rangoQuoteActivity9.setSourceBalance(bitcoinFetchResult2.balance);
                    return;
                }
            case 12:
                this.activity.sourceBalanceText.setText(R.string.rango_balance_unknown);
                return;
            case 13:
                RangoQuoteActivity rangoQuoteActivity10 = this.activity;
                ChainOption findEntryByName2 = RangoQuoteActivity.findEntry(rangoQuoteActivity10.sourceAsset.address, (List) obj);
                if (findEntryByName2 == null) {
                    rangoQuoteActivity10.sourceBalanceText.setText(R.string.rango_balance_unknown);
                    return;
                } else {
                    rangoQuoteActivity10.setSourceBalance(findEntryByName2.balance);
                    return;
                }
            case 14:
                this.activity.sourceBalanceText.setText(R.string.rango_balance_unknown);
                return;
            case 15: {
                RangoQuoteActivity activity = this.activity;
                RangoQuoteResult rangoQuoteResult = (RangoQuoteResult) obj;
                // Loading views are hidden and the quote button refreshed before the outcome is
                // checked. The diagnostic is stored either way, so it is available on both success
                // and failure.
                activity.progressBar.setVisibility(View.GONE);
                activity.quoteSkeleton.setVisibility(View.GONE);
                activity.updateQuoteButton();
                activity.lastDiagnostic = rangoQuoteResult.diagnostic;
                if (rangoQuoteResult.isSuccess()) {
                    activity.copyDiagnosticButton.setVisibility(View.GONE);
                    // A null quote list is treated as empty. The count text then reads zero, no
                    // cards are added and no countdown starts.
                    List<RangoQuote> quotes = rangoQuoteResult.quotes == null ? Collections.<RangoQuote>emptyList() : rangoQuoteResult.quotes;
                    activity.progressBar.setVisibility(View.GONE);
                    activity.quoteSkeleton.setVisibility(View.GONE);
                    activity.updateQuoteButton();
                    activity.copyDiagnosticButton.setVisibility(View.GONE);
                    // Old cards are removed before the new list is rendered, so repeated results
                    // replace the cards rather than adding to them.
                    activity.quoteContainer.removeAllViews();
                    // activity.quotes is never null and becomes an empty list when the result has
                    // none.
                    activity.quotes = quotes;
                    // The plural form is chosen from the quote count, and the same count fills the
                    // placeholder.
                    activity.statusText.setText(activity.getResources().getQuantityString(R.plurals.rango_quote_count, quotes.size(), Integer.valueOf(quotes.size())));
                    for (RangoQuote quote : quotes) {
                        ViewGroup quoteContainer = activity.quoteContainer;
                        MaterialCardView cardView = new MaterialCardView(activity, null);
                        // Each card spans the full width (MATCH_PARENT) and wraps its content
                        // height (WRAP_CONTENT).
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        // Density-independent sizes are converted to pixels by multiplying by the
                        // screen density and rounding. For example, 10 at density 2.75 gives 27.5,
                        // which rounds to 28 px.
                        params.bottomMargin = Math.round(10 * activity.getResources().getDisplayMetrics().density);
                        cardView.setLayoutParams(params);
                        cardView.setRadius(Math.round(8 * activity.getResources().getDisplayMetrics().density));
                        cardView.setClickable(true);
                        LinearLayout layout = new LinearLayout(activity);
                        // Orientation 1 is vertical, so title, amount and details stack top to
                        // bottom.
                        layout.setOrientation(1);
                        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
                        layout.setPadding(padding, padding, padding, padding);
                        cardView.addView(layout);
                        TextView titleText = new TextView(activity);
                        titleText.setText(quote.swapperTitle);
                        titleText.setTextSize(18.0F);
                        layout.addView(titleText);
                        TextView amountText = new TextView(activity);
                        amountText.setText(activity.getString(R.string.rango_receive_amount, quote.formattedOutput(), quote.to.symbol));
                        amountText.setTextSize(17.0F);
                        layout.addView(amountText);
                        TextView detailsText = new TextView(activity);
                        detailsText.setTextColor(activity.getColor(R.color.text_secondary));
                        String minimum = quote.formattedMinimum();
                        String symbol = quote.to.symbol;
                        BigDecimal feeUsd = quote.feeUsd;
                        // A null fee shows "-". A zero fee shows "0". Any other fee has trailing
                        // zeros stripped and is printed without exponent notation: 1.2300 becomes
                        // "1.23", and 100 becomes "100" rather than "1E+2".
                        String feeText = feeUsd == null ? "-"
                                : (feeUsd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : feeUsd.stripTrailingZeros()).toPlainString();
                        detailsText.setText(activity.getString(R.string.rango_quote_card_details, minimum, symbol, feeText, activity.formatEta(quote.estimatedTimeSeconds), quote.requestId));
                        layout.addView(detailsText);
                        // Clicking a card hands that card's quote to an ActionClickListener.
                        cardView.setOnClickListener(new ActionClickListener(24, activity, quote));
                        quoteContainer.addView(cardView);
                    }
                    if (!quotes.isEmpty()) {
                        // The first quote in list order is treated as the best one and fills the
                        // destination estimate.
                        RangoQuote bestQuote = quotes.get(0);
                        activity.destinationEstimateText.setText(activity.getString(R.string.rango_destination_estimate, bestQuote.formattedOutput(), bestQuote.to.symbol));
                        long createdAt = quotes.get(0).createdAt;
                        // The previous countdown is cancelled before the deadline is reset and a
                        // new runnable is posted and stored in countdownTask.
                        activity.cancelCountdown();
                        // Quotes are valid for 30 seconds after creation
                        activity.quoteDeadline = 30000L + createdAt;
                        activity.quoteCountdownText.setVisibility(View.VISIBLE);
                        CountdownRunnable countdownRunnable = new CountdownRunnable(activity, createdAt, 1);
                        activity.countdownTask = countdownRunnable;
                        activity.mainHandler.post(countdownRunnable);
                    }
                    return;
                }
                // Failure clears the countdown, the estimate and the cards, so nothing from an
                // earlier success stays on screen.
                activity.progressBar.setVisibility(View.GONE);
                activity.cancelCountdown();
                activity.quoteCountdownText.setVisibility(View.GONE);
                activity.destinationEstimateText.setText(R.string.rango_destination_estimate_placeholder);
                activity.quoteContainer.removeAllViews();
                TextView textView = activity.statusText;
                Object[] objArr3 = new Object[1];
                RangoQuoteDiagnostic rangoQuoteDiagnostic = rangoQuoteResult.diagnostic;
                // The diagnostic code fills each error template, or "-" when there is no
                // diagnostic.
                objArr3[0] = rangoQuoteDiagnostic != null ? rangoQuoteDiagnostic.code : "-";
                String errorText;
                // Each failure kind maps to its own string. Any kind not listed falls to the
                // unknown-error text.
                switch (RangoQuoteFailureKind.from(rangoQuoteDiagnostic)) {
                    case NO_ROUTE:
                        errorText = activity.getString(R.string.rango_error_no_route, objArr3);
                        break;
                    case INPUT_LIMIT:
                        errorText = activity.getString(R.string.rango_error_input_limit, objArr3);
                        break;
                    case HIGH_PRICE_IMPACT:
                        errorText = activity.getString(R.string.rango_error_price_impact, objArr3);
                        break;
                    case PROVIDER_UNAVAILABLE:
                        errorText = activity.getString(R.string.rango_error_provider_unavailable, objArr3);
                        break;
                    case EDGE_BLOCKED:
                        errorText = activity.getString(R.string.rango_error_edge_blocked, objArr3);
                        break;
                    case AUTHENTICATION:
                        errorText = activity.getString(R.string.rango_error_authentication, objArr3);
                        break;
                    case RATE_LIMITED:
                        errorText = activity.getString(R.string.rango_error_rate_limited, objArr3);
                        break;
                    case SERVICE_UNAVAILABLE:
                        errorText = activity.getString(R.string.rango_error_service_unavailable, objArr3);
                        break;
                    case NETWORK:
                        errorText = activity.getString(R.string.rango_error_network, objArr3);
                        break;
                    default:
                        errorText = activity.getString(R.string.rango_error_unknown, objArr3);
                        break;
                }
                textView.setText(errorText);
                // The copy-diagnostic button is shown only when there is a diagnostic to copy.
                activity.copyDiagnosticButton.setVisibility(rangoQuoteResult.diagnostic != null ? View.VISIBLE : View.GONE);
                return;
            }
            case 17:
                // Unlike the quote-result failure path, this branch leaves the existing cards and
                // estimate in place and only hides loading views and the countdown.
                Throwable th = (Throwable) obj;
                RangoQuoteActivity rangoQuoteActivity12 = this.activity;
                rangoQuoteActivity12.progressBar.setVisibility(View.GONE);
                rangoQuoteActivity12.quoteSkeleton.setVisibility(View.GONE);
                rangoQuoteActivity12.quoteCountdownText.setVisibility(View.GONE);
                rangoQuoteActivity12.copyDiagnosticButton.setVisibility(View.GONE);
                Object[] objArr4 = new Object[0];
                TimberLog.instance.w(th, "Rango quote failed", objArr4);
                // A null message shows the generic failure string. A non-null message is shown as
                // is, even when empty.
                rangoQuoteActivity12.statusText.setText(th.getMessage() == null ? rangoQuoteActivity12.getString(R.string.rango_quote_failed) : th.getMessage());
                rangoQuoteActivity12.updateQuoteButton();
                return;
            default:
                Throwable limitsError = (Throwable) obj;
                RangoQuoteActivity rangoQuoteActivity = this.activity;
                // A failed limits lookup sets the limits to UNKNOWN, and the quote button is
                // refreshed against that value before the warning is logged.
                rangoQuoteActivity.providerLimits = RangoProviderLimits.UNKNOWN;
                rangoQuoteActivity.updateQuoteButton();
                Object[] objArr = new Object[0];
                TimberLog.instance.w(limitsError, "Rango provider limits unavailable", objArr);
                return;
        }
    }

    /**
     * Maps the recipient chip selection to the activity's recipient mode.
     */
    @Override
    public final void onChipsSelected(ChipGroup chipGroup, ArrayList arrayList) {
        RangoQuoteActivity rangoQuoteActivity = this.activity;
        // While the activity's updatingRecipientMode flag is set, chip changes are ignored and the
        // mode is not applied again.
        if (rangoQuoteActivity.updatingRecipientMode) {
            return;
        }
        // If both ids were present, "mine" would win because it is checked first. A selection with
        // neither id changes nothing.
        if (arrayList.contains(Integer.valueOf(R.id.rango_recipient_mine))) {
            rangoQuoteActivity.applyRecipientMode(true);
        } else if (arrayList.contains(Integer.valueOf(R.id.rango_recipient_custom))) {
            rangoQuoteActivity.applyRecipientMode(false);
        }
    }
}
