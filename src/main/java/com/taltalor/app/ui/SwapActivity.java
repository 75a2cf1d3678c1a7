package com.taltalor.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.lifi.Chain;
import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.entity.lifi.Token;
import com.taltalor.app.swap.SwapApproval;
import com.taltalor.app.swap.SwapQuoteDetails;
import com.taltalor.app.swap.SwapQuoteResult;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.TokenInfoView;
import com.taltalor.app.widget.TokenSelector;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHostBase;
import unnamed.ConfirmDialogOwner;
import unnamed.EthFormatter;
import unnamed.SwapActivityCallbacks;
import unnamed.SwapDialogClickListener;
import unnamed.SwapResultHandler;
import unnamed.SwapViewModel;
import unnamed.TransactionActionHost;
import unnamed.SignatureFromKey;
import unnamed.WalletAlertDialog;
import unnamed.WalletDialog;

/**
 * Same-chain EVM swap with quotes, approvals and the swap confirmation.
 */
public class SwapActivity extends ActivityHostBase implements TransactionActionHost {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int ZERO_VALUE = 0;

    public Wallet wallet;
    /** The wallet token the screen was opened for; its chain is picked first. */
    public com.taltalor.app.entity.tokens.Token chainToken;
    public SwapViewModel swapViewModel;

    public TokenSelector fromTokenSelector;
    public TokenSelector toTokenSelector;
    public TextView chainNameView;
    public View tokensLayout;
    public View noConnectionsLayout;
    public View infoLayout;
    public Button continueButton;
    public TextView swapWarning;
    public TextView approvalWarning;

    public TokenInfoView providerInfo;
    public TokenInfoView currentPriceInfo;
    public TokenInfoView sourceBalanceInfo;
    public TokenInfoView expectedReceiveInfo;
    public TokenInfoView minReceivedInfo;
    public TokenInfoView gasFeesInfo;
    public TokenInfoView otherFeesInfo;
    public TokenInfoView platformFeeInfo;
    public TokenInfoView priceImpactInfo;
    public TokenInfoView slippageInfo;
    public TokenInfoView currentAllowanceInfo;
    public TokenInfoView approvalAmountInfo;
    public TokenInfoView approvalSpenderInfo;
    public TokenInfoView approvalMethodInfo;

    /** Tokens of the current connections: sources in tokenList, destinations in selectedTokens. */
    public ArrayList<Token> tokenList = new ArrayList<>();
    public ArrayList<Token> selectedTokens = new ArrayList<>();
    public long selectedChainId;
    public long destinationChainId;
    /** Chains offered by the settings dialog. */
    public List availableSettings = new ArrayList<>();

    /** Source and destination token pickers. */
    public WalletDialog tokenInfoHolder;
    public WalletDialog secondaryInputHolder;
    /** Settings dialog with the slippage field and the chain list. */
    public WalletDialog slippageDialog;
    public WalletAlertDialog loadingDialog;
    public WalletAlertDialog alertDialog;
    /** Confirmation sheet of the swap itself. */
    public ConfirmDialogOwner quoteDialog;
    /** Confirmation sheet of an approval transaction. */
    public ConfirmDialogOwner confirmDialog;

    /**
     * Set when the user pressed Continue: currentQuote then holds the quote accepted, and the
     * refreshed quote is compared with it before the confirmation opens.
     */
    public boolean quoteReady;
    public Quote currentQuote;
    public SwapQuoteDetails quoteDetails;
    public SwapApproval pendingApproval;
    /** Set while the transaction being sent is the approval, not the swap. */
    public boolean awaitingApproval;
    /** While set, the destination selector opens its picker; otherwise it only refreshes balances. */
    public boolean resumeAfterApproval = true;
    /** Keeps Continue off long enough that a second tap cannot open a second confirmation. */
    public CountDownTimer quoteTimer;
    public ActivityResultLauncher gasSelectResultLauncher;

    public SwapActivity() {
        super(11);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap);
        toolbar();
        setToolbarTitle(R.string.swap);
        wallet = getIntent().getParcelableExtra("wallet");
        // Quotes, balances and signing all need the wallet, so the screen closes without one.
        if (wallet == null) {
            finish();
            return;
        }
        swapViewModel = new ViewModelProvider(this).get(SwapViewModel.class);
        long chainId = getIntent().getLongExtra("CHAIN_ID", 1L);
        String address = getIntent().getStringExtra("CONTRACT_ADDRESS");
        chainToken = swapViewModel.tokenRepository.getTokenOrDefault(chainId,
                address != null ? address : wallet.address);
        selectedChainId = chainId;
        destinationChainId = chainId;

