/*
 * Bundles a small integer tag and two captured objects into one object that can stand in for many
 * callback interfaces, such as Realm transactions, Rx-style consumers, mappers and predicates,
 * click and cancel listeners, and dependency providers. The caller picks the behaviour twice:
 * first by which interface method it invokes, then, in execute, accept, apply, provide and
 * onCancel, by the tag, which chooses a switch branch. Each branch casts first and second to the
 * types that use expects and works on those objects' state, changing activities, view models and
 * services rather than anything in this class. The fields are final, so an instance is fixed once
 * built, and accept can chain into itself: its tag-20 branch builds a tag-17 instance to receive
 * the result of a background ENS lookup.
 */
package unnamed;

import android.animation.Animator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalor.app.entity.ContractLocator;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.CryptoFunctions;
import com.taltalor.app.entity.EventSync;
import com.taltalor.app.entity.EventSyncState;
import com.taltalor.app.entity.Operation;
import com.taltalor.app.entity.TokenLocator;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.attestation.ImportAttestation;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Attestation;
import com.taltalor.app.entity.tokens.ERC1155Token;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenFactory;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.entity.tokenscript.TokenScriptFile;
import com.taltalor.app.multichain.UnifiedActivityStore;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.KeyProviderJNIImpl;
import com.taltalor.app.repository.entity.RealmCertificateData;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.swap.lifi.LifiApiClient;
import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.swap.lifi.LifiDestinationReceiptImporter;
import com.taltalor.app.swap.lifi.LifiQuote;
import com.taltalor.app.swap.lifi.LifiQuoteRiskPolicy;
import com.taltalor.app.swap.lifi.LifiStatusResponse;
import com.taltalor.app.swap.lifi.LifiStatusService;
import com.taltalor.app.ui.AddTokenActivity;
import com.taltalor.app.ui.ApiV1Activity;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.ImportWalletActivity;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.taltalor.app.util.ens.EnsResolver;
import com.taltalor.app.web3.entity.WalletAddEthereumChainObject;
import com.taltalor.app.widget.AssetDetailView;
import com.taltalor.token.entity.ContractAddress;
import com.taltalor.token.entity.ContractInfo;
import com.taltalor.token.entity.MagicLinkData;
import com.taltalor.token.entity.XMLDsigDescriptor;
import com.taltalor.token.tools.ParseMagicLink;
import com.taltalor.token.tools.TokenDefinition;
import com.evmusdt.wallet.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.FirebaseCommonRegistrar;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXException;
import org.web3j.crypto.Hash;

/**
 * A tag must be paired with first and second objects of the runtime types its branch casts to, and
 * with the interface method that branch lives in; any mismatch fails with a ClassCastException at
 * the first cast rather than being ignored.
 */
public final class TaskCallback2 implements SubscribeCallback, ClickCallback, CompletionCallback, Realm.Transaction, ValueProvider, SourceCallback, ActionListener, CompletionListener, ThrowingFunction, ValueSupplier {

    /**
     * Selects the branch inside the switching methods; a value matched by no case falls into that
     * method's default branch, so each default serves its own use as well. onResult, onClick,
     * onAddChainRequest, onComplete and test never read it.
     */
    public final int type;

    /**
     * The primary captured object, in most branches the component whose state or methods the
     * callback acts on.
     */
    public final Object first;

    /**
     * The secondary captured value passed along to that component, such as an address, wallet,
     * file, URI or intent.
     */
    public final Object second;

