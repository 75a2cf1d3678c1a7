/*
 * Routes swap-screen events back into a SwapActivity: observed values through onChanged, launcher
 * results through onActivityResult and token-list picks through onTokenChosen. All work reads and
 * writes the activity's public fields and views, so the handler holds only its mode and activity.
 * When quoteReady is set, the quote branch compares the new quote with the stored currentQuote and
 * either warns or shows the quote dialog and starts the timer. The chain and connection branches
 * build dialogs wired to new handlers in modes 6, 7 and 8, and those handlers pass selections back
 * into this class.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.lifi.Action;
import com.taltalor.app.entity.lifi.Chain;
import com.taltalor.app.entity.lifi.Connection;
import com.taltalor.app.entity.lifi.FeeCost;
import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.entity.lifi.Token;
import com.taltalor.app.swap.QuoteChangePolicy;
import com.taltalor.app.swap.SwapApproval;
import com.taltalor.app.swap.SwapDiagnostics;
import com.taltalor.app.swap.SwapExecutionPreview;
import com.taltalor.app.swap.SwapQuoteDetails;
import com.taltalor.app.swap.SwapTokenPinning;
import com.taltalor.app.ui.SwapActivity;
import com.taltalor.app.widget.SlippageWidget;
import com.taltalor.app.widget.TokenInfoView;
import com.taltalor.app.widget.TokenSelector;
import com.evmusdt.wallet.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each instance serves one kind of event. The mode given at construction picks the branch in
 * onChanged, onActivityResult and onTokenChosen, so the callers must pair each mode with the
 * matching payload type.
 */
public final class SwapResultHandler implements ClickCallback, LifiTokenStore, ImportWalletListener {
    /**
     * Picks the branch in each callback: onChanged handles 0 to 5 and 11 to 15 and treats every
     * other mode as a connection list, onActivityResult singles out 9, and onTokenChosen singles
     * out 7.
     */
    public final int mode;
    public final SwapActivity activity;

    public SwapResultHandler(SwapActivity swapActivity, int i) {
        this.mode = i;
        this.activity = swapActivity;
    }