        fromTokenSelector = findViewById(R.id.from_input);
        toTokenSelector = findViewById(R.id.to_input);
        chainNameView = findViewById(R.id.chain_name);
        tokensLayout = findViewById(R.id.layout_tokens);
        noConnectionsLayout = findViewById(R.id.layout_no_connections);
        infoLayout = findViewById(R.id.layout_info);
        continueButton = findViewById(R.id.button_continue);
        swapWarning = findViewById(R.id.text_swap_warning);
        approvalWarning = findViewById(R.id.text_approval_warning);
        providerInfo = findViewById(R.id.info_provider);
        currentPriceInfo = findViewById(R.id.info_current_price);
        sourceBalanceInfo = findViewById(R.id.info_source_balance);
        expectedReceiveInfo = findViewById(R.id.info_expected_receive);
        minReceivedInfo = findViewById(R.id.info_min_received);
        gasFeesInfo = findViewById(R.id.info_gas_fees);
        otherFeesInfo = findViewById(R.id.info_other_fees);
        platformFeeInfo = findViewById(R.id.info_platform_fee);
        priceImpactInfo = findViewById(R.id.info_price_impact);
        slippageInfo = findViewById(R.id.info_slippage);
        currentAllowanceInfo = findViewById(R.id.info_current_allowance);
        approvalAmountInfo = findViewById(R.id.info_approval_amount);
        approvalSpenderInfo = findViewById(R.id.info_approval_spender);
        approvalMethodInfo = findViewById(R.id.info_approval_method);

