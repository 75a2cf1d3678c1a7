/*
 * Dispatches one click to one of about two dozen small UI actions, chosen by an integer code that
 * travels with three untyped payloads. The constructor only stores the code and payloads; onClick
 * reads them into locals and casts them to the types its case expects. Those actions copy text to
 * the clipboard, open screens or explorer pages, toggle detail and list rows, publish a launcher
 * shortcut, look up Tron or Solana tokens, and start Rango or LI.FI swap execution. Callers must
 * put each payload in the slot its action expects, or the cast fails at click time. Some cases
 * create further listeners of this class or start background chains whose observers go into a
 * screen's DisposableBag.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.Operation;
import com.taltalor.app.entity.QRResult;
import com.taltalor.app.entity.TXSpeed;
import com.taltalor.app.entity.TokenLocator;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokenscript.TokenScriptFile;
import com.taltalor.app.swap.lifi.LifiExecutionEvent;
import com.taltalor.app.swap.rango.RangoExecutionPolicy;
import com.taltalor.app.swap.rango.RangoQuote;
import com.taltalor.app.ui.AddTokenActivity;
import com.taltalor.app.ui.ApiV1Activity;
import com.taltalor.app.ui.GasSettingsActivity;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.ImportWalletActivity;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.taltalor.app.ui.MultiChainTokenManagementActivity;
import com.taltalor.app.ui.RangoQuoteActivity;
import com.taltalor.app.ui.SolanaSendActivity;
import com.taltalor.app.ui.SolanaSwapActivity;
import com.taltalor.app.ui.SwapActivity;
import com.taltalor.app.ui.TronSendActivity;
import com.taltalor.app.widget.AssetDetailView;
import com.taltalor.app.widget.FunctionButtonBar;
import com.taltalor.app.widget.TokenInfoView;
import com.taltalor.token.entity.EthereumMessage;
import com.taltalor.token.entity.MagicLinkInfo;
import com.taltalor.token.entity.SignMessageType;
import com.evmusdt.wallet.R;

import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * One listener class covers many buttons: the action code picks the behaviour, and the three
 * payload fields carry whatever objects that behaviour needs. None of the fields change after
 * construction, so a listener always repeats the same action with the same objects.
 */
public final class DialogActionListener implements View.OnClickListener {
    /**
     * Values 0 to 23 each have their own case; any other value falls to the default branch, which
     * hides a swiped token.
     */
    public final int action;
    /**
     * The meaning and runtime type of data, extra and target depend on action: for example an
     * activity in data, a dialog in target and a string in extra for action 11.
     */
    public final Object data;
    public final Object extra;
    public final Object target;