    @Override
    public void onChanged(Object o) {
        int mode = this.mode;
        SwapActivity swapActivity = this.activity;
        switch (mode) {
            case 0:
                {
                    // quote received
                    Quote quote = (Quote) o;
                    int i = SwapActivity.ZERO_VALUE;
                    // The destination amount shown is the minimum estimate, formatted with the
                    // destination token's decimals.
                    String formatAmount = EthFormatter.formatPrefixed(quote.action.toToken.decimals, quote.estimate.toAmountMin);
                    swapActivity.toTokenSelector.setAmount(formatAmount);
                    swapActivity.providerInfo.setValue(quote.swapProvider.name);
                    swapActivity.gasFeesInfo.setValue(GasCostFormatter.formatGasCosts(quote.estimate.gasCosts));
                    TokenInfoView tokenInfoView = swapActivity.otherFeesInfo;
                    List<FeeCost> arrayList = quote.estimate.feeCosts;
                    String feeText;
                    // A null feeCosts list leaves the other-fees row empty, and an empty list
                    // gives the same result through the trimmed empty builder.
                    if (arrayList != null) {
                        StringBuilder builder = new StringBuilder();
                        for (FeeCost next : arrayList) {
                            String str = next.name;
                            if (str != null) {
                                String lowerName = str.toLowerCase(Locale.ROOT);
                                // A fee whose name contains lifi, integrator or platform in any
                                // case is left out of otherFeesInfo, and platformFeeInfo is filled
                                // by the quote-details branch. A fee with a null name is kept and
                                // appended as the text null.
                                if (lowerName.contains("lifi") || lowerName.contains("integrator") || lowerName.contains("platform")) {
                                    continue;
                                }
                            }
                            builder.append(next.name);
                            builder.append(": ");
                            String amount = next.amount;
                            // A non-numeric amount makes new BigDecimal throw
                            // NumberFormatException, and a null amount makes it throw
                            // NullPointerException; either one aborts the rest of this branch.
                            builder.append(EthFormatter.formatFixed(new BigDecimal(amount), next.token.decimals, 4) + " "
                                    + next.token.symbol);
                            builder.append(System.lineSeparator());
                        }
                        // Lines are joined with the platform separator, and trim drops the one
                        // after the last fee.
                        feeText = builder.toString().trim();
                    } else {
                        feeText = "";
                    }
                    tokenInfoView.setValue(feeText);
                    TokenInfoView tokenInfoView2 = swapActivity.currentPriceInfo;
                    Action action = quote.action;
                    String symbol = action.fromToken.symbol;
                    String str2 = action.getCurrentPrice();
                    String symbol2 = action.toToken.symbol;
                    // Builds the price line; for example fromToken ETH, price 3000 and toToken
                    // USDC give "1 ETH ≈ 3000 USDC". The trim removes the trailing space if the
                    // destination symbol is empty.
                    StringBuilder data = new StringBuilder("1 ");
                    data.append(symbol);
                    data.append(" \u2248 ");
                    data.append(str2);
                    data.append(" ");
                    tokenInfoView2.setValue(data.append(symbol2).toString().trim());
                    // Shown as "amount symbol", with the same minimum estimate used for the
                    // destination selector above.
                    swapActivity.minReceivedInfo.setValue(String.format("%s %s", EthFormatter.formatPrefixed(quote.action.toToken.decimals, quote.estimate.toAmountMin), quote.action.toToken.symbol));
                    swapActivity.infoLayout.setVisibility(View.VISIBLE);
                    // When quoteReady is set, this quote is checked against the earlier
                    // currentQuote. Both are cleared first, so the check runs once for each time
                    // the flag is set.
                    if (swapActivity.quoteReady) {
                        swapActivity.quoteReady = false;
                        Quote data2 = swapActivity.currentQuote;
                        swapActivity.currentQuote = null;
                        // If the new quote is materially worse under QuoteChangePolicy, the change
                        // is logged, any open quote dialog is closed and dropped, and an alert
                        // shows the old and new minimum amounts.
                        if (QuoteChangePolicy.isMateriallyWorse(data2, quote)) {
                            SwapDiagnostics.record(swapActivity, "evm", "quote-changed",
                                    QuoteChangePolicy.formatMinAmount(data2) + " -> " + QuoteChangePolicy.formatMinAmount(quote));
                            Dialog dialog = swapActivity.quoteDialog;
                            if (dialog != null && dialog.isShowing()) {
                                swapActivity.quoteDialog.dismiss();
                            }
                            // quoteDialog is set to null even when it was not showing, so the next
                            // displayed quote builds a new one.
                            swapActivity.quoteDialog = null;
                            WalletAlertDialog alertDialog = new WalletAlertDialog(swapActivity);
                            alertDialog.setTitle(R.string.swap_quote_changed_title);
                            alertDialog.setSubText(swapActivity.getString(R.string.swap_quote_changed_message,
                                    QuoteChangePolicy.formatMinAmount(data2), QuoteChangePolicy.formatMinAmount(quote)));
                            alertDialog.setIconResource(R.drawable.ic_warning);
                            // The continue listener receives the new quote; the cancel listener
                            // receives only the activity and the alert.
                            alertDialog.setButton1(R.string.action_continue, new DialogActionListener(swapActivity, alertDialog, quote, 19));
                            alertDialog.setButton2(R.string.action_cancel, new SwapDialogClickListener(swapActivity, alertDialog, 3));
                            // With cancel turned off, the alert is left through one of its two
                            // buttons.
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        } else {
                            Dialog dialog = swapActivity.quoteDialog;
                            // A quote dialog that is already showing is kept; buildQuoteDialog
                            // runs only when none is open.
                            if (dialog == null || !dialog.isShowing()) {
                                swapActivity.quoteDialog = swapActivity.buildQuoteDialog(quote);
                            }
                            // In both quote paths, Continue is disabled and the quote timer is
                            // started each time a quote is displayed.
                            swapActivity.continueButton.setEnabled(false);
                            swapActivity.quoteTimer.start();
                            swapActivity.swapViewModel.getClass();
                            // showQuoteDetails runs only on this refreshed path, not for a first
                            // quote.
                            swapActivity.showQuoteDetails();
                        }
                    } else {
                        // A first quote, with no earlier one to compare against, gets the same
                        // dialog and timer handling but skips showQuoteDetails.
                        Dialog dialog = swapActivity.quoteDialog;
                        if (dialog == null || !dialog.isShowing()) {
                            swapActivity.quoteDialog = swapActivity.buildQuoteDialog(quote);
                        }
                        swapActivity.continueButton.setEnabled(false);
                        swapActivity.quoteTimer.start();
                    }
                    return;
                }
            case 1:
                {
                    // quote details (fee breakdown)
                    SwapQuoteDetails swapQuoteDetails = swapActivity.quoteDetails = (SwapQuoteDetails) o;
                    TokenInfoView tokenInfoView = swapActivity.platformFeeInfo;
                    if (tokenInfoView != null) {
                        tokenInfoView.setValue(swapQuoteDetails.platformFeeDisplay);
                    }
                    return;
                }
            case 2:
                {
                    // execution preview
                    SwapExecutionPreview swapExecutionPreview = (SwapExecutionPreview) o;
                    // A null preview leaves every detail row as it was.
                    if (swapExecutionPreview == null) {
                        int i = SwapActivity.ZERO_VALUE;
                    } else {
                        swapActivity.sourceBalanceInfo.setValue(swapExecutionPreview.sourceBalance);
                        swapActivity.expectedReceiveInfo.setValue(swapExecutionPreview.expectedReceive);
                        swapActivity.minReceivedInfo.setValue(swapExecutionPreview.minimumReceive);
                        swapActivity.gasFeesInfo.setValue(swapExecutionPreview.gasFee);
                        swapActivity.platformFeeInfo.setValue(swapExecutionPreview.platformFee);
                        swapActivity.priceImpactInfo.setValue(swapExecutionPreview.priceImpact);
                        swapActivity.slippageInfo.setValue(swapExecutionPreview.slippage);
                        // TextUtils.isEmpty treats null like an empty string, so a missing warning
                        // hides the banner.
                        if (TextUtils.isEmpty(swapExecutionPreview.warning)) {
                            swapActivity.swapWarning.setVisibility(View.GONE);
                        }
                        else {
                            swapActivity.swapWarning.setText(swapExecutionPreview.warning);
                            swapActivity.swapWarning.setVisibility(View.VISIBLE);
                        }

                        swapActivity.infoLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            case 3:
                {
                    // approval state
                    SwapApproval swapApproval = (SwapApproval) o;
                    if (swapApproval != null) {
                        int i = SwapActivity.ZERO_VALUE;
                        boolean unused = swapApproval.required;
                    }
                    // A null payload also overwrites pendingApproval, which clears any previous
                    // approval.
                    swapActivity.pendingApproval = swapApproval;
                    // When approval is required, Continue becomes the approve or reset-allowance
                    // action, labelled with the source token's symbol. The label falls back to the
                    // word token when no source token is set.
                    if (swapApproval != null && swapApproval.required) {
                        String tokenSymbol;
                        if (swapActivity.fromTokenSelector.getToken() == null) {
                            tokenSymbol = "token";
                        } else {
                            tokenSymbol = swapActivity.fromTokenSelector.getToken().symbol;
                        }

                        swapActivity.continueButton.setEnabled(true);
                        swapActivity.continueButton.setText(swapApproval.resetRequired
                                ? swapActivity.getString(R.string.action_reset_allowance, tokenSymbol)
                                : swapActivity.getString(R.string.action_approve_token, tokenSymbol));
                        // An unlimited allowance shows a fixed label instead of a formatted
                        // amount.
                        swapActivity.currentAllowanceInfo.setValue(swapApproval.hasUnlimitedAllowance()
                                ? swapActivity.getString(R.string.approval_amount_unlimited)
                                : swapActivity.formatAmount(swapApproval.currentAllowance));
                        swapActivity.approvalAmountInfo.setValue(swapActivity.formatAmount(swapApproval.getApprovalAmount()));
                        swapActivity.approvalSpenderInfo.setCopyableValue(swapApproval.spender);
                        swapActivity.approvalMethodInfo.setValue(swapActivity.getString(swapApproval.isPermit2()
                                ? R.string.approval_method_permit2
                                : R.string.approval_method_erc20));
                        // The warning text is chosen in order: reset first, then Permit2, then the
                        // exact-amount ERC-20 text.
                        swapActivity.approvalWarning.setText(swapApproval.resetRequired ? R.string.approval_warning_reset
                                : swapApproval.isPermit2() ? R.string.approval_warning_permit2
                                        : R.string.approval_warning_exact);
                        swapActivity.approvalWarning.setVisibility(View.VISIBLE);
                    }
                    else {
                        // With no approval, or one that is not required, the approval rows are
                        // hidden and Continue is restored to an enabled, plain Continue.
                        swapActivity.currentAllowanceInfo.setVisibility(View.GONE);
                        swapActivity.approvalAmountInfo.setVisibility(View.GONE);
                        swapActivity.approvalSpenderInfo.setVisibility(View.GONE);
                        swapActivity.approvalMethodInfo.setVisibility(View.GONE);
                        swapActivity.approvalWarning.setVisibility(View.GONE);
                        swapActivity.swapViewModel.getClass();
                        swapActivity.continueButton.setEnabled(true);
                        swapActivity.continueButton.setText(R.string.action_continue);
                    }
                    return;
                }
            case 4:
                {
                    // progress visibility
                    Boolean bool = (Boolean) o;
                    int i = SwapActivity.ZERO_VALUE;
                    // A null payload throws on unboxing. False only dismisses the loading dialog
                    // when it is showing.
                    if (bool.booleanValue()) {
                        swapActivity.loadingDialog.show();
                    } else if (swapActivity.loadingDialog.isShowing()) {
                        swapActivity.loadingDialog.dismiss();
                    }
                    return;
                }
            case 5:
                {
                    // loading event with title
                    LoadingEvent loadingEvent = (LoadingEvent) o;
                    int i = SwapActivity.ZERO_VALUE;
                    // Unlike mode 4, hiding here dismisses without checking isShowing first, and
                    // the title is updated only when the dialog is shown.
                    if (loadingEvent.visible) {
                        swapActivity.loadingDialog.setTitle(loadingEvent.title);
                        swapActivity.loadingDialog.show();
                    } else {
                        swapActivity.loadingDialog.dismiss();
                    }
                    return;
                }
            case 11:
                {
                    // error
                    ErrorEnvelope errorEnvelope = (ErrorEnvelope) o;
                    // Every error code clears the quote comparison state first, so the next quote
                    // is treated as a first quote and not compared with an older one.
                    swapActivity.quoteReady = false;
                    swapActivity.currentQuote = null;
                    switch (errorEnvelope.code) {
                        case 5:
                            {
                                Object[] objArr = new Object[1];
                                TokenSelector tokenSelector = swapActivity.fromTokenSelector;
                                objArr[0] = tokenSelector.getToken().symbol;
                                // Code 5 shows the insufficient-balance error on the source
                                // selector and opens no dialog.
                                tokenSelector.setError(swapActivity.getString(R.string.error_insufficient_balance, objArr));
                                break;
                            }
                        case 6:
                        case 7:
                            // Codes 6 and 7 share one retry-or-cancel dialog. Each new dialog
                            // replaces the activity's alertDialog reference, whatever dialog it
                            // held before.
                            swapActivity.alertDialog = new WalletAlertDialog(swapActivity);
                            swapActivity.alertDialog.setTitle(R.string.title_dialog_error);
                            swapActivity.alertDialog.setSubText(errorEnvelope.message);
                            swapActivity.alertDialog.setButton1(R.string.try_again, new ErrorClickListener(swapActivity, 6));
                            swapActivity.alertDialog.setButton2(R.string.action_cancel, new ErrorClickListener(swapActivity, 7));
                            swapActivity.alertDialog.show();
                            break;
                        case 8:
                            // Code 8 builds the same kind of dialog but hands its buttons
                            // different listener modes from codes 6 and 7.
                            swapActivity.alertDialog = new WalletAlertDialog(swapActivity);
                            swapActivity.alertDialog.setTitle(R.string.title_dialog_error);
                            swapActivity.alertDialog.setSubText(errorEnvelope.message);
                            swapActivity.alertDialog.setButton1(R.string.try_again, new ErrorClickListener(swapActivity, 8));
                            swapActivity.alertDialog.setButton2(R.string.action_cancel, new ErrorClickListener(swapActivity, 9));
                            swapActivity.alertDialog.show();
                            break;
                        case 9:
                            // Code 9 shows nothing and asks the activity to request a quote again.
                            swapActivity.requestQuoteIfReady();
                            break;
                        default:
                            // Any other code gets an error dialog with only a cancel button.
                            swapActivity.alertDialog = new WalletAlertDialog(swapActivity);
                            swapActivity.alertDialog.setTitle(R.string.title_dialog_error);
                            swapActivity.alertDialog.setSubText(errorEnvelope.message);
                            swapActivity.alertDialog.setButton1(R.string.action_cancel, new ErrorClickListener(swapActivity, 10));
                            swapActivity.alertDialog.show();
                            break;
                    }
                    return;
                }
            case 12:
                {
                    // transaction submitted or succeeded
                    TransactionReturn transactionReturn = (TransactionReturn) o;
                    // This flag separates an approval transaction from the swap itself. Clearing
                    // it means the next result is treated as the swap.
                    // The sheet of the sent transaction closes, so the next one sent is not taken
                    // for an approval while the approval's sheet still shows.
                    boolean approval = swapActivity.awaitingApproval;
                    ConfirmDialogOwner sent = approval ? swapActivity.confirmDialog : swapActivity.quoteDialog;
                    if (sent != null && sent.isShowing()) {
                        sent.dismiss();
                    }
                    // An approval result resets the flag and reports that it was submitted; a swap
                    // result shows its transaction hash as the success text.
                    if (approval) {
                        swapActivity.awaitingApproval = false;
                        WalletAlertDialog alertDialog = new WalletAlertDialog(swapActivity);
                        alertDialog.setTitle(R.string.transaction_submitted);
                        alertDialog.setSubText(swapActivity.getString(R.string.message_approval_submitted));
                        alertDialog.show();
                    } else {
                        WalletAlertDialog alertDialog2 = new WalletAlertDialog(swapActivity);
                        alertDialog2.setTitle(R.string.transaction_succeeded);
                        alertDialog2.setSubText(transactionReturn.hash);
                        alertDialog2.show();
                    }
                    return;
                }
            case 13:
                {
                    // transaction failed
                    TransactionReturn transactionReturn = (TransactionReturn) o;
                    int i = SwapActivity.ZERO_VALUE;
                    WalletAlertDialog alertDialog = new WalletAlertDialog(swapActivity);
                    alertDialog.setTitle(R.string.error_transaction_failed);
                    // throwable must be non-null here, and its message becomes the subtext.
                    alertDialog.setSubText(transactionReturn.throwable.getMessage());
                    alertDialog.show();
                    return;
                }
            case 14:
                {
                    // available chains: build the swap settings dialog
                    List list = (List) o;
                    List chains;
                    // A null list is stored as an empty list in availableSettings, but the
                    // settings dialog is built only when the original list is non-empty.
                    if (list == null) {
                        int i = SwapActivity.ZERO_VALUE;
                        chains = new ArrayList<>();
                    } else {
                        chains = list;
                    }
                    swapActivity.availableSettings = chains;
                    if (list != null && !list.isEmpty()) {
                        // The handler that receives chain picks from the settings adapter runs in
                        // mode 6.
                        SwapResultHandler chainHandler = new SwapResultHandler(swapActivity, 6);
                        WalletDialog settingsDialog = new WalletDialog(swapActivity);
                        View view = View.inflate(settingsDialog.getContext(), R.layout.dialog_swap_settings, null);
                        settingsDialog.setContentView(view);
                        settingsDialog.setOnShowListener(new SheetShowListener(view, 1));
                        settingsDialog.primaryView = (RecyclerView) view.findViewById(R.id.chain_list);
                        settingsDialog.slippageWidget = (SlippageWidget) view.findViewById(R.id.slippage_widget);
                        ((ImageView) settingsDialog.findViewById(R.id.image_close)).setOnClickListener(new DialogCloseListener(settingsDialog, 7));
                        // Only chains with an entry in NetworkRegistry.networks are offered in the
                        // dialog; the others stay in availableSettings.
                        ArrayList supportedChains = new ArrayList<>();
                        for (Chain chain : (List<Chain>) list) {
                            long id = chain.id;
                            if (NetworkRegistry.networks.get(id) != null) {
                                supportedChains.add(chain);
                            }
                        }
                        ChainSelectAdapter chainSelectAdapter = new ChainSelectAdapter();
                        chainSelectAdapter.context = swapActivity;
                        chainSelectAdapter.chains = supportedChains;
                        chainSelectAdapter.listener = chainHandler;
                        settingsDialog.secondaryView = chainSelectAdapter;
                        RecyclerView recyclerView = (RecyclerView) settingsDialog.primaryView;
                        recyclerView.setLayoutManager(new LinearLayoutManager(settingsDialog.getContext()));
                        ((RecyclerView) settingsDialog.primaryView).setAdapter(chainSelectAdapter);
                        // Mode 15 reads this dialog's adapter from slippageDialog, so a chain must
                        // not be selected before this branch has run.
                        swapActivity.slippageDialog = settingsDialog;
                        // With no source token, each chain whose id matches chainToken's chainId
                        // is posted to selectedChain. Otherwise connections are fetched for the
                        // chain already selected, with its id used as both source and destination.
                        if (swapActivity.fromTokenSelector.getToken() == null) {
                            long chainId = swapActivity.chainToken.tokenInfo.chainId;
                            for (Chain chain : (List<Chain>) list) {
                                if (chainId == chain.id) {
                                    swapActivity.swapViewModel.selectedChain.postValue(chain);
                                }
                            }
                        } else {
                            long id = ((Chain) swapActivity.swapViewModel.selectedChain.getValue()).id;
                            swapActivity.swapViewModel.fetchConnections(id, id);
                        }
                    }
                    return;
                }
            case 15:
                {
                    // chain selected
                    Chain chain = (Chain) o;
                    // Updates the chain label, fetches connections with the chain as both source
                    // and destination, and marks it selected in the settings adapter.
                    swapActivity.chainNameView.setText(chain.metamask.chainName);
                    SwapViewModel swapViewModel = swapActivity.swapViewModel;
                    long j = chain.id;
                    swapViewModel.fetchConnections(j, j);
                    WalletDialog settingsDialog = swapActivity.slippageDialog;
                    long j2 = chain.id;
                    ChainSelectAdapter chainSelectAdapter = (ChainSelectAdapter) settingsDialog.secondaryView;
                    chainSelectAdapter.selectedChainId = j2;
                    int size = chainSelectAdapter.chains.size();
                    // Every row is rebound, so both the old and the new selection redraw.
                    chainSelectAdapter.notifyItemRangeChanged(0, size, null);
                    return;
                }
            default:
                {
                    // connections: collect source and destination tokens
                    List list = (List) o;
                    int i = SwapActivity.ZERO_VALUE;
                    // An empty list hides the token and detail layouts and shows the
                    // no-connections layout.
                    if (!list.isEmpty()) {
                        ArrayList<Token> arrayList = new ArrayList<>();
                        ArrayList<Token> arrayList2 = new ArrayList<>();
                        Token token = null;
                        for (Connection next : (List<Connection>) list) {
                            for (Token token2 : next.fromTokens) {
                                // Tokens are deduplicated across all connections through
                                // List.contains, which uses Token.equals; null entries are
                                // skipped.
                                if (token2 == null || arrayList.contains(token2)) {
                                    continue;
                                }
                                // Balance and fiat value are filled in before a token is added, so
                                // both dialogs show them.
                                token2.balance = swapActivity.swapViewModel.formatTokenBalance(token2);
                                token2.fiatEquivalent = token2.getFiatValue();
                                arrayList.add(token2);
                                // The last source token similar to chainToken for the wallet
                                // address becomes the preselected source, because each later match
                                // overwrites the earlier one.
                                if (token2.isSimilarTo(swapActivity.chainToken, swapActivity.wallet.address)) {
                                    token = token2;
                                }
                            }
                            for (Token token3 : next.toTokens) {
                                if (token3 == null || arrayList2.contains(token3)) {
                                    continue;
                                }
                                token3.balance = swapActivity.swapViewModel.formatTokenBalance(token3);
                                token3.fiatEquivalent = token3.getFiatValue();
                                arrayList2.add(token3);
                            }
                        }
                        // tokenList holds the source tokens and selectedTokens the destination
                        // tokens, both in connection order. The dialogs get the lists as
                        // SwapTokenPinning sorts them for selectedChainId.
                        swapActivity.tokenList = arrayList;
                        swapActivity.selectedTokens = arrayList2;
                        List<Token> sortedForChain = SwapTokenPinning.sorted(arrayList, swapActivity.selectedChainId);
                        // The source picker uses mode 8 and the destination picker mode 7.
                        // onTokenChosen sends 7 to the destination selector and every other mode
                        // to the source selector.
                        swapActivity.tokenInfoHolder = new WalletDialog(sortedForChain, swapActivity, new SwapResultHandler(swapActivity, 8),
                                new TokenPinningListener(swapActivity, swapActivity.selectedChainId, 6));
                        List<Token> sortedForChain2 = SwapTokenPinning.sorted(arrayList2, swapActivity.selectedChainId);
                        swapActivity.secondaryInputHolder = new WalletDialog(sortedForChain2, swapActivity, new SwapResultHandler(swapActivity, 7),
                                new TokenPinningListener(swapActivity, swapActivity.selectedChainId, 6));
                        // A matched token is set as the source and passed to
                        // onDestinationTokenSelected. Without one, both selectors are reset and
                        // shown, and the details are hidden.
                        if (token != null) {
                            swapActivity.fromTokenSelector.setToken(token);
                            swapActivity.onDestinationTokenSelected(token);
                        } else {
                            TokenSelector fromSelector = swapActivity.fromTokenSelector;
                            fromSelector.reset();
                            fromSelector.setVisibility(View.VISIBLE);
                            TokenSelector toSelector = swapActivity.toTokenSelector;
                            toSelector.reset();
                            toSelector.setVisibility(View.VISIBLE);
                            swapActivity.infoLayout.setVisibility(View.GONE);
                        }
                        swapActivity.tokensLayout.setVisibility(View.VISIBLE);
                        swapActivity.noConnectionsLayout.setVisibility(View.GONE);
                    } else {
                        swapActivity.tokensLayout.setVisibility(View.GONE);
                        swapActivity.infoLayout.setVisibility(View.GONE);
                        swapActivity.noConnectionsLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
        }
    }

    @Override
    public void onActivityResult(Object o) {
        int mode = this.mode;
        // The cast happens before the switch, so every mode expects an ActivityResult payload.
        ActivityResult gasIndex = (ActivityResult) o;
        switch (mode) {
            case 9:
                // gas settings changed
                this.activity.quoteDialog.setCurrentGasIndex(gasIndex);
                return;
            default:
                {
                    SwapActivity swapActivity = this.activity;
                    // Any other mode refetches connections for the current source and destination
                    // chains.
                    swapActivity.swapViewModel.fetchConnections(swapActivity.selectedChainId, swapActivity.destinationChainId);
                    return;
                }
        }
    }

    @Override
    public void onTokenChosen(Token token) {
        switch (mode) {
            case 7:
                {
                    // destination token chosen
                    SwapActivity swapActivity = this.activity;
                    swapActivity.toTokenSelector.setToken(token);
                    // The picker for the destination is closed after the token is set; it must
                    // already have been built by the connections branch.
                    swapActivity.secondaryInputHolder.dismiss();
                    return;
                }
            default:
                {
                    // source token chosen
                    SwapActivity swapActivity = this.activity;
                    swapActivity.fromTokenSelector.setToken(token);
                    // Mode 8, and every other mode except 7, fills the source selector and closes
                    // the source picker.
                    swapActivity.tokenInfoHolder.dismiss();
                    return;
                }
        }
    }
}