        fromTokenSelector.setEventListener(new SwapActivityCallbacks(this, 0), token -> resetSwapState());
        toTokenSelector.setEventListener(new SwapActivityCallbacks(this, 1), null);
        continueButton.setOnClickListener(v -> onContinue());
        chainNameView.setOnClickListener(v -> {
            if (slippageDialog != null) slippageDialog.show();
        });
        loadingDialog = new WalletAlertDialog(this);
        loadingDialog.showProgress();
        loadingDialog.setCancelable(false);
        quoteTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                continueButton.setEnabled(true);
            }
        };
        gasSelectResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new SwapResultHandler(this, 9)::onActivityResult);

        swapViewModel.quoteLiveData.observe(this, new SwapResultHandler(this, 0));
        swapViewModel.quoteDetailsLiveData.observe(this, new SwapResultHandler(this, 1));
        swapViewModel.previewLiveData.observe(this, new SwapResultHandler(this, 2));
        swapViewModel.statusLiveData.observe(this, new SwapResultHandler(this, 3));
        swapViewModel.progressLiveData.observe(this, new SwapResultHandler(this, 5));
        swapViewModel.error.observe(this, new SwapResultHandler(this, 11));
        swapViewModel.errorLiveData.observe(this, new SwapResultHandler(this, 11));
        swapViewModel.broadcastResultLiveData.observe(this, new SwapResultHandler(this, 12));
        swapViewModel.broadcastFailureLiveData.observe(this, new SwapResultHandler(this, 13));
        swapViewModel.chainsLiveData.observe(this, new SwapResultHandler(this, 14));
        // Registered first, so the chain ids are current when the connections for the chain arrive.
        swapViewModel.selectedChain.observe(this, chain -> {
            selectedChainId = ((Chain) chain).id;
            destinationChainId = selectedChainId;
        });
        swapViewModel.selectedChain.observe(this, new SwapResultHandler(this, 15));
        swapViewModel.connectionsLiveData.observe(this, new SwapResultHandler(this, 16));
        swapViewModel.loadChains();
    }

    /**
     * Continue either asks for the pending approval or, with none needed, holds the shown quote
     * and fetches a fresh one, which is checked against it before the confirmation opens.
     */
    public void onContinue() {
        if (pendingApproval != null && pendingApproval.required) {
            WalletAlertDialog dialog = new WalletAlertDialog(this);
            dialog.setTitle(R.string.token_approval);
            dialog.setSubText(approvalWarning.getText().toString());
            dialog.setButton1(R.string.action_continue, new SwapDialogClickListener(this, dialog, 1));
            dialog.setButton2(R.string.action_cancel, new SwapDialogClickListener(this, dialog, 3));
            continueButton.setEnabled(false);
            dialog.show();
            return;
        }
        Object shown = swapViewModel.quoteLiveData.getValue();
        if (shown == null) {
            requestQuoteIfReady();
            return;
        }
        quoteReady = true;
        currentQuote = (Quote) shown;
        continueButton.setEnabled(false);
        requestQuoteIfReady();
    }

    /** Asks for a quote once both tokens and a positive amount are set. */
    public void requestQuoteIfReady() {
        Token from = fromTokenSelector.getToken();
        Token to = toTokenSelector.getToken();
        String amount = fromTokenSelector.getAmount();
        if (from == null || to == null || TextUtils.isEmpty(amount)) {
            return;
        }
        try {
            if (new BigDecimal(amount).signum() <= 0) return;
        } catch (NumberFormatException e) {
            return;
        }
        swapViewModel.fetchQuote(from, to, wallet.address, amount, getSlippage(), wallet.address);
    }

    /**
     * Slippage typed in percent in the settings dialog (blank means 0.5 %), handed on as the
     * fraction SwapViewModel.fetchQuote checks: "0.5" becomes "0.005".
     */
    public String getSlippage() {
        String percent = "0.5";
        if (slippageDialog != null && slippageDialog.slippageWidget != null) {
            String text = slippageDialog.slippageWidget.slippageInput.getText().toString().trim();
            if (!text.isEmpty()) percent = text;
        }
        try {
            return new BigDecimal(percent).movePointLeft(2).toPlainString();
        } catch (NumberFormatException e) {
            return percent;
        }
    }

    /** The confirmation sheet for sending the quote's swap transaction. */
    public ConfirmDialogOwner buildQuoteDialog(Quote quote) {
        Web3Transaction transaction = swapViewModel.transactionService.buildTransaction(quote);
        com.taltalor.app.entity.tokens.Token token = swapViewModel.tokenRepository
                .getTokenOrDefault(quote.action.fromChainId, quote.action.fromToken.address);
        ConfirmDialogOwner dialog = new ConfirmDialogOwner(this, transaction, token, "",
                quote.transactionRequest == null ? "" : quote.transactionRequest.to,
                swapViewModel.tokenRepository, this);
        dialog.setURL(quote.swapProvider == null ? getString(R.string.swap) : quote.swapProvider.name);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void showQuoteDetails() {
        if (quoteDialog != null && !quoteDialog.isShowing()) {
            quoteDialog.show();
        }
    }

    /** A raw amount of the source token in whole tokens, four places. */
    public String formatAmount(BigInteger amount) {
        if (amount == null) return "0";
        Token token = fromTokenSelector.getToken();
        long decimals = token == null ? 18 : token.decimals;
        return EthFormatter.formatFixed(new BigDecimal(amount), decimals, 4);
    }

    /** The source token changed: show its balance and quote again. */
    public void onDestinationTokenSelected(Token token) {
        fromTokenSelector.setBalance(swapViewModel.formatTokenBalance(token));
        resetSwapState();
    }

    public void refreshTokenBalances(ArrayList<Token> tokens) {
        for (Token token : tokens) {
            token.balance = swapViewModel.formatTokenBalance(token);
            token.fiatEquivalent = token.getFiatValue();
        }
    }

    /** Refetches the connections, which also reloads the selectors' balances. */
    public void refreshBalances(boolean force) {
        if (force || fromTokenSelector.getToken() == null) {
            swapViewModel.fetchConnections(selectedChainId, destinationChainId);
            return;
        }
        fromTokenSelector.setBalance(swapViewModel.formatTokenBalance(fromTokenSelector.getToken()));
        if (toTokenSelector.getToken() != null) {
            toTokenSelector.setBalance(swapViewModel.formatTokenBalance(toTokenSelector.getToken()));
        }
    }

    /** Drops the held quote, approval and balance error and asks for a new quote. */
    public void resetSwapState() {
        fromTokenSelector.setError(null);
        quoteReady = false;
        currentQuote = null;
        pendingApproval = null;
        quoteTimer.cancel();
        Dialog dialog = quoteDialog;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        quoteDialog = null;
        infoLayout.setVisibility(View.GONE);
        continueButton.setText(R.string.action_continue);
        continueButton.setEnabled(true);
        requestQuoteIfReady();
    }

    @Override
    public void getAuthorisation(SignAuthenticationCallback callback) {
        swapViewModel.walletRepository.getAuthenticationForSignature(wallet, this, callback);
    }

    /**
     * An approval sheet being open means this transaction is the approval. Either is checked
     * against the approval or quote it was built from before anything is signed; a failed check
     * refreshes the quote instead.
     */
    @Override
    public void sendTransaction(Web3Transaction transaction) {
        awaitingApproval = confirmDialog != null && confirmDialog.isShowing();
        long chainId = transactionChainId();
        if (awaitingApproval ? !swapViewModel.validateApprovalTransaction(transaction, chainId)
                : !swapViewModel.validateSwapTransaction(transaction, chainId)) {
            // The sheet's transaction is not sent; the refreshed quote gets a sheet of its own.
            Dialog sheet = awaitingApproval ? confirmDialog : quoteDialog;
            if (sheet != null) sheet.dismiss();
            return;
        }
        swapViewModel.simulateTransaction(transaction, wallet, chainId, awaitingApproval);
    }

    @Override
    public void completeSendTransaction(Web3Transaction transaction, SignatureFromKey signature) {
        swapViewModel.transactionCoordinator.sendTransaction(wallet, transactionChainId(), transaction, signature);
    }

    /** The approval's chain while approving, else the chain the current quote swaps on. */
    public long transactionChainId() {
        if (awaitingApproval && pendingApproval != null) return pendingApproval.chainId;
        SwapQuoteResult result = swapViewModel.currentQuote;
        if (result != null && result.quote.action != null) return result.quote.action.fromChainId;
        return selectedChainId;
    }

    @Override
    public void dismissed(String txData, long callbackId, boolean actionCompleted) {
        if (!actionCompleted) {
            awaitingApproval = false;
            continueButton.setEnabled(true);
        }
    }

    @Override
    public WalletType getWalletType() {
        return wallet == null ? WalletType.NOT_DEFINED : wallet.type;
    }

    @Override
    public Object gasSelectLauncher() {
        return gasSelectResultLauncher;
    }

    @Override
    public Object getGasService() {
        return swapViewModel.settingsRepository;
    }
}
