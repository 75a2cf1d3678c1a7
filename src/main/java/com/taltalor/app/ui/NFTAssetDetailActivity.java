package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.ui.widget.entity.NFTAttributeLayout;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.NFTImageView;
import com.taltalor.app.widget.TokenInfoView;
import com.taltalor.token.tools.TokenDefinition;

import unnamed.ActivityHostBase;
import unnamed.ActionDialog;
import unnamed.ConfirmDialogOwner;
import unnamed.GasEstimator;
import unnamed.NftDetailObserver;
import unnamed.TokenScriptViewModel;
import unnamed.TransactionActionHost;
import unnamed.TransactionCallback;
import unnamed.SignatureFromKey;

/**
 * Detail of one NFT: picture, attributes and market data, with its transfer actions.
 */
public class NFTAssetDetailActivity extends ActivityHostBase implements TransactionActionHost, TransactionCallback {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int screenId = 0;
    /** The dialog of an action in progress (transfer, sign), dismissed when it ends. */
    public ActionDialog actionDialog;
    public TokenScriptViewModel viewModel;
    /** Gas estimates on the chain of the token (CHAIN_ID). */
    public GasEstimator estimator;
    /** The NFT's contract, from the CHAIN_ID and ADDRESS extras. */
    public Token token;
    /** The NFT shown, from the NFTASSET extra. */
    public NFTAsset asset;
    /** Set when the picture must be loaded afresh on the next bind, not kept from before. */
    public boolean reloadImage;
    /** Set once the token's script was asked for, so a changed definition is shown again. */
    public boolean scriptRequested;
    public NFTImageView nftImageView;
    public TokenInfoView balanceInfo;
    public TokenInfoView nameInfo;
    public TokenInfoView externalLinkInfo;
    public TokenInfoView creatorInfo;
    public TokenInfoView contractTypeInfo;
    public TokenInfoView totalSupplyInfo;
    public TokenInfoView ownersInfo;
    public TokenInfoView rarityInfo;
    public TokenInfoView ownerInfo;
    public TokenInfoView lastSaleInfo;
    public TokenInfoView averagePriceInfo;
    public TokenInfoView floorPriceInfo;
    public View descriptionLayout;
    public TextView descriptionText;
    /** The NFT's own traits, and the attributes its TokenScript adds. */
    public NFTAttributeLayout assetAttributes;
    public NFTAttributeLayout tokenScriptAttributes;
    /** Shown until the details are bound. */
    public View loadingView;
    public View loadingLayout;
    /** The confirmation sheet of a transfer or script action. */
    public ConfirmDialogOwner confirmationSheet;
    /** Opens the gas settings from the sheet; the chosen speed goes back to it. */
    public ActivityResultLauncher<Intent> gasSettingsLauncher;
    /** Opens the transfer of this NFT; a sent transfer's hash goes back to the caller. */
    public ActivityResultLauncher<Intent> transferLauncher;