    /**
     * Stores the values without any checks; a null is accepted here but fails later in any branch
     * that dereferences it.
     */
    public TaskCallback2(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Called with the loaded wallet; a null wallet or an empty address leaves addressPrefilled
     * false, so a later call can still fill the field.
     */
    @Override
    public void onResult(Object obj) {
        AddTokenActivity addTokenActivity = (AddTokenActivity) this.first;
        String address = (String) this.second;
        Wallet wallet = (Wallet) obj;
        // Prefill the address only once, after the wallet has loaded
        if (!addTokenActivity.addressPrefilled && wallet != null && !TextUtils.isEmpty(address)) {
            addTokenActivity.addressPrefilled = true;
            addTokenActivity.inputAddressView.setAddress(address);
        }
    }

    /**
     * Hands the captured URI to whatever activity handles ACTION_VIEW, then finishes this activity
     * so it does not stay behind the launched one.
     */
    @Override
    public void onClick() {
        ApiV1Activity apiV1Activity = (ApiV1Activity) this.first;
        Uri uri = (Uri) this.second;
        int i = ApiV1Activity.REQUEST_CODE;
        apiV1Activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        apiV1Activity.finish();
    }

    /**
     * Runs as the body of a Realm transaction, so every write here happens inside the transaction
     * that the Realm instance passed in has opened.
     */
    @Override
    public void execute(Realm realm) {
        switch (this.type) {
            case 6:
                String str = (String) this.first;
                XMLDsigDescriptor xmlDsigDescriptor = (XMLDsigDescriptor) this.second;
                // The lookup has to come first because createObject with a primary key that
                // already exists throws in Realm; an existing row is updated in place instead.
                RealmCertificateData realmCertificateData = (RealmCertificateData) MiscHelpers.findFirstEqualTo(realm, RealmCertificateData.class, "instanceKey", str);
                if (realmCertificateData == null) {
                    realmCertificateData = realm.createObject(RealmCertificateData.class, str);
                }
                realmCertificateData.setFromSig(xmlDsigDescriptor);
                realm.insertOrUpdate(realmCertificateData);
                return;
            case 12:
                // Two Realm instances reach persist: the one held as second and the transaction's
                // own realm.
                ERC1155Token.persist((ERC1155Token) this.first, (Realm) this.second, realm);
                return;
            default:
                // Every tag other than 6 and 12 ends up here.
                EventSync.writeSyncState((EventSync) this.first, (EventSyncState) this.second, realm);
                return;
        }
    }

    /**
     * Receives asynchronous results; the tag selects which component consumes obj and how obj and
     * second are cast.
     */
    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 0: {
                ActivityFragment activityFragment = (ActivityFragment) this.first;
                Wallet wallet = (Wallet) this.second;
                List<TransactionRecord> list = (List) obj;
                ArrayList records = activityFragment.items;
                // A locally saved Bitcoin send for this wallet, if any; only one with a non-empty
                // txid becomes a record labelled "HD".
                PendingBitcoinSend pendingSend = PendingBitcoinSend.load(activityFragment.requireContext(), wallet.address);
                TransactionRecord transactionRecordWithLabel = (pendingSend == null || pendingSend.txid.isEmpty()) ? null : PendingRecordMapper.withLabel(PendingRecordMapper.toRecord(pendingSend), "HD");
                // Put the pending send on top unless the fetched list already holds it
                if (transactionRecordWithLabel != null) {
                    String pendingHash = transactionRecordWithLabel.hash;
                    Iterator<TransactionRecord> it = list.iterator();
                    // Hashes are compared without regard to case. Example: fetched [A, B] with
                    // pending P not among them becomes [P, A, B]; if P's hash matches A's, the
                    // list is left as fetched. The list is changed in place, so it must be
                    // mutable.
                    while (true) {
                        if (!it.hasNext()) {
                            list.add(0, transactionRecordWithLabel);
                            break;
                        } else if (it.next().hash.equalsIgnoreCase(pendingHash)) {
                            break;
                        }
                    }
                }
                // The fragment's items are replaced wholesale instead of merged, so records from
                // an earlier fetch never linger.
                records.clear();
                records.addAll(list);
                Context context = activityFragment.requireContext();
                String str = wallet.address;
                GsonContext gsonContext = UnifiedActivityStore.gson;
                ArrayList arrayList = new ArrayList();
                // Cache at most the first 50 records
                if (list != null) {
                    int i = 0;
                    for (TransactionRecord transactionRecord : list) {
                        // next is computed before the bound check, and i is the number of records
                        // already converted, so the loop stops on entering its 51st pass and
                        // caches records 0 through 49.
                        int next = i + 1;
                        if (i >= 50) {
                            break;
                        }
                        UnifiedActivityRecord unifiedActivityRecord = new UnifiedActivityRecord();
                        unifiedActivityRecord.chain = ValueUtils.chainTypeName(transactionRecord.chain);
                        unifiedActivityRecord.fromAddress = transactionRecord.fromAddress;
                        unifiedActivityRecord.toAddress = transactionRecord.toAddress;
                        unifiedActivityRecord.hash = transactionRecord.hash;
                        unifiedActivityRecord.value = transactionRecord.value;
                        unifiedActivityRecord.symbol = transactionRecord.symbol;
                        unifiedActivityRecord.decimals = transactionRecord.decimals;
                        unifiedActivityRecord.timestamp = transactionRecord.timestamp;
                        unifiedActivityRecord.status = transactionRecord.status;
                        unifiedActivityRecord.fee = transactionRecord.fee;
                        unifiedActivityRecord.feeSymbol = transactionRecord.feeSymbol;
                        unifiedActivityRecord.contractAddress = transactionRecord.contractAddress;
                        unifiedActivityRecord.tokenId = transactionRecord.tokenId;
                        unifiedActivityRecord.direction = transactionRecord.direction;
                        unifiedActivityRecord.label = transactionRecord.label;
                        unifiedActivityRecord.amount = transactionRecord.note;
                        unifiedActivityRecord.blockNumber = transactionRecord.blockNumber;
                        unifiedActivityRecord.explorerUrl = transactionRecord.explorerUrl;
                        arrayList.add(unifiedActivityRecord);
                        i = next;
                    }
                }
                // The key uses the lower-cased address, so differently cased forms of one address
                // share a single cached entry; it is written as JSON with the store's list type.
                GasCostFormatter.preferences(context).edit().putString("unified_activity_" + str.toLowerCase(), gsonContext.toJson(arrayList, UnifiedActivityStore.listType)).apply();
                // Rebuilt only after items hold the merged list, so the view reflects the pending
                // record.
                activityFragment.rebuildList();
                return;
            }
            case 2: {
                ContractTokenHandler contractTokenHandler = (ContractTokenHandler) this.first;
                ContractType contractType = (ContractType) this.second;
                TokenInfo tokenInfo = (TokenInfo) obj;
                int i = ContractTokenHandler.VERSION;
                contractTokenHandler.handleToken(tokenInfo, contractType);
                return;
            }
            case 4: {
                AssetDefinitionService assetDefinitionService = (AssetDefinitionService) this.first;
                File file = (File) this.second;
                TokenDefinition tokenDefinition = (TokenDefinition) obj;
                // Only a definition naming a holding token triggers the notification and watch
                // registration; any other definition is ignored.
                if (!TextUtils.isEmpty(tokenDefinition.holdingToken)) {
                    String name = file.getName();
                    assetDefinitionService.notifier.prepare();
                    Context context = assetDefinitionService.notifier.context;
                    int color = context.getColor(R.color.brand);
                    Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The file name travels to HomeActivity as the data URI, the only payload this
                    // intent carries.
                    intent.setData(Uri.parse("AW://" + name));
                    // FLAG_ONE_SHOT lets the pending intent fire once; FLAG_IMMUTABLE stops the
                    // receiver from altering the intent.
                    PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    NotificationBuilder notificationBuilder = new NotificationBuilder(context, "TALTALOR CHANNEL");
                    Notification notification = notificationBuilder.notification;
                    notification.icon = R.drawable.ic_alpha_notification;
                    notificationBuilder.color = color;
                    notificationBuilder.contentTitle = NotificationBuilder.limitText("Definition Updated");
                    notificationBuilder.contentText = NotificationBuilder.limitText(name);
                    notification.sound = defaultUri;
                    notification.audioStreamType = AudioManager.STREAM_NOTIFICATION;
                    notification.audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                    notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                    notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
                    notificationBuilder.category = Notification.CATEGORY_EVENT;
                    notificationBuilder.contentIntent = activity;
                    notificationBuilder.priority = Notification.PRIORITY_MAX;
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        try {
                            // A fixed notification id means each new definition update replaces
                            // the previous notification instead of stacking; a failure to post is
                            // logged and does not stop the watch registration below.
                            notificationManager.notify(314151024, notificationBuilder.build());
                        } catch (Exception e) {
                            TimberLog.logException(e);
                        }
                    }
                    // Each contract locator of the definition is registered with the watcher by
                    // chain id and address.
                    for (ContractLocator locator : (List<ContractLocator>) assetDefinitionService.locatorsFor(tokenDefinition)) {
                        assetDefinitionService.watcher.watch(new ContractAddress(locator.chainId, locator.address));
                    }
                }
                return;
            }
            case 5: {
                AssetDefinitionService assetDefinitionService = (AssetDefinitionService) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                File file = (File) obj;
                Context context = assetDefinitionService.context;
                try {
                    TokenDefinition tokenDefinition = assetDefinitionService.parseDefinition(new FileInputStream(file));
                    ContractInfo contractInfo = tokenDefinition.contracts.get(tokenDefinition.holdingToken);
                    // Only definitions whose holding-token contract lists at least one address
                    // become locators. If the holding token has no contract entry, the resulting
                    // NullPointerException falls into the generic catch below.
                    if (contractInfo.addresses.size() > 0) {
                        TokenScriptFile tokenScriptFile = new TokenScriptFile(context, file.getAbsolutePath());
                        arrayList.add(new TokenLocator(tokenDefinition.getTokenName(1), contractInfo, tokenScriptFile));
                    }
                } catch (SAXException e) {
                } catch (Exception e) {
                    // Any other failure still adds a locator named after the file, with a
                    // placeholder ContractInfo, the true flag and the stack trace text, so the
                    // caller receives an entry for the broken file.
                    TokenScriptFile tokenScriptFile = new TokenScriptFile(context, file.getAbsolutePath());
                    ContractInfo contractInfo = new ContractInfo("Contract Type", new HashMap());
                    StringWriter stackTrace = new StringWriter();
                    e.printStackTrace(new PrintWriter(stackTrace));
                    String printerText = stackTrace.toString();
                    TimberLog.logger.error(printerText, new Object[0]);
                    arrayList.add(new TokenLocator(file.getName(), contractInfo, tokenScriptFile, true, stackTrace.toString()));
                }
                return;
            }
            case 7: {
                AssetDetailView assetDetailView = (AssetDetailView) this.first;
                AssetDetailCallback callback = (AssetDetailCallback) this.second;
                NFTAsset nftAsset = (NFTAsset) obj;
                int i = AssetDetailView.DETAIL_MODE;
                // Forwards the loaded NFT asset and the captured callback to the view.
                assetDetailView.showAsset(nftAsset, callback);
                return;
            }
            case 8: {
                RealmExporter realmExporter = (RealmExporter) this.first;
                Wallet wallet = (Wallet) this.second;
                String str = (String) obj;
                int i = RealmExporter.FLAGS;
                TimberLog.logger.setTag("RealmDebug");
                TimberLog.logger.debug("exportedStore + %s", wallet.address);
                // Saves the exported string through the exporter's store after logging which
                // wallet it belongs to.
                realmExporter.store.save(str);
                return;
            }
            case 17: {
                QrScanViewModel qrScanViewModel = (QrScanViewModel) this.first;
                Wallet wallet = (Wallet) this.second;
                // obj is the wallet returned by the ENS lookup chain; the abbreviation is taken
                // from the captured wallet, which is what is shown when no ENS name came back.
                Wallet resolvedWallet = (Wallet) obj;
                int i = QrScanViewModel.INITIAL_LAUNCH_COUNT;
                String abbreviated = com.taltalor.app.util.AddressUtils.abbreviate(wallet.address);
                String displayName = !TextUtils.isEmpty(resolvedWallet.ENSname) ? resolvedWallet.ENSname : abbreviated;
                // The chosen display name is posted through errorLiveData, despite that field's
                // name.
                qrScanViewModel.errorLiveData.postValue(displayName);
                return;
            }
            case 20: {
                QrScanViewModel qrScanViewModel = (QrScanViewModel) this.first;
                HomeActivity homeActivity = (HomeActivity) this.second;
                Wallet wallet = (Wallet) obj;
                LiveValue safeMutableLiveData = qrScanViewModel.errorLiveData;
                SessionController sessionController = qrScanViewModel.sessionManager;
                // The session restarts, clear then start, only when the selected wallet's address
                // differs, ignoring case, from the active one.
                if (!wallet.address.equalsIgnoreCase(sessionController.active.address)) {
                    sessionController.clear();
                    sessionController.start();
                }
                // Display name precedence: a set name that does not match the pattern matchesName
                // checks against, then a stored ENS name, then an empty value followed by a
                // background lookup.
                boolean matchesName = com.taltalor.app.util.AddressUtils.matchesName(homeActivity, wallet.name);
                if (!TextUtils.isEmpty(wallet.name) && !matchesName) {
                    safeMutableLiveData.postValue(wallet.name);
                } else if (!TextUtils.isEmpty(wallet.ENSname)) {
                    safeMutableLiveData.postValue(wallet.ENSname);
                } else {
                    // Posting the empty value first clears any earlier name before the lookup
                    // finishes.
                    safeMutableLiveData.postValue("");
                    // Resolve the ENS name in the background and show it once found
                    Deferred nameLookup = new EnsResolver(ChainRepository.get(1L), homeActivity).resolve(wallet.address);
                    WalletNameMapper walletNameMapper = new WalletNameMapper(wallet, 0);
                    MappedTask namedTask = new MappedTask(nameLookup, walletNameMapper, 1);
                    DataStore tokenRepository = qrScanViewModel.tokenRepository;
                    WalletMapper walletMapper = new WalletMapper(tokenRepository, 1);
                    // The pipeline resolves the name, maps it onto the wallet, then passes it
                    // through WalletMapper; the work runs on the io scheduler and results come
                    // back on the main thread.
                    Deferred task = new MappedTask(namedTask, walletMapper, 0).observeOn(AndroidSchedulers.mainThread()).subscribeOn(SchedulerPool.io);
                    // Tag 17 routes the lookup result to the display-name branch of this same
                    // method, while errors go to the ErrorConsumer.
                    TaskCallback2 onResolved = new TaskCallback2(17, qrScanViewModel, wallet);
                    ErrorConsumer errorConsumer = new ErrorConsumer(qrScanViewModel, 2);
                    CallbackObserver callbackObserver = new CallbackObserver(1, onResolved, errorConsumer);
                    task.subscribe(callbackObserver);
                    callbackObserver.isDisposed();
                }
                return;
            }
            case 24: {
                TokenLoader tokenLoader = (TokenLoader) this.first;
                TokenInfo tokenInfo = (TokenInfo) this.second;
                ContractType contractType = (ContractType) obj;
                // A token is built only when the info and its name are both present; otherwise
                // loadFailed is posted as true.
                if (tokenInfo != null) {
                    int i = TokenLoader.LOAD_MODE;
                    if (tokenInfo.name != null) {
                        TokenFactory tokenFactory = new TokenFactory();
                        DatabaseHolder networkRepository = tokenLoader.networkRepository;
                        long chainId = tokenInfo.chainId;
                        // The network's short name comes from the registry entry for the token's
                        // chain id.
                        tokenLoader.token = tokenFactory.createToken(tokenInfo, contractType, ((NetworkRegistry) networkRepository).getNetworkByChain(chainId).getShortName());
                        tokenLoader.showToken();
                        return;
                    }
                }
                tokenLoader.loadFailed.postValue(Boolean.TRUE);
                return;
            }
            case 25: {
                ImportWalletActivity importWalletActivity = (ImportWalletActivity) this.first;
                String str = (String) this.second;
                Boolean valid = (Boolean) obj;
                int i = ImportWalletActivity.REQUEST_MODE;
                importWalletActivity.hideProgress();
                // An invalid keystore resets the import page at index 1 so the user can edit the
                // keystore text again, with the password field and notice hidden.
                if (!valid) {
                    importWalletActivity.showError(importWalletActivity.getString(R.string.invalid_keystore));
                    ImportKeystoreFragment importKeystoreFragment = (ImportKeystoreFragment) ((TaggedValue) importWalletActivity.pages.get(1)).second;
                    importKeystoreFragment.keystoreInput.setVisibility(View.VISIBLE);
                    importKeystoreFragment.passwordInput.setVisibility(View.GONE);
                    importKeystoreFragment.passwordNotice.setVisibility(View.GONE);
                    importKeystoreFragment.keystoreInput.requestFocus();
                    importKeystoreFragment.setImportEnabled(true);
                } else if (importWalletActivity.keystoreHelper.isValid(str)) {
                    importWalletActivity.saveKeystore(str);
                    importWalletActivity.dialog.setButton1Listener(new ImportResultListener(importWalletActivity, str, 1));
                    importWalletActivity.dialog.show();
                } else {
                    ActivityInjector activityInjector = importWalletActivity.keystoreHelper.injector;
                    activityInjector.owner = importWalletActivity;
                    activityInjector.host = importWalletActivity;
                    activityInjector.wallet = new Wallet(str);
                    activityInjector.start(Operation.CREATE_KEYSTORE_KEY);
                }
                return;
            }
            // Every tag not matched above ends here, rendering a LI.FI quote as a card.
            default: {
                LifiQuoteActivity lifiQuoteActivity = (LifiQuoteActivity) this.first;
                String str = (String) this.second;
                LifiQuote lifiQuote = (LifiQuote) obj;
                // Re-enables the quote button and hides progress before anything else, so the
                // screen is usable even if rendering later fails.
                lifiQuoteActivity.progressBar.setVisibility(View.GONE);
                lifiQuoteActivity.getQuotesButton.setEnabled(true);
                lifiQuoteActivity.currentQuote = lifiQuote;
                // Clearing first keeps only the current quote's card on screen.
                lifiQuoteActivity.quoteContainer.removeAllViews();
                StringBuilder sb = new StringBuilder();
                // A note that the public fallback endpoint was used is put ahead of the quote
                // details.
                if (LifiApiClient.usedPublicFallback()) {
                    sb.append(lifiQuoteActivity.getString(R.string.lifi_public_fallback));
                    sb.append("\n\n");
                }
                // Raw minimum amount scaled by the destination token's decimals.
                String minAmount = LifiQuoteActivity.formatTokenAmount(lifiQuote.to.decimals, lifiQuote.toAmountMinRaw);
                BigDecimal duration = lifiQuote.executionDurationMinutes();
                // A zero of any scale is shown as plain 0
                String durationText = (duration.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : duration.stripTrailingZeros()).toPlainString();
                BigDecimal feeUsd = lifiQuote.feeUsd;
                // A missing USD fee is shown as "-", while a present one is trimmed the same way
                // as the duration.
                sb.append(lifiQuoteActivity.getString(R.string.lifi_quote_details, minAmount, lifiQuote.to.symbol, lifiQuote.tool, durationText, feeUsd == null ? "-" : (feeUsd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : feeUsd.stripTrailingZeros()).toPlainString()));
                lifiQuoteActivity.statusView.setText(lifiQuoteActivity.appendFeeNote(lifiQuote, sb.toString()));
                MaterialCardView materialCardView = new MaterialCardView(lifiQuoteActivity, null);
                // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values, giving full
                // width and content height.
                materialCardView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                materialCardView.setRadius(lifiQuoteActivity.dpToPx(8));
                LinearLayout linearLayout = new LinearLayout(lifiQuoteActivity);
                // 1 is LinearLayout.VERTICAL, so the title, amount, warning and button stack
                // downward.
                linearLayout.setOrientation(1);
                int padding = lifiQuoteActivity.dpToPx(16);
                linearLayout.setPadding(padding, padding, padding, padding);
                materialCardView.addView(linearLayout);
                TextView textView = new TextView(lifiQuoteActivity);
                textView.setText(lifiQuote.tool);
                textView.setTextSize(18.0f);
                linearLayout.addView(textView);
                TextView textView2 = new TextView(lifiQuoteActivity);
                textView2.setText(lifiQuoteActivity.getString(R.string.rango_receive_amount, LifiQuoteActivity.formatTokenAmount(lifiQuote.to.decimals, lifiQuote.toAmountRaw), lifiQuote.to.symbol));
                textView2.setTextSize(17.0f);
                linearLayout.addView(textView2);
                // One risk decision drives three things: whether the red loss warning is shown,
                // the button label, and the flag handed to the click listener.
                boolean highLoss = LifiQuoteRiskPolicy.requiresExplicitConfirmation(lifiQuote);
                if (highLoss) {
                    TextView textView3 = new TextView(lifiQuoteActivity);
                    BigDecimal lossPercent = LifiQuoteRiskPolicy.providerLossPercent(lifiQuote);
                    textView3.setText(lifiQuoteActivity.getString(R.string.lifi_high_loss_warning, (lossPercent.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : lossPercent.stripTrailingZeros()).toPlainString()));
                    textView3.setTextColor(lifiQuoteActivity.getColor(R.color.error));
                    textView3.setTextSize(14.0f);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.topMargin = lifiQuoteActivity.dpToPx(8);
                    linearLayout.addView(textView3, layoutParams);
                }
                MaterialButton materialButton = new MaterialButton(lifiQuoteActivity, null);
                materialButton.setText(highLoss ? R.string.lifi_review_high_loss : R.string.lifi_continue);
                materialButton.setAllCaps(false);
                // The listener gets the quote, the captured string and the high-loss flag, so it
                // can tell whether explicit confirmation is needed.
                materialButton.setOnClickListener(new SwapClickListener(lifiQuoteActivity, highLoss, lifiQuote, str, 0));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams2.topMargin = lifiQuoteActivity.dpToPx(12);
                linearLayout.addView(materialButton, layoutParams2);
                lifiQuoteActivity.quoteContainer.addView(materialCardView);
                return;
            }
        }
    }

    /**
     * Mapping step of an asynchronous chain; the tag selects which helper turns obj, together with
     * the captured values, into the next value.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 16:
                // first is not used; only the captured BigInteger is passed along with the RPC
                // response.
                return GasEstimator.estimate((org.web3j.protocol.core.Response) obj, (BigInteger) this.second);
            case 19: {
                QrScanViewModel qrScanViewModel = (QrScanViewModel) this.first;
                TokenDefinition tokenDefinition = (TokenDefinition) this.second;
                AssetDefinitionService assetDefinitionService = qrScanViewModel.assetDefinitions;
                String string;
                // The result is a count as a string: "0" when the definition carries no
                // attestation, otherwise the number of locators found, for example "3" for three.
                if (tokenDefinition.getAttestation() == null) {
                    string = "0";
                } else {
                    // The collection id is the Keccak-256 hash of the attestation's pre-hash
                    // bytes, hex-encoded through AbiDecoder.
                    byte[] collectionHash = Hash.sha3(tokenDefinition.getAttestation().getCollectionIdPreHash());
                    char[] hexChars = AbiDecoder.HEX_CHARS;
                    String collectionId = AbiDecoder.toHex(collectionHash.length, collectionHash, true);
                    Wallet wallet = new Wallet(assetDefinitionService.watcher.address);
                    // The realm belongs to the wallet at the watcher's current address.
                    Realm realm = assetDefinitionService.realmManager.open(wallet);
                    int size;
                    try {
                        ArrayList locators = assetDefinitionService.collectLocators(realm, tokenDefinition, collectionId);
                        size = locators.size();
                        // A write transaction is opened only when there is something to update.
                        if (locators.size() > 0) {
                            realm.executeTransaction(new LocatorUpdateTransaction(locators, collectionId, 0));
                        }
                    } catch (Throwable th) {
                        if (realm != null) {
                            try {
                                realm.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    // The success path closes the realm before the count is turned into text.
                    realm.close();
                    string = String.valueOf(size);
                }
                return string;
            }
            case 21:
                // The remaining tags forward first, second and obj to one static helper each,
                // whose result becomes the mapped value.
                return ImportAttestation.importFor((ImportAttestation) this.first, (Token) this.second, (TokenDefinition) obj);
            case 22: {
                ImportAttestation importAttestation = (ImportAttestation) this.first;
                TokenInfo tokenInfo = (TokenInfo) this.second;
                return ImportAttestation.createAttestationToken(importAttestation, (Attestation) obj, tokenInfo);
            }
            case 23:
                return ImportAttestation.importFrom((ImportAttestation) this.first, (Attestation) this.second, (TokenInfo) obj);
            case 27:
                return LifiDestinationReceiptImporter.importReceipt((SessionController) this.first, (LifiCrossChainOrder) this.second, (Boolean) obj);
            default:
                return LifiStatusService.applyRefresh((LifiStatusService) this.first, (LifiCrossChainOrder) this.second, (LifiStatusResponse) obj);
        }
    }

    /**
     * Validates the incoming chain object, but selects the chain id from the captured request; the
     * dialog is dismissed whichever way validation goes.
     */
    @Override
    public void onAddChainRequest(WalletAddEthereumChainObject walletAddEthereumChainObject) {
        AddChainHandler addChainHandler = (AddChainHandler) this.first;
        WalletAddEthereumChainObject requestedChain = (WalletAddEthereumChainObject) this.second;
        if (addChainHandler.validator.validate(walletAddEthereumChainObject)) {
            addChainHandler.selectChain(requestedChain.getChainId());
        } else {
            addChainHandler.showMessage(R.string.error_invalid_url, 0);
        }
        addChainHandler.dialog.dismiss();
    }

    /**
     * Supplies a value from a dependency container; tag 9 wraps another provider in a trace
     * section, and every other tag builds a named key-value entry.
     */
    @Override
    public Object provide(ComponentContainer requestBuilder) {
        switch (this.type) {
            case 9: {
                String str = (String) this.first;
                TracedProvider tracedProvider = (TracedProvider) this.second;
                try {
                    Trace.beginSection(str);
                    return tracedProvider.provider.provide(requestBuilder);
                } finally {
                    Trace.endSection();
                }
            }
            default: {
                String str2 = (String) this.first;
                DeviceInfoSpec deviceInfoSpec = (DeviceInfoSpec) this.second;
                Context context = (Context) requestBuilder.get(Context.class);
                // The value starts empty and stays empty when no case below finds anything.
                String packageName = "";
                switch (deviceInfoSpec.kind) {
                    case 8:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            packageName = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    case 9:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        if (applicationInfo2 != null) {
                            packageName = String.valueOf(applicationInfo2.minSdkVersion);
                        }
                        break;
                    case 10:
                        int i = Build.VERSION.SDK_INT;
                        // Form factors are checked in a fixed order, tv, watch, auto, then
                        // embedded, and the first feature present wins; embedded is only checked
                        // on API 26 and above.
                        if (!context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            if (!context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                                if (!context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                                    if (i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                                        packageName = "embedded";
                                    }
                                } else {
                                    packageName = "auto";
                                }
                            } else {
                                packageName = "watch";
                            }
                        } else {
                            packageName = "tv";
                        }
                        break;
                    default:
                        // Installer lookup for the app's own package; a null installer leaves the
                        // value empty.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            packageName = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                        break;
                }
                return new KeyValue(str2, packageName);
            }
        }
    }

    @Override
    public void onCancel() {
        switch (this.type) {
            case 11:
                Animator animator = (Animator) this.first;
                androidx.fragment.app.SpecialEffectsController.Operation operation = (androidx.fragment.app.SpecialEffectsController.Operation) this.second;
                // Ends the animator so it settles in its final state instead of stopping midway.
                animator.end();
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                    operation.toString();
                }
                break;
            default:
                ((Cancellable) this.first).cancel();
                ((LogRunnable) this.second).run();
                break;
        }
    }

    /**
     * Ignores the task result and hands the captured intent to the handler.
     */
    @Override
    public void onComplete(TaskResult task) {
        ((IntentHandler) this.first).handle((Intent) this.second);
    }

    /**
     * Predicate on a wallet for the captured universal link; any parse or lookup failure is logged
     * and yields false.
     */
    @Override
    public boolean test(Object obj) {
        QrScanViewModel qrScanViewModel = (QrScanViewModel) this.first;
        String str = (String) this.second;
        Wallet wallet = (Wallet) obj;
        int i = QrScanViewModel.INITIAL_LAUNCH_COUNT;
        try {
            // The crypto helper and link parser are created lazily and cached on the view model,
            // so later calls reuse them.
            if (qrScanViewModel.cryptoFunctions == null) {
                qrScanViewModel.cryptoFunctions = new CryptoFunctions();
            }
            if (qrScanViewModel.magicLinkParser == null) {
                CryptoFunctions cryptoFunctions = qrScanViewModel.cryptoFunctions;
                KeyProviderJNIImpl keyProvider = NetworkRegistry.KEY_PROVIDER;
                qrScanViewModel.magicLinkParser = new ParseMagicLink(cryptoFunctions, null);
            }
            MagicLinkData magicLinkData = qrScanViewModel.magicLinkParser.parseUniversalLink(str);
            String ownerKey = qrScanViewModel.magicLinkParser.getOwnerKey(magicLinkData);
            // True for a valid link that was not issued by this wallet
            if (com.taltalor.app.util.AddressUtils.isValidAddress(magicLinkData.contractAddress)) {
                // The owner key is compared with exact, case-sensitive equals against the wallet
                // address.
                return !wallet.address.equals(ownerKey);
            }
            return false;
        } catch (Exception e) {
            TimberLog.logException(e);
            return false;
        }
    }
}