    /**
     * The parameter order (data, target, extra, action) differs from the field order, so callers
     * must pass target second and extra third, as case 10 does when it builds its action-11
     * listener.
     */
    public DialogActionListener(Object data, Object target, Object extra, int action) {
        this.action = action;
        this.data = data;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        Object extra = this.extra;
        Object target = this.target;
        Object data = this.data;
        switch (this.action) {
            case 0:
                // Action 0 hides the dialog's secondary button bar, then builds a personal-message
                // signing dialog from the exception's message and the dapp's name.
                WalletDialog walletDialog = (WalletDialog) target;
                AddressedException addressedException = (AddressedException) extra;
                ((FunctionButtonBar) walletDialog.secondaryView).setVisibility(View.GONE);
                SignMessageDialog signMessageDialog = new SignMessageDialog((ApiV1Activity) data, new EthereumMessage(addressedException.message, ((DappInfo) addressedException.info).name, -1L, SignMessageType.SIGN_PERSONAL_MESSAGE), 10, false);
                TransitionHub transitionHub = ((ApiV1Activity) data).transitionHub;
                // The default wallet is fetched asynchronously; MultiCallback receives it together
                // with the activity and the prepared dialog, and errors go to the shared
                // AppSchedulers error handler.
                Deferred deferred = transitionHub.source.getDefaultWallet();
                MultiCallback multiCallback = new MultiCallback(transitionHub, (ApiV1Activity) data, signMessageDialog, 2);
                CallbackObserver callbackObserver = new CallbackObserver(1, multiCallback, AppSchedulers.errorHandler);
                deferred.subscribe(callbackObserver);
                // start() is called only after subscribe has attached the observer to the deferred
                // wallet lookup.
                callbackObserver.start();
                return;
            case 1:
                // Action 1 hides the same secondary button bar, then hands the result string
                // straight to the activity's handleResult.
                ApiV1Activity apiV1Activity = (ApiV1Activity) data;
                String result = (String) extra;
                ((FunctionButtonBar) ((WalletDialog) target).secondaryView).setVisibility(View.GONE);
                apiV1Activity.handleResult(result);
                return;
            case 2:
                // Action 2 toggles the NFT detail panel, using the panel's current visibility as
                // the state.
                AssetDetailView assetDetailView = (AssetDetailView) data;
                NFTAsset asset = (NFTAsset) target;
                Expandable expandable = (ExpandableCard) extra;
                // The value 8 is View.GONE, so a hidden panel is expanded and any other state is
                // collapsed.
                if (assetDetailView.details.getVisibility() == 8) {
                    assetDetailView.details.setVisibility(View.VISIBLE);
                    assetDetailView.expandIcon.setImageResource(R.drawable.ic_expand_less_black);
                    // When expanding, the asset image is set up before it is made visible, and the
                    // card is fully expanded so the new content is not clipped.
                    assetDetailView.assetImage.setupTokenImage(asset);
                    assetDetailView.assetImage.setVisibility(View.VISIBLE);
                    expandable.fullExpand();
                    return;
                }
                // Collapsing only hides the panel and image and swaps the icon back; it does not
                // call anything on the expandable card.
                assetDetailView.details.setVisibility(View.GONE);
                assetDetailView.expandIcon.setImageResource(R.drawable.ic_expand_more);
                assetDetailView.assetImage.setVisibility(View.GONE);
                return;
            case 3:
                // Action 3 copies a Bitcoin address under a fixed clip label.
                BitcoinAccountSummaryFragment cryptoFragment = (BitcoinAccountSummaryFragment) data;
                String bitcoinAddress = (String) target;
                ActionDialog addressDialog = (ActionDialog) extra;
                Context fragmentContext = cryptoFragment.requireContext();
                ClipboardManager clipboardManager = (ClipboardManager) fragmentContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // When the clipboard service is missing nothing is copied, but the toast and the
                // dismissal still happen.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Bitcoin address", bitcoinAddress));
                }
                Toast.makeText(cryptoFragment.requireContext(), R.string.bitcoin_address_copied, Toast.LENGTH_SHORT).show();
                addressDialog.dismiss();
                return;
            case 4:
                // Action 4 follows the same path as action 3 for an extended public key, with the
                // context taken from the activity in data.
                Context xpubContext = (FragmentActivity) data;
                String xpub = (String) target;
                ActionDialog xpubDialog = (ActionDialog) extra;
                ClipboardManager clipboardManager2 = (ClipboardManager) xpubContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager2 != null) {
                    clipboardManager2.setPrimaryClip(ClipData.newPlainText("Bitcoin XPUB", xpub));
                }
                Toast.makeText(xpubContext, R.string.bitcoin_xpub_copied, Toast.LENGTH_SHORT).show();
                xpubDialog.dismiss();
                return;
            case 5:
                // Action 5 selects a gas speed row in the settings screen.
                GasSpeedAdapter gasSpeedAdapter = (GasSpeedAdapter) data;
                TXSpeed selectedSpeed = (TXSpeed) target;
                AppViewHolder speedHolder = (GasSpeedEntry) extra;
                GasSettingsActivity gasSettingsActivity = gasSpeedAdapter.settingsActivity;
                TXSpeed customSpeed = TXSpeed.CUSTOM;
                // The custom panel is opened only when moving into CUSTOM from another speed,
                // filled with the current custom price and limit. It is hidden only when moving
                // from CUSTOM to another speed; re-tapping the current speed changes neither.
                if (selectedSpeed == customSpeed && gasSettingsActivity.currentGasSpeed != customSpeed) {
                    gasSettingsActivity.customGasSettings.setValues(gasSettingsActivity.customGasPrice.toBigInteger(), gasSettingsActivity.customGasLimit.toBigInteger());
                    gasSettingsActivity.customGasSettings.show();
                } else if (selectedSpeed != customSpeed && gasSettingsActivity.currentGasSpeed == customSpeed) {
                    gasSettingsActivity.hideCustomGasSettings();
                }
                // The previous row's index must be looked up before currentGasSpeed is
                // overwritten; after the assignment findItem would return the new speed's row.
                int previousIndex = gasSettingsActivity.speedList.findItem(gasSettingsActivity.currentGasSpeed);
                gasSettingsActivity.currentGasSpeed = selectedSpeed;
                // Both the old and the new row are re-bound, e.g. moving from row 1 to row 3
                // refreshes rows 1 and 3 so only the new one shows as selected.
                gasSpeedAdapter.notifyChanged(previousIndex);
                gasSpeedAdapter.notifyChanged(speedHolder.getPosition());
                return;
            case 6:
                // Action 6 handles one entry of the address sheet shown after a QR scan, telling
                // the entries apart by the clicked view's id.
                QrScanViewModel qrScanHandler = (QrScanViewModel) data;
                HomeActivity homeActivity = (HomeActivity) target;
                QRResult qrResult = (QRResult) extra;
                if (view.getId() == R.id.send_to_this_address_action) {
                    qrScanHandler.openSendScreen(homeActivity, qrResult);
                } else if (view.getId() == R.id.add_custom_token_action) {
                    Intent intent = new Intent(homeActivity, AddTokenActivity.class);
                    intent.putExtra("QR_SCAN_CODE", qrResult.getAddress());
                    // The add-token screen is started for a result, which comes back to
                    // HomeActivity under request code 9.
                    homeActivity.startActivityForResult(intent, 9);
                } else if (view.getId() == R.id.watch_account_action) {
                    Intent intent2 = new Intent(homeActivity, ImportWalletActivity.class);
                    intent2.putExtra("QR_SCAN_CODE", qrResult.getAddress());
                    // The watch flag tells the import screen to add the scanned address as a
                    // watch-only account.
                    intent2.putExtra("TRANSFER_STATE", "watch");
                    homeActivity.startActivity(intent2);
                } else if (view.getId() == R.id.open_in_etherscan_action) {
                    // With no known network for the scanned chain id the method returns early, so
                    // in that case the address sheet stays open.
                    NetworkInfo networkInfo = NetworkRegistry.getNetworkInfo(qrResult.chainId);
                    if (networkInfo == null) {
                        return;
                    }
                    Uri etherscanAddressUri = networkInfo.getEtherscanAddressUri(qrResult.getAddress());
                    // Uri.EMPTY stands for no explorer address, so no browser intent is sent for
                    // it.
                    if (etherscanAddressUri != Uri.EMPTY) {
                        qrScanHandler.networkConfig.getClass();
                        homeActivity.startActivity(new Intent("android.intent.action.VIEW", etherscanAddressUri));
                    }
                } else {
                    view.getId();
                }
                // Every other path ends here, so the sheet is dismissed whichever entry was
                // tapped, including an unknown id.
                qrScanHandler.addressSheet.dismiss();
                return;
            case 7:
                // Action 7 carries out a wallet authentication request that the user confirmed.
                ActivityInjector walletAuthenticator = (ActivityInjector) data;
                Operation operation = (Operation) target;
                ActionDialog authDialog = (ActionDialog) extra;
                walletAuthenticator.getClass();
                switch (operation) {
                    // Both key-upgrade operations go to upgradeKey; every other operation is
                    // passed unchanged to authenticatePass.
                    case UPGRADE_HD_KEY:
                    case UPGRADE_KEYSTORE_KEY:
                        walletAuthenticator.upgradeKey();
                        break;
                    default:
                        walletAuthenticator.authenticatePass(operation);
                        break;
                }
                // The dialog is dismissed after the request is dispatched on either path.
                authDialog.dismiss();
                return;
            case 8:
                // Action 8 copies a LI.FI execution diagnostic; unlike action 3, the toast appears
                // only when the clipboard was actually written.
                Context lifiContext = (LifiQuoteActivity) data;
                String diagnostic = (String) target;
                Dialog diagnosticDialog = (Dialog) extra;
                ClipboardManager clipboardManager3 = (ClipboardManager) lifiContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager3 != null) {
                    clipboardManager3.setPrimaryClip(ClipData.newPlainText("LI.FI execution diagnostic", diagnostic));
                    Toast.makeText(lifiContext, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                }
                diagnosticDialog.dismiss();
                return;
            case 9:
                // Action 9 starts a Bitcoin consolidation from the LI.FI quote screen, dismissing
                // its dialog first.
                LifiQuoteActivity lifiQuoteActivity = (LifiQuoteActivity) data;
                Dialog consolidationDialog = (Dialog) target;
                ConsolidationTx consolidationTx = (ConsolidationTx) extra;
                consolidationDialog.dismiss();
                LifiExecutionController lifiSwapViewModel = lifiQuoteActivity.viewModel;
                Wallet lifiWallet = lifiQuoteActivity.wallet;
                // A null field text gives an empty destination, which then fails the blank check
                // below.
                String destinationAddress = lifiQuoteActivity.destinationInput.getText() == null ? "" : EditTextUtils.trimmedText(lifiQuoteActivity.destinationInput);
                if (consolidationTx != null) {
                    lifiSwapViewModel.getClass();
                    String payload = consolidationTx.payload;
                    // Execution needs a transaction with a non-blank payload and a non-blank
                    // destination; anything else posts the error event instead.
                    if (payload != null && !payload.trim().isEmpty() && destinationAddress != null && !destinationAddress.trim().isEmpty()) {
                        // Busy is posted before authentication so the screen shows progress while
                        // the prompt is open; ConsolidationAuthCallback receives the wallet,
                        // transaction and destination for the step after it.
                        lifiSwapViewModel.busy.postValue(Boolean.TRUE);
                        lifiSwapViewModel.lifiApi.requestAuthentication(lifiWallet, lifiQuoteActivity, new ConsolidationAuthCallback(lifiSwapViewModel, lifiWallet, consolidationTx, destinationAddress), true);
                        return;
                    }
                }
                // On this path busy is never set, so only the error event reaches the screen.
                lifiSwapViewModel.executionEvents.postValue(LifiExecutionEvent.error("Bitcoin consolidation transaction is unavailable"));
                return;
            case 10:
                // Action 10 validates a contract or mint address typed into a dialog and starts a
                // lookup on the matching chain.
                MultiChainTokenManagementActivity multiChainTokenManagementActivity = (MultiChainTokenManagementActivity) data;
                EditText editText = (EditText) target;
                Dialog inputDialog = (Dialog) extra;
                // The text is trimmed and the dialog closed before any check, so every outcome
                // below is reported by toast or by a new dialog.
                String contractAddress = editText.getText().toString().trim();
                inputDialog.dismiss();
                DisposableBag disposableBag = multiChainTokenManagementActivity.disposables;
                if (TextUtils.isEmpty(contractAddress)) {
                    Toast.makeText(multiChainTokenManagementActivity, R.string.invalid_token_contract, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A string of 0x followed by exactly 40 hex digits counts as an EVM address.
                if (contractAddress.matches("^0x[0-9a-fA-F]{40}$")) {
                    // EVM addresses are handled by the regular add-token screen
                    ActionDialog evmDialog = new ActionDialog(multiChainTokenManagementActivity);
                    evmDialog.setTitle(R.string.invalid_token_contract);
                    evmDialog.setIcon(0);
                    evmDialog.setMessage(R.string.token_contract_evm_hint);
                    // The primary button re-enters this class with action 11, carrying the
                    // activity, the new dialog and the address; cancel uses DialogButtonListener
                    // with its own code.
                    evmDialog.setPrimaryButton(R.string.token_contract_add_evm, new DialogActionListener(multiChainTokenManagementActivity, evmDialog, contractAddress, 11));
                    evmDialog.setSecondaryButton(R.string.action_cancel, new DialogButtonListener(evmDialog, 23));
                    evmDialog.show();
                    return;
                }
                NetworkType chainType = null;
                NetworkType selectedChainType = multiChainTokenManagementActivity.chain;
                NetworkType solana = NetworkType.SOLANA;
                NetworkType tron = NetworkType.TRON;
                // A chain already chosen in the activity wins over format detection.
                if (selectedChainType != null) {
                    chainType = selectedChainType;
                } else if (contractAddress.matches("^T[1-9A-HJ-NP-Za-km-z]{33}$")) {
                    chainType = tron;
                } else if (contractAddress.matches("^[1-9A-HJ-NP-Za-km-z]{32,44}$")) {
                    chainType = solana;
                }
                // When the chain came from the selection, the address must still match that
                // chain's pattern, e.g. a 44-character mint with Tron selected fails here and
                // falls through to the invalid-contract toast. Any non-null chain other than Tron
                // takes the second branch below.
                if (chainType != null && (chainType != tron || contractAddress.matches("^T[1-9A-HJ-NP-Za-km-z]{33}$")) && (chainType != solana || contractAddress.matches("^[1-9A-HJ-NP-Za-km-z]{32,44}$"))) {
                    if (chainType == tron) {
                        // The Tron lookup runs on the io scheduler and reports on the main thread;
                        // success and failure both go to TokenLookupCallback, told apart by the
                        // modes 0 and 1.
                        Deferred tronLookup = new CallableDeferred(new WalletDataLoader(contractAddress, 15), 3).subscribeOn(BackgroundSchedulers.io).observeOn(UiSchedulers.mainThread());
                        CallbackObserver tronObserver = new CallbackObserver(1, new TokenLookupCallback(multiChainTokenManagementActivity, chainType, contractAddress, 0), new TokenLookupCallback(multiChainTokenManagementActivity, chainType, contractAddress, 1));
                        tronLookup.subscribe(tronObserver);
                        // The observer is kept in the activity's disposables together with its
                        // other subscriptions.
                        disposableBag.add(tronObserver);
                        return;
                    } else {
                        // A mint the token list lacks is read from the chain instead (its decimals).
                        Deferred solanaLookup = new CallableDeferred(new WalletDataLoader(contractAddress, 9), 3)
                                .onErrorResumeNext(new ContractEventHandler(0, multiChainTokenManagementActivity, contractAddress));
                        // The lookup result, taken from the list or read from the chain, is mapped
                        // by TokenInfoMapper before it reaches the main thread; failures go to
                        // LookupErrorCallback.
                        TokenInfoMapper tokenInfoMapper = new TokenInfoMapper(0, multiChainTokenManagementActivity, contractAddress);
                        Deferred solanaResult = new ChainedDeferred(solanaLookup, tokenInfoMapper, 2).subscribeOn(BackgroundSchedulers.io).observeOn(UiSchedulers.mainThread());
                        CallbackObserver solanaObserver = new CallbackObserver(1, new TokenLookupCallback(multiChainTokenManagementActivity, chainType, contractAddress, 2), new LookupErrorCallback(multiChainTokenManagementActivity, 2));
                        solanaResult.subscribe(solanaObserver);
                        disposableBag.add(solanaObserver);
                        return;
                    }
                }
                // Reached when no chain could be determined or the address does not fit the chosen
                // chain's pattern.
                Toast.makeText(multiChainTokenManagementActivity, R.string.invalid_token_contract, Toast.LENGTH_SHORT).show();
                return;
            case 11:
                // Action 11 is the EVM branch of action 10: it closes the hint dialog and opens
                // the add-token screen with the address as CONTRACT_ADDRESS.
                Context managementActivity = (MultiChainTokenManagementActivity) data;
                ActionDialog addEvmDialog = (ActionDialog) target;
                String evmAddress = (String) extra;
                managementActivity.getClass();
                addEvmDialog.dismiss();
                Intent intent3 = new Intent(managementActivity, AddTokenActivity.class);
                intent3.putExtra("CONTRACT_ADDRESS", evmAddress);
                managementActivity.startActivity(intent3);
                return;
            case 12:
                int highestRank = -1;
                // Action 12 publishes a launcher shortcut for one token, or one NFT of it, held in
                // the fragment.
                TokenShortcutFragment tokenShortcutFragment = (TokenShortcutFragment) data;
                // The pair's first element is the token id passed to the shortcut intent, and its
                // second is the NFT asset used for the label.
                Pair pair = (Pair) target;
                Dialog shortcutDialog = (ActionDialog) extra;
                ShortcutFactory shortcutFactory = tokenShortcutFragment.shortcutFactory;
                Context intentContext = tokenShortcutFragment.requireContext();
                Wallet shortcutWallet = tokenShortcutFragment.wallet;
                Token shortcutToken = tokenShortcutFragment.token;
                BigInteger tokenId = (BigInteger) pair.first;
                shortcutFactory.getClass();
                // The factory's intent gets a fixed action and the wallet address, so opening the
                // shortcut identifies both the token and the wallet that holds it.
                Intent action = ShortcutFactory.createIntent(intentContext, shortcutWallet, shortcutToken, tokenId, null);
                action.setAction("token_shortcut");
                action.putExtra("wallet", tokenShortcutFragment.wallet.address);
                Context shortcutContext = tokenShortcutFragment.requireContext();
                Token labelToken = tokenShortcutFragment.token;
                NFTAsset pairAsset = (NFTAsset) pair.second;
                String fullName;
                // The asset's own name is preferred, and the token's full name is used only when
                // the asset has none.
                if (pairAsset.getName() == null) {
                    fullName = labelToken.getFullName();
                } else {
                    fullName = pairAsset.getName();
                }
                String address = labelToken.getAddress();
                ShortcutBuilder shortcutBuilder = new ShortcutBuilder();
                shortcutBuilder.context = shortcutContext;
                // The shortcut id is the token's contract address, so shortcuts for different
                // token ids of one contract share an id.
                shortcutBuilder.id = address;
                shortcutBuilder.shortLabel = fullName;
                shortcutBuilder.longLabel = fullName;
                int chainIcon = NetworkRegistry.getChainIcon(labelToken.tokenInfo.chainId);
                shortcutContext.getClass();
                // The icon is the chain's icon resource from this app's own package.
                shortcutBuilder.icon = IconCompat.createWithResource(shortcutContext.getResources(), shortcutContext.getPackageName(), chainIcon);
                shortcutBuilder.intents = new Intent[]{action};
                // These checks run before publishing, so an empty label or a missing intent throws
                // IllegalArgumentException instead of reaching the shortcut manager.
                if (TextUtils.isEmpty(shortcutBuilder.shortLabel)) {
                    throw new IllegalArgumentException("Shortcut must have a non-empty label");
                }
                Intent[] shortcutIntents = shortcutBuilder.intents;
                if (shortcutIntents == null || shortcutIntents.length == 0) {
                    throw new IllegalArgumentException("Shortcut must have an intent");
                }
                int sdkInt = Build.VERSION.SDK_INT;
                int maxShortcutCountPerActivity = shortcutContext.getSystemService(ShortcutManager.class).getMaxShortcutCountPerActivity();
                // A limit of 0 skips publishing entirely and goes straight to the success toast
                // and dismissal.
                if (maxShortcutCountPerActivity != 0) {
                    // Older launchers cannot load URI icons, so they are turned into bitmaps first
                    if (sdkInt <= 29) {
                        IconCompat iconCompat = shortcutBuilder.icon;
                        if (iconCompat != null) {
                            int iconType = iconCompat.mType;
                            // IconCompat type 6 is an adaptive icon from a URI and type 4 a plain
                            // one; the decoded bitmap keeps the matching kind, and a stream or
                            // decode failure keeps the original icon.
                            if (iconType == 6 || iconType == 4) {
                                InputStream iconStream = iconCompat.getUriInputStream(shortcutContext);
                                if (iconStream != null) {
                                    Bitmap bitmap = BitmapFactory.decodeStream(iconStream);
                                    if (bitmap != null) {
                                        IconCompat bitmapIcon = iconType == 6 ? IconCompat.createWithAdaptiveBitmap(bitmap) : IconCompat.createWithBitmap(bitmap);
                                        shortcutBuilder.icon = bitmapIcon;
                                    }
                                }
                            }
                        }
                    }
                    // From API 30 on, pushDynamicShortcut itself makes room when the list is full,
                    // so the manual eviction below runs only on older releases.
                    if (sdkInt >= 30) {
                        shortcutContext.getSystemService(ShortcutManager.class).pushDynamicShortcut(shortcutBuilder.build());
                    } else {
                        ShortcutManager shortcutManager = shortcutContext.getSystemService(ShortcutManager.class);
                        // While rate limiting is active nothing is added, yet the same success
                        // toast is shown and the dialog closed.
                        if (shortcutManager.isRateLimitingActive()) {
                            Toast.makeText(tokenShortcutFragment.requireContext(), R.string.toast_shortcut_created, Toast.LENGTH_SHORT).show();
                            shortcutDialog.dismiss();
                            return;
                        }
                        // When full, drop the dynamic shortcut with the highest rank
                        List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
                        if (dynamicShortcuts.size() >= maxShortcutCountPerActivity) {
                            int rank = -1;
                            String lowestRankedId = null;
                            // The search starts at rank -1, so the first shortcut always takes the
                            // lead; e.g. ranks 0, 2, 2 select the first shortcut of rank 2, since
                            // a tie does not replace it.
                            for (ShortcutInfo shortcutInfo : dynamicShortcuts) {
                                if (shortcutInfo.getRank() > rank) {
                                    lowestRankedId = shortcutInfo.getId();
                                    rank = shortcutInfo.getRank();
                                }
                            }
                            shortcutManager.removeDynamicShortcuts(Arrays.asList(new String[]{lowestRankedId}));
                        }
                        // One slot was freed above when the list was full, so adding the new
                        // shortcut stays within the activity limit.
                        shortcutManager.addDynamicShortcuts(Arrays.asList(new ShortcutInfo[]{shortcutBuilder.build()}));
                    }
                    ShortcutStore shortcutStore = ShortcutHelper.getShortcutStore(shortcutContext);
                    saveShortcut: {
                        try {
                            shortcutStore.getClass();
                            ArrayList<ShortcutBuilder> savedShortcuts = new ArrayList<>();
                            if (savedShortcuts.size() >= maxShortcutCountPerActivity) {
                                Iterator<ShortcutBuilder> savedIterator = savedShortcuts.iterator();
                                String savedId = null;
                                while (savedIterator.hasNext()) {
                                    ShortcutBuilder saved = savedIterator.next();
                                    int savedRank = saved.rank;
                                    if (savedRank > highestRank) {
                                        savedId = saved.id;
                                        highestRank = savedRank;
                                    }
                                }
                                Arrays.asList(new String[]{savedId});
                            }
                            Arrays.asList(new ShortcutBuilder[]{shortcutBuilder});
                        } catch (Exception exception) {
                            Iterator listeners = ((ArrayList) ShortcutHelper.getShortcutListeners(shortcutContext)).iterator();
                            if (!listeners.hasNext()) {
                                break saveShortcut;
                            }
                            if (listeners.next() == null) {
                                Collections.singletonList(shortcutBuilder);
                                throw null;
                            }
                            throw new ClassCastException();
                        } catch (Throwable throwable) {
                            Iterator listeners = ((ArrayList) ShortcutHelper.getShortcutListeners(shortcutContext)).iterator();
                            if (!listeners.hasNext()) {
                                ShortcutHelper.reportShortcutUsed(shortcutContext, shortcutBuilder.id);
                                throw throwable;
                            }
                            if (listeners.next() == null) {
                                Collections.singletonList(shortcutBuilder);
                                throw null;
                            }
                            throw new ClassCastException();
                        }
                        Iterator listeners = ((ArrayList) ShortcutHelper.getShortcutListeners(shortcutContext)).iterator();
                        if (listeners.hasNext()) {
                            if (listeners.next() == null) {
                                Collections.singletonList(shortcutBuilder);
                                throw null;
                            }
                            throw new ClassCastException();
                        }
                    }
                    // The new shortcut's id is reported as used once publishing is done.
                    ShortcutHelper.reportShortcutUsed(shortcutContext, shortcutBuilder.id);
                }
                // Both the published path and the limit-0 path end with the same toast and
                // dismissal.
                Toast.makeText(tokenShortcutFragment.requireContext(), R.string.toast_shortcut_created, Toast.LENGTH_SHORT).show();
                shortcutDialog.dismiss();
                return;
            case 13:
                // Action 13 expands or collapses a chain group in a flat list whose group headers
                // are followed by their ChainTokenRow children while expanded.
                MultiTypeListAdapter multiTypeListAdapter = (MultiTypeListAdapter) data;
                RecyclerView.Adapter groupListAdapter = multiTypeListAdapter;
                ChainGroup chainGroup = (ChainGroup) target;
                AppViewHolder groupHolder = (AppViewHolder) extra;
                long chainId = chainGroup.network.chainId;
                RecyclerView ownerRecyclerView;
                RowAdapter rowAdapter;
                int position;
                // The binding position is read at click time, so it is current even if rows above
                // were inserted or removed after this holder was bound.
                position = groupHolder.getBindingAdapterPosition();
                ArrayList chainRows = (ArrayList) multiTypeListAdapter.items;
                // The adapter's context field holds the set of chain ids whose groups are
                // expanded, which decides the direction of the toggle.
                HashSet expandedChains = (HashSet) multiTypeListAdapter.context;
                if (expandedChains.contains(Long.valueOf(chainId))) {
                    // Collapse: remove the token rows that follow the group header
                    expandedChains.remove(Long.valueOf(chainId));
                    int firstChild = position + 1;
                    int childCount = 0;
                    int end;
                    // Children are the consecutive ChainTokenRow items after the header; e.g.
                    // header at 2, rows at 3, 4, 5 and the next header at 6 give firstChild 3,
                    // childCount 3 and end 6.
                    while (true) {
                        end = firstChild + childCount;
                        if (end >= chainRows.size() || !(chainRows.get(end) instanceof ChainTokenRow)) {
                            break;
                        }
                        childCount++;
                    }
                    if (childCount > 0) {
                        // Clearing the sublist removes exactly the counted range, and the adapter
                        // is told the same start and count so its view matches the list.
                        chainRows.subList(firstChild, end).clear();
                        groupListAdapter.notifyItemRangeRemoved(firstChild, childCount);
                    }
                    // The header itself is re-bound after either toggle so it reflects the new
                    // expanded state.
                    multiTypeListAdapter.notifyChanged(position);
                    return;
                }
                expandedChains.add(Long.valueOf(chainId));
                // The header is read back from the list at the clicked position, and one row is
                // built per entry of its rpcEntries.
                ChainGroup expandedGroup = (ChainGroup) chainRows.get(position);
                ArrayList tokenRows = new ArrayList();
                for (TokenEntry tokenEntry : (ArrayList<TokenEntry>) expandedGroup.rpcEntries) {
                    tokenRows.add(new ChainTokenRow(tokenEntry));
                }
                int insertAt = position + 1;
                // The rows go in right after the header, where the collapse branch later looks for
                // them.
                chainRows.addAll(insertAt, tokenRows);
                groupListAdapter.notifyItemRangeInserted(insertAt, tokenRows.size());
                multiTypeListAdapter.notifyChanged(position);
                return;
            case 14:
                // Action 14 asks the discover adapter to load the status of the chosen chain,
                // passing the callback from extra to receive the result.
                DiscoverAdapter discoverAdapter = (DiscoverAdapter) data;
                BasicChainInfo chainSelection = (BasicChainInfo) target;
                TokenBalanceCallback balanceCallback = (TokenBalanceCallback) extra;
                discoverAdapter.getClass();
                discoverAdapter.loadChainStatus(chainSelection.chainId, balanceCallback);
                return;
            case 15:
                // Action 15 starts execution of a Rango swap quote once the confirmation dialog
                // has been closed.
                RangoQuoteActivity rangoQuoteActivity = (RangoQuoteActivity) data;
                Dialog quoteDialog = (Dialog) target;
                RangoQuote rangoQuote = (RangoQuote) extra;
                quoteDialog.dismiss();
                // Routes touching Tron on either side need the remote flag rangoTronEnabled, which
                // counts as on when unset; all other routes skip the check.
                if (!rangoQuote.from.isTron() && !rangoQuote.to.isTron() || RemoteConfig.isFeatureEnabled(rangoQuoteActivity, "rangoTronEnabled", true)) {
                    String destination;
                    if (rangoQuoteActivity.destinationAddressInput.getText() == null) {
                        destination = "";
                    } else {
                        destination = EditTextUtils.trimmedText(rangoQuoteActivity.destinationAddressInput);
                    }
                    // The destination is checked against the format of the quote's target chain,
                    // with EVM as the fallback for chains that are not Bitcoin, Solana or Tron.
                    boolean isValidDestination = rangoQuote.to.isBitcoin() ? RangoExecutionPolicy.isBitcoinAddress(destination) : rangoQuote.to.isSolana() ? RangoExecutionPolicy.isSolanaAddress(destination) : rangoQuote.to.isTron() ? RangoExecutionPolicy.isTronAddress(destination) : RangoExecutionPolicy.isEvmAddress(destination);
                    if (!isValidDestination) {
                        rangoQuoteActivity.destinationAddressLayout.setError(rangoQuoteActivity.getString(R.string.rango_invalid_destination));
                        return;
                    }
                    // A valid destination clears any earlier field error before execution starts.
                    rangoQuoteActivity.destinationAddressLayout.setError(null);
                    Wallet quoteWallet = rangoQuoteActivity.wallet;
                    // A missing wallet or a watch wallet cannot sign, so both fall through to the
                    // unavailable dialog.
                    if (quoteWallet != null && quoteWallet.type != WalletType.WATCH) {
                        if (rangoQuote.from.isBitcoin()) {
                            // A watch-only Bitcoin source gets its own message; otherwise both a
                            // non-empty address and a non-blank descriptor are needed.
                            if (rangoQuoteActivity.watchOnlyBitcoin) {
                                rangoQuoteActivity.showErrorDialog(rangoQuoteActivity.getString(R.string.rango_watch_only_execution_unavailable));
                                return;
                            } else if (!rangoQuoteActivity.bitcoinAddress.isEmpty() && !rangoQuoteActivity.bitcoinDescriptor.trim().isEmpty()) {
                                RangoSwapViewModel bitcoinViewModel = rangoQuoteActivity.swapViewModel;
                                String bitcoinRouteId = rangoQuoteActivity.slippagePercent;
                                String sourceBitcoinAddress = rangoQuoteActivity.bitcoinAddress;
                                String sourceBitcoinXpub = rangoQuoteActivity.bitcoinDescriptor;
                                // isCancelled works as a guard: if it is already set the tap does
                                // nothing; otherwise it is set before any work, so a quick second
                                // tap cannot start a second run.
                                if (bitcoinViewModel.isCancelled) {
                                    return;
                                }
                                bitcoinViewModel.isCancelled = true;
                                bitcoinViewModel.preparedSwap = null;
                                bitcoinViewModel.awaitingApproval = false;
                                // Each branch sets exactly one pair of chain flags through chained
                                // assignment; here bitcoinOrder and isSigning both become true,
                                // and the Solana and Tron pairs become false.
                                bitcoinViewModel.bitcoinOrder = bitcoinViewModel.isSigning = true;
                                bitcoinViewModel.solanaOrder = bitcoinViewModel.isReady = false;
                                bitcoinViewModel.tronOrder = bitcoinViewModel.isTronSwap = false;
                                bitcoinViewModel.txHash = null;
                                bitcoinViewModel.lastError = null;
                                bitcoinViewModel.pendingSignRequest = null;
                                // The descriptor is normalised into the view model's xpub, and
                                // statusMessage holds the source address, which is passed to
                                // prepare as the sender.
                                bitcoinViewModel.bitcoinXpub = Bip84Derivation.normalizeXpub(sourceBitcoinXpub == null ? "" : sourceBitcoinXpub);
                                bitcoinViewModel.statusMessage = sourceBitcoinAddress == null ? "" : sourceBitcoinAddress;
                                bitcoinViewModel.solanaPayer = "";
                                bitcoinViewModel.tronAddress = "";
                                bitcoinViewModel.signingLiveData.postValue(Boolean.TRUE);
                                DisposableBag bitcoinDisposables = bitcoinViewModel.disposables;
                                // The activity's slippagePercent is passed as the second argument
                                // to prepare, in every branch.
                                Deferred bitcoinPrepared = bitcoinViewModel.swapService.prepare(rangoQuote, bitcoinRouteId, bitcoinViewModel.statusMessage, destination);
                                RangoSwapHandler bitcoinStep = new RangoSwapHandler(bitcoinViewModel, 7);
                                bitcoinPrepared.getClass();
                                // The prepared swap is chained into handler step 7 on the io
                                // scheduler, and the outcome is delivered on the main thread to
                                // handler 8 on success or 9 on error.
                                Deferred bitcoinExecution = new ChainedDeferred(bitcoinPrepared, bitcoinStep, 1).subscribeOn(BackgroundSchedulers.io).observeOn(UiSchedulers.mainThread());
                                CallbackObserver bitcoinObserver = new CallbackObserver(1, new RangoSwapHandler(bitcoinViewModel, 8), new RangoSwapHandler(bitcoinViewModel, 9));
                                bitcoinExecution.subscribe(bitcoinObserver);
                                bitcoinDisposables.add(bitcoinObserver);
                                return;
                            } else {
                                rangoQuoteActivity.showErrorDialog(rangoQuoteActivity.getString(R.string.rango_execution_unavailable));
                                return;
                            }
                        } else if (rangoQuote.from.isSolana()) {
                            // A Solana source needs the activity's Solana address; the trimmed
                            // address becomes the payer passed to prepare.
                            if (rangoQuoteActivity.solanaAddress.isEmpty()) {
                                rangoQuoteActivity.showErrorDialog(rangoQuoteActivity.getString(R.string.rango_execution_unavailable));
                                return;
                            }
                            RangoSwapViewModel solanaViewModel = rangoQuoteActivity.swapViewModel;
                            String solanaRouteId = rangoQuoteActivity.slippagePercent;
                            String sourceSolanaAddress = rangoQuoteActivity.solanaAddress;
                            if (solanaViewModel.isCancelled) {
                                return;
                            }
                            solanaViewModel.isCancelled = true;
                            solanaViewModel.preparedSwap = null;
                            solanaViewModel.awaitingApproval = false;
                            solanaViewModel.bitcoinOrder = solanaViewModel.isSigning = false;
                            solanaViewModel.solanaOrder = solanaViewModel.isReady = true;
                            solanaViewModel.tronOrder = solanaViewModel.isTronSwap = false;
                            solanaViewModel.txHash = null;
                            solanaViewModel.lastError = null;
                            solanaViewModel.pendingSignRequest = null;
                            solanaViewModel.bitcoinXpub = "";
                            solanaViewModel.statusMessage = "";
                            solanaViewModel.solanaPayer = sourceSolanaAddress == null ? "" : sourceSolanaAddress.trim();
                            solanaViewModel.tronAddress = "";
                            solanaViewModel.signingLiveData.postValue(Boolean.TRUE);
                            DisposableBag solanaDisposables = solanaViewModel.disposables;
                            Deferred solanaPrepared = solanaViewModel.swapService.prepare(rangoQuote, solanaRouteId, solanaViewModel.solanaPayer, destination);
                            RangoSwapHandler solanaStep = new RangoSwapHandler(solanaViewModel, 10);
                            solanaPrepared.getClass();
                            // Same shape as the Bitcoin branch, with handler steps 10, 11 and 12
                            // and only the Solana flag pair set.
                            Deferred solanaExecution = new ChainedDeferred(solanaPrepared, solanaStep, 1).subscribeOn(BackgroundSchedulers.io).observeOn(UiSchedulers.mainThread());
                            CallbackObserver solanaExecutionObserver = new CallbackObserver(1, new RangoSwapHandler(solanaViewModel, 11), new RangoSwapHandler(solanaViewModel, 12));
                            solanaExecution.subscribe(solanaExecutionObserver);
                            solanaDisposables.add(solanaExecutionObserver);
                            return;
                        } else if (rangoQuote.from.isTron()) {
                            // A Tron source needs the activity's Tron address; its trimmed value
                            // is both stored and passed as the sender.
                            if (rangoQuoteActivity.tronAddress.isEmpty()) {
                                rangoQuoteActivity.showErrorDialog(rangoQuoteActivity.getString(R.string.rango_execution_unavailable));
                                return;
                            }
                            RangoSwapViewModel tronViewModel = rangoQuoteActivity.swapViewModel;
                            String tronRouteId = rangoQuoteActivity.slippagePercent;
                            String sourceTronAddress = rangoQuoteActivity.tronAddress;
                            if (tronViewModel.isCancelled) {
                                return;
                            }
                            tronViewModel.isCancelled = true;
                            tronViewModel.preparedSwap = null;
                            tronViewModel.awaitingApproval = false;
                            tronViewModel.bitcoinOrder = tronViewModel.isSigning = false;
                            tronViewModel.solanaOrder = tronViewModel.isReady = false;
                            tronViewModel.tronOrder = tronViewModel.isTronSwap = true;
                            tronViewModel.txHash = null;
                            tronViewModel.lastError = null;
                            tronViewModel.pendingSignRequest = null;
                            tronViewModel.bitcoinXpub = "";
                            tronViewModel.statusMessage = "";
                            tronViewModel.solanaPayer = "";
                            tronViewModel.tronAddress = sourceTronAddress != null ? sourceTronAddress.trim() : "";
                            tronViewModel.signingLiveData.postValue(Boolean.TRUE);
                            DisposableBag tronDisposables = tronViewModel.disposables;
                            Deferred tronPrepared = tronViewModel.swapService.prepare(rangoQuote, tronRouteId, tronViewModel.tronAddress, destination);
                            RangoSwapHandler tronStep = new RangoSwapHandler(tronViewModel, 13);
                            tronPrepared.getClass();
                            // Handler steps 13, 14 and 15 play the roles that 7, 8 and 9 play for
                            // Bitcoin.
                            Deferred tronExecution = new ChainedDeferred(tronPrepared, tronStep, 1).subscribeOn(BackgroundSchedulers.io).observeOn(UiSchedulers.mainThread());
                            CallbackObserver tronExecutionObserver = new CallbackObserver(1, new RangoSwapHandler(tronViewModel, 14), new RangoSwapHandler(tronViewModel, 15));
                            tronExecution.subscribe(tronExecutionObserver);
                            tronDisposables.add(tronExecutionObserver);
                            return;
                        } else {
                            // The EVM branch resets the same state with all chain flags false and
                            // uses the wallet address as the sender.
                            RangoSwapViewModel evmViewModel = rangoQuoteActivity.swapViewModel;
                            String evmRouteId = rangoQuoteActivity.slippagePercent;
                            Wallet evmWallet = rangoQuoteActivity.wallet;
                            if (evmViewModel.isCancelled) {
                                return;
                            }
                            evmViewModel.isCancelled = true;
                            evmViewModel.preparedSwap = null;
                            evmViewModel.awaitingApproval = false;
                            evmViewModel.bitcoinOrder = evmViewModel.isSigning = false;
                            evmViewModel.solanaOrder = evmViewModel.isReady = false;
                            evmViewModel.tronOrder = evmViewModel.isTronSwap = false;
                            evmViewModel.txHash = null;
                            evmViewModel.lastError = null;
                            evmViewModel.pendingSignRequest = null;
                            evmViewModel.bitcoinXpub = "";
                            evmViewModel.statusMessage = "";
                            evmViewModel.solanaPayer = "";
                            evmViewModel.tronAddress = "";
                            evmViewModel.signingLiveData.postValue(Boolean.TRUE);
                            DisposableBag evmDisposables = evmViewModel.disposables;
                            // Unlike the other chains there is no chained step here: the prepared
                            // result goes straight to handler 16, and errors to 17.
                            Deferred evmExecution = evmViewModel.swapService.prepare(rangoQuote, evmRouteId, evmWallet.address, destination).subscribeOn(BackgroundSchedulers.io).observeOn(UiSchedulers.mainThread());
                            CallbackObserver evmObserver = new CallbackObserver(1, new RangoSwapHandler(evmViewModel, 16), new RangoSwapHandler(evmViewModel, 17));
                            evmExecution.subscribe(evmObserver);
                            evmDisposables.add(evmObserver);
                            return;
                        }
                    }
                    // Reached for a missing or watch wallet.
                    rangoQuoteActivity.showErrorDialog(rangoQuoteActivity.getString(R.string.rango_execution_unavailable));
                    return;
                }
                // Reached when a Tron route is blocked by the remote flag.
                rangoQuoteActivity.showErrorDialog(rangoQuoteActivity.getString(R.string.rango_execution_unavailable));
                return;
            case 16:
                // Action 16 opens the explorer link stored in the Solana send request, then closes
                // the dialog.
                Context solanaContext = (SolanaSendActivity) data;
                SolanaSendRequest solanaSendRequest = (SolanaSendRequest) target;
                ActionDialog solanaExplorerDialog = (ActionDialog) extra;
                solanaContext.getClass();
                solanaContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(solanaSendRequest.explorerUrl)));
                solanaExplorerDialog.dismiss();
                return;
            case 17:
                // Action 17 opens the Solana transaction page for the hash, closes the dialog and
                // finishes the swap screen, so returning from the browser does not land on it.
                SolanaSwapActivity solanaSwapActivity = (SolanaSwapActivity) data;
                String solanaTxHash = (String) target;
                ActionDialog solanaSwapDialog = (ActionDialog) extra;
                solanaSwapActivity.getClass();
                solanaSwapActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://solscan.io/tx/" + solanaTxHash)));
                solanaSwapDialog.dismiss();
                solanaSwapActivity.finish();
                return;
            case 18:
                // Action 18 clears stored crash reports before continuing with the supplied
                // runnable.
                Context activity = (Activity) data;
                ActionDialog crashDialog = (ActionDialog) target;
                Runnable runnable = (Runnable) extra;
                // Mode 0 is a private preferences file; commit writes synchronously, so the key is
                // gone before the runnable runs.
                activity.getSharedPreferences("privacy_crash_reports", 0).edit().remove("crash_reports").commit();
                crashDialog.dismiss();
                runnable.run();
                return;
            case 19:
                SwapActivity swapActivity = (SwapActivity) data;
                Dialog swapDialog = (Dialog) target;
                Quote quote = (Quote) extra;
                // The quote dialog is dismissed before a new confirmation replaces it in the
                // activity.
                swapDialog.dismiss();
                // The confirmation is built, and the button disabled with the timer started, before
                // it is shown, so a second tap cannot open another one.
                swapActivity.quoteDialog = swapActivity.buildQuoteDialog(quote);
                swapActivity.continueButton.setEnabled(false);
                swapActivity.quoteTimer.start();
                swapActivity.swapViewModel.getClass();
                swapActivity.showQuoteDetails();
                return;
            case 20:
                // Action 20 copies the label and text carried by this listener and confirms with a
                // toast.
                View tokenInfoView = (TokenInfoView) data;
                CharSequence label = (CharSequence) target;
                CharSequence text = (CharSequence) extra;
                ((ClipboardManager) tokenInfoView.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(label, text));
                Toast.makeText(tokenInfoView.getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                return;
            case 21:
                // Action 21 shows a dialog describing a TokenScript, including any override file
                // and every contract it applies to.
                TokenScriptDialogController controller = (TokenScriptDialogController) data;
                TokenScriptFile tokenScriptFile = (TokenScriptFile) target;
                TokenLocator tokenLocator = (TokenLocator) extra;
                Context scriptContext = controller.context;
                Dialog currentDialog = controller.dialog;
                // An earlier dialog that is still showing is dismissed before the controller's
                // reference is replaced.
                if (currentDialog != null && currentDialog.isShowing()) {
                    controller.dialog.dismiss();
                }
                ActionDialog infoDialog = new ActionDialog(controller.activity);
                controller.dialog = infoDialog;
                // The new dialog is stored in the controller before it is set up, so every later
                // call goes through controller.dialog.
                infoDialog.prepare();
                controller.dialog.setIcon(0);
                controller.dialog.setTitle(tokenLocator.getFileName());
                controller.dialog.setupMessage();
                StringBuilder details = new StringBuilder();
                // The override line appears only when a script file is present, with the debug
                // marker filled in or left empty.
                if (tokenScriptFile != null) {
                    details.append(scriptContext.getString(R.string.file_override, tokenScriptFile.getName(),
                            tokenScriptFile.isDebug() ? scriptContext.getString(R.string.is_debug_script) : ""));
                }
                details.append(scriptContext.getString(R.string.origin_token_title));
                // One contract line is added per address per chain, each prefixed with the network
                // name looked up from its chain id.
                for (Long chain : tokenLocator.addresses.keySet()) {
                    String networkNameById = MagicLinkInfo.getNetworkNameById(chain);
                    for (String contract : tokenLocator.addresses.get(chain)) {
                        details.append(scriptContext.getString(R.string.tokenscript_contract_line, networkNameById, contract));
                    }
                }
                TextView messageView = controller.dialog.subText;
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(details);
                controller.dialog.setButtonText(R.string.ok);
                // The OK button closes the dialog through TokenScriptDismissListener with mode 1.
                controller.dialog.setButtonListener(new TokenScriptDismissListener(controller, 1));
                controller.dialog.show();
                return;
            case 22:
                // Action 22 opens the explorer link stored in the pending Tron send status, then
                // closes the dialog.
                Context tronContext = (TronSendActivity) data;
                PendingStatus tronSendRequest = (PendingStatus) target;
                ActionDialog tronExplorerDialog = (ActionDialog) extra;
                tronContext.getClass();
                tronContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(tronSendRequest.explorerUrl)));
                tronExplorerDialog.dismiss();
                return;
            case 23:
                // Action 23 opens the Tron transaction page for the hash and closes the dialog;
                // unlike action 17 the activity stays open.
                Context tronActivityContext = (TronSendActivity) data;
                String tronTxHash = (String) target;
                ActionDialog tronTxDialog = (ActionDialog) extra;
                tronActivityContext.getClass();
                tronActivityContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://tronscan.org/#/transaction/" + tronTxHash)));
                tronTxDialog.dismiss();
                return;
            default:
                // The default action hides a token the user swiped away and applies the given
                // update to the wallet list.
                HideTokenSwipeCallback swipeCallback = (HideTokenSwipeCallback) data;
                Token swipedToken = (Token) target;
                TokenUpdate tokenUpdate = (TokenUpdate) extra;
                WalletFragment walletFragment = swipeCallback.fragment;
                // The token is marked hidden in the view model before the list is updated; with a
                // null token nothing changes.
                if (swipedToken != null) {
                    walletFragment.viewModel.setTokenHidden(swipedToken, true);
                    walletFragment.adapter.tokenList.update(tokenUpdate, true);
                    return;
                }
                return;
        }
    }
}
