/*
 * Routes every click to one of many small UI actions held in a single listener, so each screen can
 * attach a behaviour without its own listener class. The constructor stores an action code plus
 * two objects, and onClick casts those objects to the types that the code's case expects before
 * acting on them. Most cases only read or write fields of the owning activity, adapter or holder,
 * then dismiss a dialog, start an activity, copy to the clipboard or send a transaction. A few
 * cases build dialogs whose buttons are further listeners with their own codes, and one starts a
 * background quote job whose results come back on the main thread.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.taltalor.app.App;
import com.taltalor.app.entity.DApp;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.lifi.Chain;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.ERC1155Token;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.ServiceDefaults;
import com.taltalor.app.swap.rango.RangoQuote;
import com.taltalor.app.swap.rango.RangoRouteCapability;
import com.taltalor.app.swap.rango.RangoSourceAccount;
import com.taltalor.app.ui.AssetDisplayActivity;
import com.taltalor.app.ui.BackupKeyActivity;
import com.taltalor.app.ui.BitcoinWalletActivity;
import com.taltalor.app.ui.CoinbasePayActivity;
import com.taltalor.app.ui.Erc1155AssetListActivity;
import com.taltalor.app.ui.FunctionActivity;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.ImportTokenActivity;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.taltalor.app.ui.MultiChainTokenDetailActivity;
import com.taltalor.app.ui.MyAddressActivity;
import com.taltalor.app.ui.NFTAssetDetailActivity;
import com.taltalor.app.ui.RangoQuoteActivity;
import com.taltalor.app.ui.RpcStatusActivity;
import com.taltalor.app.ui.SellDetailActivity;
import com.taltalor.app.ui.SwapActivity;
import com.taltalor.app.ui.TokenFunctionActivity;
import com.taltalor.app.ui.widget.adapter.AdapterClickHandler;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.util.DAppStorage;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.CertifiedToolbarView;
import com.taltalor.token.entity.TicketRange;
import com.taltalor.token.entity.XMLDsigDescriptor;
import com.evmusdt.wallet.R;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Shared click listener; {@code action} selects the behaviour and decides what
 * {@code target} and {@code payload} hold.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 28 each select a case in onClick, and any other value runs the share branch at
     * the end of the switch.
     */
    public final int action;
    /**
     * Nothing checks the cast, so a target whose type does not match what the case for this action
     * expects fails with ClassCastException only at click time.
     */
    public final Object target;
    public final Object payload;

    /**
     * No argument is checked here, so a wrong pairing of action, target and payload only shows up
     * when the view is clicked.
     */
    public ActionClickListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Each branch returns straight away, so exactly one action runs per click, and the clicked
     * view is used only by the ticket-range case.
     */
    @Override
    public final void onClick(View anchorView) {
        switch (action) {
            case 0: {
                ConfirmDialogOwner owner = (ConfirmDialogOwner) target;
                WalletAlertDialog dialog = (WalletAlertDialog) payload;
                // The dialog is dismissed before the owner's callback runs, so a callback that
                // opens another dialog does not stack it on top of this one.
                dialog.dismiss();
                owner.onConfirmed();
                return;
            }
            case 1: {
                AssetDisplayActivity activity = (AssetDisplayActivity) target;
                Web3Transaction pending = (Web3Transaction) payload;
                // The pending transaction is rebuilt field by field with only the gas limit
                // replaced by a fresh estimate, and every other field is carried over unchanged.
                BigInteger estimatedGas = GasEstimator.estimateGasLimit(activity.estimator, pending);
                activity.sendTransaction(new Web3Transaction(pending.recipient, pending.contract, pending.value, pending.gasPrice, estimatedGas, pending.nonce, pending.payload, pending.description));
                return;
            }
            case 2: {
                TokenRowHolder holder = (TokenRowHolder) target;
                TicketRange range = (TicketRange) payload;
                View view = holder.itemView;
                Token token = holder.token;
                // In radio mode a click can only select: an unchecked range reports its token ids
                // once and marks itself checked, and a range that is already checked does nothing.
                if (range.exposeRadio) {
                    if (!range.isChecked) {
                        holder.selectionCallback.onSelected(anchorView, token, range.tokenIds);
                        range.isChecked = true;
                        holder.checkBox.setChecked(true);
                    }
                    return;
                }
                // The launching flag blocks double taps, and the holder itself is posted to the
                // handler to run after 500 ms; until launching is cleared again, further taps
                // start no activity.
                if (!holder.launching) {
                    holder.launching = true;
                    holder.handler.postDelayed(holder, 500L);
                    Intent intent = new Intent(view.getContext(), TokenFunctionActivity.class);
                    intent.putExtra("CHAIN_ID", token.tokenInfo.chainId);
                    intent.putExtra("ADDRESS", token.getAddress());
                    // Token ids are joined into one string for the TID extra, which the token
                    // function screen receives along with the chain id and contract address.
                    intent.putExtra("TID", AddressUtils.joinTokenIds(range.tokenIds, false));
                    intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    view.getContext().startActivity(intent);
                }
                return;
            }
            case 3: {
                AdapterClickHandler handler = (AdapterClickHandler) target;
                String identity = (String) payload;
                handler.callback.onSelected(identity);
                return;
            }
            case 4: {
                BackupKeyActivity activity = (BackupKeyActivity) target;
                TextView selectedView = (TextView) payload;
                selectedView.setSelected(true);
                // Removing the listener stops the same word chip from being appended twice.
                selectedView.setOnClickListener(null);
                String working = activity.wordsInput.getText().toString();
                // A space goes in only when the field already has text, so the first word has no
                // leading space: "alpha beta" plus "gamma" gives "alpha beta gamma".
                String finalText = EditTextUtils.toBuilder(working.length() > 0 ? working.concat(" ") : working)
                        .append(selectedView.getText().toString()).toString();
                activity.wordsInput.setText(finalText);
                // With single-space joins, the word count equals the number of splits, so the
                // primary button turns on once as many words have been entered as the phrase
                // holds.
                if (finalText.split(" ").length == activity.words.length) {
                    activity.primaryButton.setPrimaryButtonEnabled(true);
                }
                return;
            }
            case 5: {
                BitcoinWalletActivity activity = (BitcoinWalletActivity) target;
                WalletAlertDialog dialog = (WalletAlertDialog) payload;
                activity.copyAddress();
                dialog.dismiss();
                return;
            }
            case 6: {
                FragmentActivity activity = (FragmentActivity) target;
                String xpub = (String) payload;
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                int padding = activity.getResources().getDimensionPixelSize(R.dimen.standard_16);
                layout.setPadding(padding, padding, padding, padding);
                // The QR image is twelve times the standard padding on a side; if no bitmap is
                // returned, the dialog shows only the warning and the selectable text.
                Bitmap qrBitmap = QrCodeUtils.createQrBitmap(activity, xpub, padding * 12);
                if (qrBitmap != null) {
                    ImageView qrView = new ImageView(activity);
                    qrView.setImageBitmap(qrBitmap);
                    layout.addView(qrView);
                }
                TextView warning = new TextView(activity);
                warning.setText(R.string.bitcoin_xpub_privacy_warning);
                warning.setPadding(0, padding, 0, padding);
                layout.addView(warning);
                TextView value = new TextView(activity);
                value.setText(xpub);
                value.setTextIsSelectable(true);
                layout.addView(value);
                WalletAlertDialog dialog = new WalletAlertDialog(activity);
                dialog.setTitle(R.string.bitcoin_xpub);
                dialog.addContentView(layout);
                dialog.setButton1Text(R.string.button_copy);
                // The copy button gets its own listener with code 4, which is given the key string
                // and this dialog.
                dialog.setButton1Listener(new DialogActionListener(activity, xpub, dialog, 4));
                dialog.show();
                return;
            }
            case 7: {
                FragmentActivity activity = (FragmentActivity) target;
                BitcoinDescriptorData descriptorData = (BitcoinDescriptorData) payload;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // A missing clipboard service skips the copy, but the confirmation toast is still
                // shown.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("Bitcoin descriptor", descriptorData.descriptor));
                }
                Toast.makeText(activity, R.string.bitcoin_descriptor_copied, Toast.LENGTH_SHORT).show();
                return;
            }
            case 8: {
                View detail = (View) target;
                TextView chevron = (TextView) payload;
                // Each tap flips between shown and gone and changes the chevron to match, so the
                // glyph always shows the state the next tap will lead to.
                boolean expanded = detail.getVisibility() == View.VISIBLE;
                detail.setVisibility(expanded ? View.GONE : View.VISIBLE);
                chevron.setText(expanded ? "›" : "⌄");
                return;
            }
            case 9: {
                CertifiedToolbarView toolbar = (CertifiedToolbarView) target;
                XMLDsigDescriptor desc = (XMLDsigDescriptor) payload;
                // An open signature dialog is cancelled before the field is replaced, so repeated
                // taps never leave two dialogs on screen.
                if (toolbar.signatureDialog != null && toolbar.signatureDialog.isShowing()) {
                    toolbar.signatureDialog.cancel();
                }
                toolbar.signatureDialog = new WalletAlertDialog(toolbar.context);
                toolbar.signatureDialog.setIconResource(toolbar.signatureIconRes);
                toolbar.signatureDialog.setTitle(R.string.signature_details);
                toolbar.signatureIcon.setVisibility(View.GONE);
                // A descriptor with no issuer is shown as unsigned, and the certificate and key
                // fields are read only when an issuer is present.
                String detailsText = desc.issuer == null
                        ? "Tokenscript is not signed"
                        : "Issuer: " + desc.issuer + "\n\nCertifier: " + desc.certificateName + "\n\nKey Type: " + desc.keyType + "\n\nKey Owner: " + desc.keyName;
                toolbar.signatureDialog.updateSubTextGravity();
                toolbar.signatureDialog.setSubText(detailsText);
                toolbar.signatureDialog.setButton1Text(R.string.button_ok);
                // The OK button uses the toolbar listener with code 8.
                toolbar.signatureDialog.setButton1Listener(new CertifiedClickListener(toolbar, 8));
                toolbar.signatureDialog.setCancelable(true);
                toolbar.signatureDialog.show();
                return;
            }
            case 10: {
                CoinbasePayActivity activity = (CoinbasePayActivity) target;
                WalletAlertDialog dialog = (WalletAlertDialog) payload;
                dialog.dismiss();
                activity.finish();
                return;
            }
            case 11: {
                BrowserLauncher launcher = (BrowserLauncher) target;
                DApp dapp = (DApp) payload;
                launcher.opener.open(dapp.getUrl());
                return;
            }
            case 12: {
                DiscoverAdapter adapter = (DiscoverAdapter) target;
                DApp dapp = (DApp) payload;
                // The adapter's nodeStatuses field is cast to the hosting fragment, so this case
                // works only when that field holds that fragment.
                DiscoverDappsFragment fragment = (DiscoverDappsFragment) adapter.nodeStatuses;
                Bundle bundle = new Bundle();
                bundle.putParcelable("dapp_click", dapp);
                // The dapp is handed upward through the parent fragment manager under the key
                // "dapp_click", which a fragment result listener registered for the same key
                // receives.
                fragment.getParentFragmentManager().setFragmentResult("dapp_click", bundle);
                return;
            }
            case 13: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                BigInteger tokenId = (BigInteger) payload;
                Erc1155AssetListActivity activity = (Erc1155AssetListActivity) adapter.callback;
                // The adapter's data source is read as a map from token id to asset.
                NFTAsset asset = ((Map<BigInteger, NFTAsset>) adapter.dataSource).get(tokenId);
                Pair<BigInteger, NFTAsset> selection = new Pair<>(tokenId, asset);
                androidx.activity.result.ActivityResultLauncher launcher = activity.sendLauncher;
                Wallet wallet = activity.wallet;
                Token token = activity.token;
                BigInteger selectedTokenId = selection.first;
                Intent intent = new Intent(activity, NFTAssetDetailActivity.class);
                intent.putExtra("wallet", wallet);
                intent.putExtra("CHAIN_ID", token.tokenInfo.chainId);
                intent.putExtra("ADDRESS", token.getAddress());
                // The asset extra comes from the token's own lookup for the selected id.
                intent.putExtra("NFTASSET", token.getAssetForToken(selectedTokenId));
                intent.putExtra("TID", selectedTokenId.toString());
                intent.putExtra("TRANSFER_STATE", ERC1155Token.getNFTTokenId(selectedTokenId).toString());
                // Starting through the activity's sendLauncher means the detail screen's result is
                // returned to that activity.
                launcher.launch(intent);
                return;
            }
            case 14: {
                FunctionActivity activity = (FunctionActivity) target;
                Pair selection = (Pair) payload;
                Web3Transaction original = (Web3Transaction) selection.second;
                BigInteger estimatedGas = GasEstimator.estimateGasLimit(activity.estimator, original);
                Web3Transaction pending = new Web3Transaction(original.recipient, original.contract, original.value, original.gasPrice, estimatedGas, original.nonce, original.payload, original.description);
                activity.sendTransaction(pending);
                return;
            }
            case 15: {
                ImportTokenActivity activity = (ImportTokenActivity) target;
                String transactionHash = (String) payload;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                NetworkInfo networkInfo = (NetworkInfo) activity.viewModel.networkLiveData.d();
                // The clipboard gets the explorer link built for the hash on the current network,
                // not the bare hash.
                clipboard.setPrimaryClip(ClipData.newPlainText("transaction hash", networkInfo.getEtherscanUri(transactionHash).toString()));
                activity.progressDialog.dismiss();
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("HomeRouter", "HomeRouter");
                // NEW_TASK with CLEAR_TASK removes the existing activities, so Back from the home
                // screen cannot return to the import flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 16: {
                LifiQuoteActivity activity = (LifiQuoteActivity) target;
                String diagnostic = (String) payload;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("LI.FI diagnostic", diagnostic));
                    Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 17: {
                LifiQuoteActivity activity = (LifiQuoteActivity) target;
                RangoSourceAccount account = (RangoSourceAccount) payload;
                Intent intent = new Intent(activity, RangoQuoteActivity.class);
                account.applyTo(intent, activity.sourceAsset);
                intent.putExtra("rango_destination_asset", activity.destinationAsset.displayName);
                // A null amount field is sent as an empty string, so the quote screen always
                // receives a non-null prefill.
                intent.putExtra("rango_prefill_amount", activity.amountInput.getText() != null ? EditTextUtils.textOf(activity.amountInput) : "");
                activity.startActivity(intent);
                return;
            }
            case 18: {
                LifiQuoteActivity activity = (LifiQuoteActivity) target;
                BtcConsolidationOption selection = (BtcConsolidationOption) payload;
                // The retry flag lets the consolidation fetch start only once for this activity
                // instance, and later taps do nothing.
                if (!activity.bitcoinFundingRetried) {
                    activity.bitcoinFundingRetried = true;
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.statusView.setText(R.string.lifi_consolidate_preparing);
                    // The current quote request id is captured now and handed to both callbacks
                    // along with the job.
                    int requestId = activity.quoteRequestId;
                    TimeUnit timeoutUnit = TimeUnit.SECONDS;
                    CancelableJob job = new CancelableJob();
                    // The new job is stored as the activity's active quote job before the work is
                    // subscribed.
                    activity.activeQuoteJob = job;
                    // The receive index for the wallet address is passed to the route fetcher,
                    // together with the amount, the descriptor and the source address.
                    int accountIndex = unnamed.AddressUtils.getReceiveIndex(activity, activity.wallet.address);
                    DisposableBag disposables = activity.disposables;
                    String ownerAddress = activity.wallet.address;
                    String descriptor = activity.bitcoinDescriptor;
                    String sourceAddress = activity.sourceAddress;
                    long amount = selection.amount;
                    Context context = activity.getApplicationContext();
                    LifiRouteFetcher routeFetcher = new LifiRouteFetcher(accountIndex, amount, job, context, ownerAddress, descriptor, sourceAddress);
                    // Fetch the route in the background, cancel the job when finished, deliver results on the UI thread
                    Deferred shared = new BlockingSingle(routeFetcher, 3).subscribeOn(LazyHolder.LAZY_TWO).publish();
                    CancelAction cancelAction = new CancelAction(job, 3);
                    Deferred observed = new CombinedSingle(2, shared, cancelAction).observeOn(UiSchedulers.mainThread());
                    ConsolidationCallback onSuccess = new ConsolidationCallback(activity, requestId, job);
                    ConsolidationCallback onError = new ConsolidationCallback(activity, job, requestId);
                    CallbackObserver observer = new CallbackObserver(1, onSuccess, onError);
                    observed.subscribe(observer);
                    // The observer is added to the activity's disposables so it can be disposed
                    // together with the activity's other subscriptions.
                    disposables.add(observer);
                }
                return;
            }
            case 19: {
                MultiChainTokenDetailActivity activity = (MultiChainTokenDetailActivity) target;
                ExplorerLinkData link = (ExplorerLinkData) payload;
                Uri route = Uri.parse(link.url);
                // The explorer URL is opened through an ACTION_VIEW intent, so the system picks
                // the app that handles the link.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, route));
                return;
            }
            case 20: {
                MultiChainTokenDetailActivity activity = (MultiChainTokenDetailActivity) target;
                WalletAlertDialog dialog = (WalletAlertDialog) payload;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The address copied is the activity's resolved address, and the dialog closes
                // after the copy.
                clipboard.setPrimaryClip(ClipData.newPlainText("address", activity.resolvedAddress));
                dialog.dismiss();
                return;
            }
            case 21: {
                MyAddressActivity activity = (MyAddressActivity) target;
                Token token = (Token) payload;
                activity.showReceiveAddress(token);
                return;
            }
            case 22: {
                DAppRemover remover = (DAppRemover) target;
                DApp selected = (DApp) payload;
                try {
                    // Stored dapps are loaded fresh on every tap, so the removal works on the
                    // latest saved list.
                    ArrayList<DApp> stored = DAppStorage.loadDApps(remover.getContext());
                    for (DApp candidate : stored) {
                        // A match needs both the name and the URL to be equal, so two entries that
                        // share a name but have different URLs are kept apart.
                        if (candidate.getName().equals(selected.getName()) && candidate.getUrl().equals(selected.getUrl())) {
                            stored.remove(candidate);
                            // The loop stops right after the removal, both because only the first
                            // match is removed and because going on with the for-each after
                            // changing the list would throw ConcurrentModificationException.
                            break;
                        }
                    }
                    DAppStorage.saveDApps(remover.getContext(), stored);
                } catch (Exception e) {
                    TimberLog.log(e);
                } finally {
                    // The refresh runs in finally, so the list is redrawn even when loading or
                    // saving throws; the failure is only logged.
                    remover.refresh();
                }
                remover.dialog.dismiss();
                return;
            }
            case 23: {
                NFTAssetDetailActivity activity = (NFTAssetDetailActivity) target;
                Pair selection = (Pair) payload;
                Web3Transaction original = (Web3Transaction) selection.second;
                BigInteger estimatedGas = GasEstimator.estimateGasLimit(activity.estimator, original);
                Web3Transaction pending = new Web3Transaction(original.recipient, original.contract, original.value, original.gasPrice, estimatedGas, original.nonce, original.payload, original.description);
                activity.sendTransaction(pending);
                return;
            }
            case 24: {
                RangoQuoteActivity activity = (RangoQuoteActivity) target;
                RangoQuote selection = (RangoQuote) payload;
                // An expired quote is never shown: the user sees the expiry error and a new set of
                // quotes is requested instead.
                if (System.currentTimeMillis() >= activity.quoteDeadline) {
                    activity.showErrorDialog(activity.getString(R.string.rango_quote_expired));
                    activity.requestQuotes();
                    return;
                }
                boolean supported = RangoRouteCapability.isExecutable(selection.from, selection.to);
                boolean canSend = false;
                // A route that touches Tron on either side can be sent only while the
                // rangoTronEnabled flag is on (true by default); when it is off, canSend stays
                // false and the dialog shows only OK.
                if (!selection.from.isTron() && !selection.to.isTron()
                        || RemoteConfig.isFeatureEnabled(activity, "rangoTronEnabled", true)) {
                    // A Bitcoin source needs a wallet that is not watch-only, a Bitcoin address
                    // and a descriptor that is not blank; any other source passes this check.
                    boolean bitcoinReady = !selection.from.isBitcoin()
                            || !activity.watchOnlyBitcoin && !activity.bitcoinAddress.isEmpty() && !activity.bitcoinDescriptor.trim().isEmpty();
                    // The checks chain by source: Tron needs a Tron address, Solana needs a Solana
                    // address, and anything else uses the Bitcoin result, so an EVM-to-EVM quote
                    // depends only on the wallet and the supported check.
                    boolean solanaReady = selection.from.isSolana() ? !activity.solanaAddress.isEmpty() : bitcoinReady;
                    boolean sourceReady = selection.from.isTron() ? !activity.tronAddress.isEmpty() : solanaReady;
                    // On top of that, the wallet must exist, must not be a watch wallet, and the
                    // route must be executable.
                    canSend = activity.wallet != null && activity.wallet.type != WalletType.WATCH && sourceReady && supported;
                }
                WalletAlertDialog dialog = new WalletAlertDialog(activity);
                dialog.setTitle(selection.swapperTitle);
                StringBuilder details = new StringBuilder(activity.getString(
                        R.string.rango_quote_full_details,
                        selection.formattedOutput(),
                        selection.to.symbol,
                        selection.formattedMinimum(),
                        selection.to.symbol,
                        selection.feeUsd == null ? "-"
                                : (selection.feeUsd.signum() == 0
                                        ? new BigDecimal(BigInteger.ZERO, 0)
                                        : selection.feeUsd.stripTrailingZeros()).toPlainString(),
                        activity.formatEta(selection.estimatedTimeSeconds),
                        selection.requestId
                ));
                String destination = activity.destinationAddressInput.getText() != null
                        ? EditTextUtils.textOf(activity.destinationAddressInput) : "";
                // The destination line is added only when an address was typed, and the string
                // used depends on the destination chain, with EVM as the fallback.
                if (!destination.isEmpty()) {
                    details.append('\n').append(activity.getString(selection.to.isBitcoin()
                            ? R.string.rango_btc_destination_value
                            : selection.to.isSolana()
                                    ? R.string.rango_solana_destination_value
                                    : selection.to.isTron()
                                            ? R.string.rango_tron_destination_value
                                            : R.string.rango_evm_destination_value,
                            destination));
                }
                // Routes that touch Tron show a disabled-fee line; any other route formats 30
                // moved two places left, which prints "0.3".
                details.append('\n').append(selection.from.isTron() || selection.to.isTron()
                        ? activity.getString(R.string.rango_affiliate_fee_disabled_tron)
                        : activity.getString(R.string.rango_affiliate_fee,
                                new BigDecimal(30)
                                        .movePointLeft(2)
                                        .stripTrailingZeros()
                                        .toPlainString()));
                dialog.setSubText(details.toString());
                // A sendable quote gets Continue, handled by listener code 15, plus Cancel; any
                // other quote gets a single OK that only closes the dialog.
                if (canSend) {
                    dialog.setButton1(R.string.action_continue,
                            new DialogActionListener(activity, dialog, selection, 15));
                    dialog.setButton2(R.string.action_cancel, new DismissDialogClickListener(dialog, 3));
                } else {
                    dialog.setButton1(R.string.dialog_ok, new DismissDialogClickListener(dialog, 4));
                }
                dialog.show();
                return;
            }
            case 25: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                Token token = (Token) payload;
                // The adapter's callback must be an address holder, and this case uses that
                // holder's activity to show the receive address.
                AddressActivityHolder callback = (AddressActivityHolder) adapter.callback;
                MyAddressActivity activity = callback.activity;
                activity.showReceiveAddress(token);
                return;
            }
            case 26: {
                RpcStatusActivity activity = (RpcStatusActivity) target;
                WalletAlertDialog dialog = (WalletAlertDialog) payload;
                dialog.dismiss();
                Type statsType = ServiceDefaults.STATS_TYPE;
                Context appContext = App.appContext;
                if (appContext != null) {
                    // With no application context the saved stats are left as they are, but the
                    // list is still rebuilt afterwards.
                    appContext.getSharedPreferences("rpc_health", Context.MODE_PRIVATE).edit().remove("stats").apply();
                }
                activity.populateStatusList();
                return;
            }
            case 27: {
                ChainSelectAdapter adapter = (ChainSelectAdapter) target;
                Chain chain = (Chain) payload;
                SwapActivity activity = adapter.listener.activity;
                activity.chainNameView.setText(chain.name);
                // postValue hands the chain to LiveData without blocking, and the chain label is
                // set straight away from the same chain.
                activity.swapViewModel.selectedChain.postValue(chain);
                activity.fromTokenSelector.refresh();
                activity.toTokenSelector.refresh();
                SwapViewModel swapViewModel = activity.swapViewModel;
                long chainId = chain.id;
                // The same chain id is passed as both ends, so the connections fetched stay on the
                // chain just chosen.
                swapViewModel.fetchConnections(chainId, chainId);
                activity.slippageDialog.dismiss();
                return;
            }
            case 28: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                com.taltalor.app.entity.lifi.Token token = (com.taltalor.app.entity.lifi.Token) payload;
                ((LifiTokenStore) adapter.dataSource).onTokenChosen(token);
                return;
            }
            default: {
                // Any action code outside 0 to 28 lands here, so a new code without its own case
                // would be treated as a share request.
                SellDetailActivity activity = (SellDetailActivity) target;
                String link = (String) payload;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, link);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Magic Link");
                shareIntent.setType("text/plain");
                // Wrapping the send intent in a chooser makes the system show its app picker each
                // time, and it is started through the activity's share launcher.
                activity.shareLauncher.launch(Intent.createChooser(shareIntent, "Share via"));
                return;
            }
        }
    }
}