    public NFTAssetDetailActivity() {
        super(5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nft_asset_detail);
        toolbar();
        nftImageView = findViewById(R.id.nft_image);
        balanceInfo = findViewById(R.id.info_balance);
        nameInfo = findViewById(R.id.info_name);
        externalLinkInfo = findViewById(R.id.info_external_link);
        creatorInfo = findViewById(R.id.info_creator);
        contractTypeInfo = findViewById(R.id.info_contract_type);
        totalSupplyInfo = findViewById(R.id.info_total_supply);
        ownersInfo = findViewById(R.id.info_owners);
        rarityInfo = findViewById(R.id.info_rarity);
        ownerInfo = findViewById(R.id.info_owner);
        lastSaleInfo = findViewById(R.id.info_last_sale);
        averagePriceInfo = findViewById(R.id.info_average_price);
        floorPriceInfo = findViewById(R.id.info_floor_price);
        descriptionLayout = findViewById(R.id.layout_description);
        descriptionText = findViewById(R.id.text_description);
        assetAttributes = findViewById(R.id.attributes);
        tokenScriptAttributes = findViewById(R.id.tokenscript_attributes);
        loadingView = findViewById(R.id.progress_loading);
        loadingLayout = findViewById(R.id.layout_loading);

        viewModel = new ViewModelProvider(this).get(TokenScriptViewModel.class);
        long chainId = getIntent().getLongExtra("CHAIN_ID", 1L);
        estimator = new GasEstimator(this);
        estimator.chainId = chainId;
        viewModel.gasEstimator = estimator;
        token = viewModel.tokenService.getToken(chainId, getIntent().getStringExtra("ADDRESS"));
        asset = getIntent().getParcelableExtra("NFTASSET");
        gasSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> new NftDetailObserver(this, 4).onActivityResult(result));
        transferLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> new NftDetailObserver(this, 0).onActivityResult(result));
        findViewById(R.id.button_transfer).setOnClickListener(v ->
                transferLauncher.launch(new Intent(this, TransferNFTActivity.class).putExtras(getIntent())));
        viewModel.definitionUpdate.observe(this, new NftDetailObserver(this, 0));
        onWallet(getIntent().getParcelableExtra("wallet"));
        if (token != null) {
            setTitleText(token.getFullName(viewModel.assetService, 1));
            new NftDetailObserver(this, 7).onChanged(asset);
        }
    }

    public void onWallet(Wallet wallet) {
        viewModel.wallet = wallet;
    }

    /** The token's script, once asked for: its attributes are shown under the NFT's own. */
    public void onTokenDefinition(TokenDefinition definition) {
        scriptRequested = true;
        setupTokenScript(definition);
    }

    /** A script without attributes, or none, hides the script's attribute list. */
    public void setupTokenScript(TokenDefinition definition) {
        tokenScriptAttributes.setVisibility(definition == null ? View.GONE : View.VISIBLE);
    }

    /** A transaction the script asked for goes to the confirmation sheet. */
    public void onTransaction(Web3Transaction transaction) {
        if (confirmationSheet != null && confirmationSheet.isShowing()) {
            confirmationSheet.dismiss();
        }
        confirmationSheet = new ConfirmDialogOwner(this, transaction, token,
                token == null ? "" : token.getSymbol(), transaction.description, viewModel.tokenService, this);
        confirmationSheet.show();
    }

    public void showDetails() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void setTitleText(String title) {
        setToolbarTitle(title);
    }

    @Override
    public void getAuthorisation(SignAuthenticationCallback callback) {
        viewModel.sessionService.getAuthenticationForSignature(viewModel.wallet, this, callback);
    }

    @Override
    public void sendTransaction(Web3Transaction transaction) {
        viewModel.eventService.requestSignature(transaction, viewModel.wallet, estimator.chainId, this);
    }

    @Override
    public void completeSendTransaction(Web3Transaction transaction, SignatureFromKey signature) {
        viewModel.eventService.sendTransaction(viewModel.wallet, estimator.chainId, transaction, signature);
    }

    @Override
    public WalletType getWalletType() {
        return viewModel.wallet == null ? WalletType.NOT_DEFINED : viewModel.wallet.type;
    }

    @Override
    public Object gasSelectLauncher() {
        return gasSettingsLauncher;
    }

    @Override
    public Object getGasService() {
        return estimator;
    }

    /** Sent: the hash is shown on the sheet, or goes back to the caller when none is open. */
    @Override
    public void onTransactionFinalised(TransactionReturn result) {
        if (confirmationSheet != null && confirmationSheet.isShowing()) {
            new NftDetailObserver(this, 8).onChanged(result);
            return;
        }
        TokenScriptScreens.finishWithTxHash(this, result.hash);
    }

    @Override
    public void onTransactionFailed(TransactionReturn result) {
        if (confirmationSheet != null) {
            new NftDetailObserver(this, 9).onChanged(result);
            return;
        }
        actionDialog = TokenScriptScreens.showErrorDialog(this, actionDialog, getString(R.string.error_transaction_failed),
                result.throwable == null ? "" : result.throwable.getMessage());
    }
}
