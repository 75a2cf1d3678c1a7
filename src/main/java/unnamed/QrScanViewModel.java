/*
 * Turns a scanned QR string into an action on the home screen. handleScannedCode parses the string
 * and picks a path by result type: the send screen, the browser page, the WalletConnect screen, an
 * address-actions sheet, or an asynchronous wallet lookup for magic links and attestations.
 * Anything that fails to parse, is typed OTHER, or throws in its handler ends in an invalid-code
 * toast. The two asynchronous paths share pendingDisposable, so starting one disposes the previous
 * job, and onCleared disposes whatever is left. openSendScreen reads the wallet from
 * walletLiveData, which must already hold a Wallet, and each construction increments a launch
 * counter in preferences.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.CryptoFunctions;
import com.taltalor.app.entity.QRResult;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletPage;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.KeyProviderJNIImpl;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.SendActivity;
import com.taltalor.app.ui.WalletConnectV2Activity;
import com.taltalor.token.tools.ParseMagicLink;
import com.evmusdt.wallet.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;

public final class QrScanViewModel extends ViewModelBase
{
    public final TokenStore preferences;
    public final CallbackAdapter2 analytics;
    public final ErrorMapper dataStore;
    public final AssetDefinitionService assetDefinitions;
    public final WalletScreenLauncher networkConfig;
    public final WalletRepository walletRepository;
    public final DatabaseHolder tokenService;
    public final RealmProvider walletConnectClient;
    public final GasEstimator chainRepository;
    public final RetryPolicy notificationSettings;
    public final SessionController sessionManager;
    public final HttpClient walletConnectService;

    public final LiveValue resultLiveData = new LiveValue();
    public final LiveValue errorLiveData  = new LiveValue();
    public final WalletTokenSync walletSession;
    public final DataStore tokenRepository;
    /**
     * Read by openSendScreen and handleAttestation. openSendScreen needs it to hold a Wallet,
     * while handleAttestation loads the default wallet when it is empty.
     */
    public final LiveValue walletLiveData = new LiveValue();

    public CryptoFunctions cryptoFunctions;
    public final TokenRepository balanceFetcher;
    public final LiveValue sendResultLiveData = new LiveValue();

    public final LiveValue invalidCodeLiveData = new LiveValue();
    public long lastCheckedTime = Long.MAX_VALUE;


    public SheetDialog addressSheet;
    public ParseMagicLink magicLinkParser;
    public static final int INITIAL_LAUNCH_COUNT = 0;
    /**
     * Holds the single asynchronous job started by handleMagicLink or handleAttestation. Each of
     * them disposes a still-running job before replacing it, and onCleared disposes it when the
     * view model goes away.
     */
    public CallbackObserver pendingDisposable;

    public QrScanViewModel(TokenStore preferences, CallbackAdapter2 analytics,
            ErrorMapper dataStore, AssetDefinitionService assetDefinitions, WalletRepository walletRepository,
            DataStore tokenRepository, TokenRepository balanceFetcher, DatabaseHolder tokenService, WalletScreenLauncher networkConfig,
            SessionController sessionManager, RetryPolicy notificationSettings,
            HttpClient walletConnectService, RealmProvider walletConnectClient,
            WalletTokenSync walletSession, GasEstimator gasEstimator)
    {
        new LiveValue();
        this.preferences = preferences;
        this.dataStore = dataStore;
        this.analytics = analytics;
        this.assetDefinitions = assetDefinitions;
        this.walletRepository = walletRepository;

        TokenStore prefRepo = preferences;
        // Each construction raises launch_count by one: a missing key reads as 0 and is stored as
        // 1, and a stored 3 becomes 4.
        final int launchCount = prefRepo.prefs.getInt("launch_count", 0);
        prefRepo.prefs.edit().putInt("launch_count", launchCount + 1).apply();

        this.tokenRepository = tokenRepository;
        this.balanceFetcher = balanceFetcher;
        this.tokenService = tokenService;
        this.networkConfig = networkConfig;
        this.sessionManager = sessionManager;
        this.notificationSettings = notificationSettings;
        this.walletConnectService = walletConnectService;
        this.walletConnectClient = walletConnectClient;
        this.walletSession = walletSession;
        this.chainRepository = gasEstimator;
    }

    @Override
    public final void onCleared()
    {
        super.onCleared();

        // The null check covers a view model cleared before any magic link or attestation scan,
        // and a job that has already finished or been disposed is left alone.
        if (pendingDisposable != null && !pendingDisposable.isDisposed())
        {
            DialogUtils.dispose(pendingDisposable);
        }

    }

    public final void setLastFragmentId(int id)
    {
        // Overwrites the single stored lastfrag_id value with the id exactly as given; no range
        // check is made.
        preferences.prefs.edit().putInt("lastfrag_id", id).apply();
    }

    public static void showWhatsNewDialog(HomeActivity ctx, ArrayList whatsNewItems)
    {
        final SheetDialog dialog = new SheetDialog(ctx);

        View.OnClickListener closeAction = new CertifiedClickListener(dialog, 16);

        // The constraint layout sets up its own measuring state when constructed.
        final ContextConstraintLayout dialogView = new ContextConstraintLayout(ctx);

        // Inflating with attachToRoot true puts the layout's views under dialogView, so the
        // findViewById calls below search inside it.
        LayoutInflater.from(dialogView.getContext()).inflate(R.layout.layout_dialog_whats_new, dialogView, true);

        dialogView.findViewById(R.id.close_action).setOnClickListener(closeAction);

        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);

        RecyclerView.Adapter itemHandler = new MultiTypeListAdapter(dialogView, whatsNewItems, 4);
        recyclerView.setAdapter(itemHandler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(layoutManager);

        dialog.setContentView(dialogView);
        // setCancelable and setCanceledOnTouchOutside let the back key and a tap outside the sheet
        // dismiss it, in addition to the close action.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // getParent only returns the sheet container once setContentView has run, so this line
        // must stay after that call. BottomSheetBehavior.from throws if that parent's layout
        // params carry no BottomSheetBehavior.
        View parent = (View) dialogView.getParent();
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        dialog.setOnShowListener(new SheetShowListener(behavior, (View) dialogView, 1));

        dialog.show();
    }

    //QRCode handler
    public final void handleScannedCode(HomeActivity activity, String qrCodeString)
    {
        // Stays null unless a recognised case finishes its handler, and null is what triggers the
        // toast at the end.
        String validQR = null;
        try
        {
            // touch the network repository so it is initialised before parsing
            KeyProviderJNIImpl keyProvider = NetworkRegistry.keyProvider;
            QrResultParser.getInstance().getClass();

            QRResult qrResult;
            qrResult = QrResultParser.parse(qrCodeString);
            // A null result or a null type makes this switch throw, and the catch below turns that
            // into the invalid-code toast.
            switch (qrResult.type)
            {

                case PAYMENT:
                case TRANSFER:

                    // validQR is set only after the handler returns, so a handler that throws
                    // leaves it null and still produces the toast.
                    openSendScreen(activity, qrResult);
                    validQR = qrCodeString;
                    break;
                case MAGIC_LINK:

                    handleMagicLink(activity, qrCodeString);
                    validQR = qrCodeString;
                    break;
                case ATTESTATION:
                case EAS_ATTESTATION:

                    handleAttestation(activity, qrResult);
                    validQR = qrCodeString;
                    break;
                case ADDRESS:

                    showAddressActions(activity, qrResult);
                    validQR = qrCodeString;
                    break;
                case URL:

                    activity.showPage(WalletPage.DAPP_BROWSER);
                    // Switches to the browser page first, then hands that page's fragment the raw
                    // scanned string.
                    activity.getFragment(WalletPage.DAPP_BROWSER).openUrl(0L, qrCodeString);

                    validQR = qrCodeString;
                    break;
                case WALLET_CONNECT:
                    // The raw scanned string, not the parsed result, goes to the WalletConnect
                    // screen under the url extra.
                    Intent intent = new Intent(activity, WalletConnectV2Activity.class);
                    intent.putExtra("url", qrCodeString);
                    activity.startActivity(intent);
                    validQR = qrCodeString;
                    break;
                // OTHER leaves validQR null, so a code that parses but is not supported gets the
                // same toast as one that fails to parse.
                case OTHER:
                    break;
                // Any remaining type is accepted without an action, which suppresses the toast.
                default:
                    validQR = qrCodeString;
                    break;
            }

        }
        catch (Exception e)
        {
            // A failure from parsing or from any handler is only logged here; the null check below
            // then reports it to the user.
            TimberLog.log(e);
        }

        if (validQR == null)
        {
            Toast.makeText(activity, R.string.toast_invalid_code, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works through the session manager's own tokenSync, not the walletSession field, and saves
     * the session only after the refresh has been started.
     */
    public final void resetSession()
    {
        SessionController sessionManager = this.sessionManager;
        sessionManager.reset();
        WalletTokenSync wt = sessionManager.tokenSync;
        wt.cancelPendingTasks();
        // Pending tasks are cancelled and lastRefreshTime is cleared before refreshTokens runs, so
        // the refresh starts with no queued work and a zero last-refresh time.
        wt.lastRefreshTime = 0L;
        wt.refreshTokens();
        sessionManager.save();
    }

    /**
     * Each action button reports its click to actionsView, and all five action callbacks are set
     * to one DialogActionListener bound to this view model, the activity and the scanned result.
     */
    public final void showAddressActions(HomeActivity activity, QRResult result)
    {
        QrActionsView actionsView;
        DialogActionListener listener = new DialogActionListener(this, activity, result, 6);

        actionsView = new QrActionsView(activity);
        LayoutInflater.from(actionsView.getContext()).inflate(R.layout.layout_dialog_qr_code_actions, actionsView, true);

        actionsView.findViewById(R.id.send_to_this_address_action).setOnClickListener(actionsView);
        actionsView.findViewById(R.id.add_custom_token_action).setOnClickListener(actionsView);
        actionsView.findViewById(R.id.watch_account_action).setOnClickListener(actionsView);
        actionsView.findViewById(R.id.open_in_etherscan_action).setOnClickListener(actionsView);
        actionsView.findViewById(R.id.close_action).setOnClickListener(actionsView);

        actionsView.setOnSendToAddressClickListener(listener);
        actionsView.setOnAddCustonTokenClickListener(listener);
        actionsView.setOnWatchWalletClickListener(listener);
        actionsView.setOnOpenInEtherscanClickListener(listener);
        actionsView.setOnCloseActionListener(listener);


        // addressSheet is replaced on every call, so it only refers to the most recently shown
        // sheet.
        addressSheet = new SheetDialog(activity);
        addressSheet.setContentView(actionsView);
        addressSheet.setCancelable(true);
        addressSheet.setCanceledOnTouchOutside(true);

        BottomSheetBehavior qrActionBehavior;
        // As in showWhatsNewDialog, the parent is read only after setContentView, because that
        // call is what places actionsView in its sheet container.
        View parent = (View) actionsView.getParent();
        qrActionBehavior = BottomSheetBehavior.from(parent);
        addressSheet.setOnShowListener(new SheetShowListener(qrActionBehavior, (View) actionsView, 2));
        addressSheet.show();
    }

    /**
     * Loads the default wallet and combines it, through SourceEmitter, with a TaskCallback2 that
     * holds this view model and the scanned string. The outcome goes to onSuccess, which also
     * receives the activity and the string, and failures go to onError.
     */
    public final void handleMagicLink(HomeActivity activity, String qrCode)
    {
        ObservableStream walletSingle = walletRepository.getDefaultWallet().toStream();
        TaskCallback2 ipfsFetch =
                new TaskCallback2(18, this, qrCode);

        // The upstream work runs on LazyHolder.LAZY_TWO, and results are observed on the main
        // thread, where the callbacks run.
        ObservableStream ipfsSource
                = new SourceEmitter(walletSingle, ipfsFetch, 1).subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread());
        MultiCallback onSuccess = new MultiCallback(10, this, activity, qrCode);
        FailureHandler onError = new FailureHandler(this, 4);
        DisposableHandle job = new DisposableHandle(onSuccess, onError, AppSchedulers.EMPTY_ACTION);
        // A still-running magic link or attestation job is disposed first, so an earlier, slower
        // job cannot report back after this one starts.
        if (pendingDisposable != null && !pendingDisposable.isDisposed())
        {
            DialogUtils.dispose(pendingDisposable);
        }
        ipfsSource.subscribe(job);

        // pendingDisposable holds only the latest job, replacing whatever it referred to before.
        this.pendingDisposable = job;
    }

    public final void openSendScreen(HomeActivity activity, QRResult result)
    {
        Intent intent = new Intent(activity, SendActivity.class);

        // A non-empty function marks a token request. For example, a function of transfer gives
        // isToken true, while a null or empty function sends the native coin.
        boolean isToken = result.getFunction() != null && result.getFunction().length() > 0;
        LiveValue walletOb = walletLiveData;
        // The cast dereferences walletLiveData's value. If it is empty this throws, and when
        // called from handleScannedCode that ends in the invalid-code toast.
        String currentAddr = ((Wallet) walletOb.getValue()).address;
        intent.putExtra("SENDING_TOKENS", isToken);
        intent.putExtra("CONTRACT_ADDRESS", currentAddr);
        intent.putExtra("NET_ID", result.chainId);
        // A token request is sent in the symbol and decimals the wallet knows for its contract;
        // the native coin, and a contract the wallet doesn't hold, in the network's symbol and 18.
        Token token = isToken ? walletSession.getToken(result.chainId, result.getAddress()) : null;
        // tokenService must be a NetworkRegistry for this cast to succeed, and getNetwork must
        // return a network for result.chainId.
        intent.putExtra("SYMBOL", token != null ? token.tokenInfo.symbol : ((NetworkRegistry) tokenService).getNetwork(result.chainId).symbol);
        intent.putExtra("DECIMALS", token != null ? token.tokenInfo.decimals : 18);
        intent.putExtra("wallet", (Parcelable) walletOb.getValue());
        // The whole parsed QRResult is put under AMOUNT, not a separate amount value.
        intent.putExtra("AMOUNT", result);

        activity.startActivity(intent);
    }

    /**
     * Failures here go to AppSchedulers.ERROR_CONSUMER rather than to this class's onError. On
     * success, MultiCallback receives the wallet together with the activity and the scanned
     * result.
     */
    public final void handleAttestation(HomeActivity activity, QRResult result)
    {
        LiveValue walletLive = walletLiveData;
        Deferred walletSource;
        // A wallet already posted to walletLiveData is wrapped as a source, so the default wallet
        // is fetched only when none is posted.
        if (walletLive.getValue() != null)
        {
            ResultMapper wMap = new ResultMapper(walletLive, 8);
            walletSource = new BlockingSingle(wMap, 3);
        }
        else
        {
            walletSource = walletRepository.getDefaultWallet();
        }

        walletSource = walletSource.subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread());
        MultiCallback cb = new MultiCallback(this, activity, result, 11);
        CallbackObserver observer = new CallbackObserver(1, cb, AppSchedulers.ERROR_CONSUMER);
        // The same replacement rule as in handleMagicLink: the earlier job is disposed before this
        // one subscribes.
        if (pendingDisposable != null && !pendingDisposable.isDisposed())
        {
            DialogUtils.dispose(pendingDisposable);
        }
        walletSource.subscribe(observer);

        pendingDisposable = observer;
    }

    /** A failed step ends the progress and shows its message, as for every screen's view model. */
    public final void onError(Throwable throwable) {
        progress.postValue(Boolean.FALSE);
        // getMessage() can return null, in which case the envelope carries a null message.
        error.postValue(new ErrorEnvelope(throwable.getMessage()));
    }
}
