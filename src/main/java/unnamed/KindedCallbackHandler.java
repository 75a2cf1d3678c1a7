/*
 * Routes callbacks from activity results, Rx-style consumers and functions, Realm transactions,
 * Gson object construction and chip selection through one object holding an int kind and an
 * untyped target. Each method casts target to the class that its chosen kind expects, so a handler
 * whose kind doesn't match the method that is called fails with ClassCastException. Several
 * methods ignore kind and assume one target type: onResult, send, onChipsSelected, log and
 * onSuccess. The send method posts a gzipped JSON request, encodes it with the target's encoder
 * settings, and maps the HTTP outcome or failure to a TransportResponse.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltalor.app.entity.ContractInteract;
import com.taltalor.app.entity.MessagePair;
import com.taltalor.app.entity.SignaturePair;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.attestation.ImportAttestation;
import com.taltalor.app.entity.coinbasepay.DestinationWallet;
import com.taltalor.app.entity.tokens.Attestation;
import com.taltalor.app.repository.entity.RealmAttestation;
import com.taltalor.app.repository.entity.RealmAuxData;
import com.taltalor.app.repository.entity.RealmTokenScriptData;
import com.taltalor.app.ui.BackupFlowActivity;
import com.taltalor.app.ui.BitcoinSendActivity;
import com.taltalor.app.ui.BitcoinWatchOnlyImportActivity;
import com.taltalor.app.ui.BitcoinWatchOnlySendActivity;
import com.taltalor.app.ui.CoinbasePayActivity;
import com.taltalor.app.ui.Erc1155AssetListActivity;
import com.taltalor.app.ui.ExportPrivateKeyActivity;
import com.taltalor.app.ui.MultiChainTokenDetailActivity;
import com.taltalor.app.ui.widget.entity.AddressInputHandler;
import com.taltalor.app.util.ens.EnsLookupState;
import com.taltalor.app.util.ens.EnsQueryHandler;
import com.taltalor.app.widget.AddressBar;
import com.evmusdt.wallet.R;
import com.google.android.material.chip.ChipGroup;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// One class serving several callback interfaces; `kind` selects what each callback does.
public final class KindedCallbackHandler
        implements ThrowingFunction, SubscribeCallback, Realm.Transaction, ImportWalletListener, ClickCallback, ObjectConstructor,
        ChipSelectionCallback, Realm.Transaction.OnSuccess, MessageLogger {
    /**
     * Fixed at construction; each switch below handles only certain values, and every other value,
     * including unknown ones, falls to that switch's default branch.
     */
    public final int kind;
    /**
     * What the callbacks act on; its required class depends on both kind and the method called,
     * and it is cast without any check.
     */
    public final Object target;

    /**
     * Argument order is target first, then kind.
     */
    public KindedCallbackHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        Wallet wallet = (Wallet) obj;
        int i = CoinbasePayActivity.INITIAL_STATE;
        // The target must be a CoinbasePayActivity whatever kind is set; the wallet address
        // becomes the payment destination.
        CoinbasePayActivity coinbasePayActivity = (CoinbasePayActivity) this.target;
        DestinationWallet.Type blockchains;
        ArrayList<String> arrayList = new ArrayList<>();
        String stringExtra = coinbasePayActivity.getIntent().getStringExtra("asset");
        // An asset extra takes precedence: with asset "USDC" the destination lists that asset
        // under ASSETS; otherwise the blockchain extra is listed under BLOCKCHAINS, and it is
        // added even when null.
        if (!TextUtils.isEmpty(stringExtra)) {
            blockchains = DestinationWallet.Type.ASSETS;
            arrayList.add(stringExtra);
        } else {
            blockchains = DestinationWallet.Type.BLOCKCHAINS;
            arrayList.add(coinbasePayActivity.getIntent().getStringExtra("blockchain"));
        }
        Store store = coinbasePayActivity.viewModel;
        String str = wallet.address;
        CheckoutConfig coinbasePayConfig = (CheckoutConfig) store.configHolder;
        String str2 = "";
        // The URL is built only when an app id is set; otherwise str2 stays empty and the check
        // below shows a toast and finishes the activity.
        if (!TextUtils.isEmpty(coinbasePayConfig.getCoinbasePayAppId())) {
            Uri.Builder builder = new Uri.Builder();
            Uri.Builder appendQueryParameter = builder.scheme("https")
                    .authority("pay.coinbase.com")
                    .appendPath("buy")
                    .appendPath("select-asset")
                    .appendQueryParameter("appId", coinbasePayConfig.getCoinbasePayAppId());
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(new DestinationWallet(blockchains, str, arrayList));
            // The destinations are serialized as a JSON array with one entry holding the type, the
            // wallet address and the single asset or chain.
            appendQueryParameter.appendQueryParameter(
                    "destinationWallets", new GsonContext().toJson(arrayList2));
            str2 = builder.build().toString();
        }
        if (TextUtils.isEmpty(str2)) {
            Toast.makeText(coinbasePayActivity, "Missing Coinbase Pay App ID.", 1)
                    .show();
            coinbasePayActivity.finish();
            return;
        }
        // Reached only with a built URL, which the activity's web view then opens.
        coinbasePayActivity.webView.loadUrl(str2);
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Kinds 3 to 6 have their own cases; any other kind, including 0, treats the result as
        // coming back to Erc1155AssetListActivity.
        switch (this.kind) {
            case 3:
                ActivityResult gasIndex = (ActivityResult) obj;
                int i =
                        BackupFlowActivity.RESULT_DEFAULT;
                BackupFlowActivity backupFlowActivity = (BackupFlowActivity) this.target;
                backupFlowActivity.getClass();
                // -1 is Activity.RESULT_OK; only then is the returned data passed back, but the
                // activity finishes whether or not the result was OK.
                if (gasIndex.getResultCode() == -1) {
                    backupFlowActivity.setResult(-1, gasIndex.getData());
                    backupFlowActivity.finish();
                }
                backupFlowActivity.finish();
                return;
            case 4:
                WatchOnlyAddressResult watchOnlyAddressResult = (WatchOnlyAddressResult) obj;
                int i2 = BitcoinSendActivity.UNSET_VALUE;
                BitcoinSendActivity bitcoinSendActivity = (BitcoinSendActivity) this.target;
                bitcoinSendActivity.getClass();
                // A null scan result leaves the recipient field as it was.
                String str = watchOnlyAddressResult.contents;
                if (str != null) {
                    bitcoinSendActivity.recipientInput.setText(str);
                    return;
                }
                return;
            case 5:
                WatchOnlyAddressResult watchOnlyAddressResult2 = (WatchOnlyAddressResult) obj;
                int i3 = BitcoinWatchOnlyImportActivity.INITIAL_STATE;
                BitcoinWatchOnlyImportActivity bitcoinWatchOnlyImportActivity = (BitcoinWatchOnlyImportActivity) this.target;
                bitcoinWatchOnlyImportActivity.getClass();
                // As in the send case, only a non-null result replaces the key field.
                String str2 = watchOnlyAddressResult2.contents;
                if (str2 != null) {
                    bitcoinWatchOnlyImportActivity.keyInput.setText(str2);
                    return;
                }
                return;
            case 6:
                WatchOnlyAddressResult watchOnlyAddressResult3 = (WatchOnlyAddressResult) obj;
                int i4 = BitcoinWatchOnlySendActivity.INITIAL_STATE;
                BitcoinWatchOnlySendActivity bitcoinWatchOnlySendActivity = (BitcoinWatchOnlySendActivity) this.target;
                bitcoinWatchOnlySendActivity.getClass();
                // A null result leaves the watch-only recipient field unchanged.
                String str3 = watchOnlyAddressResult3.contents;
                if (str3 != null) {
                    bitcoinWatchOnlySendActivity.recipientInput.setText(str3);
                    return;
                }
                return;
            default:
                ActivityResult gasIndex2 = (ActivityResult) obj;
                int i5 = Erc1155AssetListActivity.INITIAL_STATE;
                Erc1155AssetListActivity erc1155AssetListActivity = (Erc1155AssetListActivity) this.target;
                erc1155AssetListActivity.getClass();
                // Only a non-empty _TXHASH extra is forwarded, in a fresh intent with RESULT_OK;
                // with no data or an empty hash the activity stays open.
                Intent intent = gasIndex2.getData();
                if (intent != null) {
                    String stringExtra = intent.getStringExtra("_TXHASH");
                    if (!TextUtils.isEmpty(stringExtra)) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("_TXHASH", stringExtra);
                        erc1155AssetListActivity.setResult(-1, intent2);
                        erc1155AssetListActivity.finish();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 1, 15, 16 and 28 have their own cases; every other kind treats target as a
        // launcher and the value as the intent to launch.
        switch (this.kind) {
            case 1:
                ImageView imageView = (ImageView) obj;
                AddressBar addressBar = (AddressBar) this.target;
                // The adapter is set again before showDropDown so the dropdown always draws from
                // addressBar.urlAdapter.
                addressBar.urlInput.setAdapter(addressBar.urlAdapter);
                addressBar.urlInput.showDropDown();
                // The icon is revealed and the input focused only when it was hidden, so repeat
                // calls just reshow the dropdown.
                if (imageView.getVisibility() == View.GONE) {
                    addressBar.setViewVisible(imageView, true);
                    KeyboardUtils.requestInputFocus(addressBar.urlInput);
                    return;
                }
                return;
            case 15:
                // The error itself isn't inspected; any failure clears the spinner and status so
                // refreshStatus recomputes the display from scratch.
                Throwable th = (Throwable) obj;
                AddressInputHandler inputHandler = (AddressInputHandler) this.target;
                inputHandler.inputAddress.setWaitingSpinner(false);
                inputHandler.inputAddress.setStatus(null);
                inputHandler.refreshStatus();
                return;
            case 16:
                Long l = (Long) obj;
                EnsLookupState lookupState = (EnsLookupState) this.target;
                lookupState.getClass();
                // Stores the emitted number as it arrives, including null.
                lookupState.value = l;
                return;
            case 28:
                Throwable th2 = (Throwable) obj;
                int i = MultiChainTokenDetailActivity.INITIAL_STATE;
                ((TextView) this.target).setVisibility(View.GONE);
                return;
            default:
                ((androidx.activity.result.ActivityResultLauncher) this.target).launch((Intent) obj);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                EnsQueryHandler queryHandler = (EnsQueryHandler) this.target;
                queryHandler.getClass();
                // An empty or null name yields a BlockingSingle over EmptyProvider(0) without
                // starting a query; otherwise a KindedSupplier of kind 2 carries the handler and
                // name.
                if (TextUtils.isEmpty(str)) {
                    return new BlockingSingle(new EmptyProvider(0), 3);
                }
                return new BlockingSingle(new KindedSupplier(queryHandler, str, 2), 3);
            case 12:
                return ContractInteract.fetchResult((ContractInteract) this.target, (String) obj);
            case 13:
                // The signature is paired with the selection and message of the same MessagePair
                // that target holds.
                return new SignaturePair(((MessagePair) this.target).selection, (SignatureFromKey) obj, ((MessagePair) this.target).message);
            case 14:
                // Wraps a lookup of the wallet's address using the resolver held by the target's
                // wallet repository.
                return new ObservableWrapper(
                        new EnsLookup(0, (EnsResolver) ((WalletRepository) ((AppServices) this.target).walletRepository).ensResolver, ((Wallet) obj).address));
            case 18:
                return ((ValueMapper) this.target).map2(obj);
            case 25:
                return ContentResolverHelper.lookup((ContentResolverHelper) this.target, (String) obj);
            default:
                // Every kind not listed above treats target as a policy and the value as its
                // input.
                return ((ScopedPolicyBase) this.target).evaluate((PolicyInput) obj);
        }
    }

    @Override
    public final Object construct() {
        // Kind 10 calls the no-arg Constructor held in target; any other kind treats target as a
        // Class and allocates it through Gson's UnsafeAllocator without running any constructor.
        switch (this.kind) {
            case 10:
                Constructor constructor = (Constructor) this.target;
                try {
                    // Passing null as the varargs array means calling with zero arguments.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The wrapper is unwrapped with getCause so the constructor's own exception
                    // becomes the cause.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e2) {
                    RecordAccessor accessor = ReflectionUtils.recordAccessor;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e2);
                }
            default:
                Class cls = (Class) this.target;
                try {
                    // Any allocation failure is rethrown as a RuntimeException naming the class.
                    return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e3) {
                    throw new RuntimeException(HashCombiner.concat("Unable to create instance of ", cls, ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."), e3);
                }
        }
    }

    // Posts the gzipped JSON request; 500 when the host can't be reached, 400 when the body can't be written.
    public final TransportResponse send(CctHttpRequest clientCallbacks) throws IOException {
        // The request's url, apiKey and body are read through casts and must hold a URL, a String
        // or null, and a TransportRequest.
        URL url = (URL) clientCallbacks.url;
        TransportConfig transportConfig = (TransportConfig) this.target;
        String tag = JsonTreeParser.logTag("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connect timeout is fixed at 30000 ms while the read timeout comes from the target
        // config.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(transportConfig.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects aren't followed automatically so that 301, 302 and 307 reach the caller with
        // their Location URL below.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format(
                "datatransport/%s android/", "3.1.9"));
        // The body is gzipped while being written, matching this header; the server is also told a
        // gzip response is acceptable.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = (String) clientCallbacks.apiKey;
        // The API key header is sent only when the request carries one.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // Resources close in reverse order, so the gzip stream closes first, writing its trailer,
        // and then the connection's output stream.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            TaggedDelegate taggedDelegate = transportConfig.dataEncoder;
            TransportRequest request = (TransportRequest) clientCallbacks.body;
            final BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            EncoderSettings encoderSettings = (EncoderSettings) taggedDelegate.settings;
            final JsonValueWriter target = new JsonValueWriter(bufferedWriter, encoderSettings.objectEncoders, encoderSettings.valueEncoders,
                    encoderSettings.fallbackEncoder, encoderSettings.ignoreNulls);
            // The request is encoded as JSON straight into the buffered writer, which isn't closed
            // itself, so the flush below is needed to push its characters into the gzip stream.
            target.writeValue(request);
            target.checkOpen();
            target.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            JsonTreeParser.logException("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            JsonTreeParser.logException("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new TransportResponse(400, null, 0L);
        }
        // Reached only after the body has been fully written and its streams closed.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = JsonTreeParser.logTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        JsonTreeParser.logFormat("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        JsonTreeParser.logFormat("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // A redirect returns the status with the Location header as a URL and zero wait; a missing
        // header would make the URL constructor throw.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new TransportResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 status returns just the code, with no URL and zero wait.
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        TransportResponse response;
        try {
            // The body is decompressed only when the server labels it gzip; a plain JSON 200 is
            // read directly.
            InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // The parsed nextRequestWaitMillis becomes the response's third field, so only a
                // 200 carries a nonzero wait.
                response = new TransportResponse(responseCode, null,
                        LogResponse.parse(new BufferedReader(new InputStreamReader(gZIPInputStream)))
                                .nextRequestWaitMillis);
            } catch (Throwable th) {
                // This mirrors try-with-resources by hand: on failure the reader stream is closed
                // with close errors added as suppressed, then the outer catch closes the raw
                // stream the same way and rethrows.
                if (gZIPInputStream != null) {
                    try {
                        gZIPInputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (gZIPInputStream != null) {
                gZIPInputStream.close();
            }
        } catch (Throwable th3) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
            }
            throw th3;
        }
        // On success the raw stream is closed after the wrapping stream, so a gzip wrapper and its
        // source both get closed.
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    @Override
    public final void execute(Realm realm) {
        // Runs inside a Realm transaction; kind 2 deletes aux data, kind 22 updates an
        // attestation, and any other kind stores one.
        switch (this.kind) {
            case 2:
                RealmTokenScriptData realmTokenScriptData = (RealmTokenScriptData) this.target;
                // Deletes every aux-data row whose tokenAddress equals the origin address or whose
                // instanceKey contains it, so keys that embed the address are removed too.
                realm.where(RealmAuxData.class).equalTo("tokenAddress", realmTokenScriptData.getOriginTokenAddress())
                        .or().contains("instanceKey", realmTokenScriptData.getOriginTokenAddress())
                        .findAll().deleteAllFromRealm();
                return;
            case 22:
                ImportAttestation.updateRealmAttestation((RealmAttestation) this.target, realm);
                return;
            default:
                ImportAttestation.storeAttestation((Attestation) this.target, realm);
                return;
        }
    }

    @Override
    public final void onChipsSelected(ChipGroup chipGroup, ArrayList arrayList) {
        int i = ExportPrivateKeyActivity.MODE_BITCOIN_DEFAULT;
        ExportPrivateKeyActivity exportPrivateKeyActivity = (ExportPrivateKeyActivity) this.target;
        // An empty selection leaves the chosen chain unchanged.
        if (arrayList.isEmpty()) {
            return;
        }
        // Only the first selected chip id counts: the Solana chip sets 2, the Tron chip 3, and any
        // other id 1.
        int intValue = ((Integer) arrayList.get(0)).intValue();
        exportPrivateKeyActivity.chainType = intValue == R.id.private_key_chain_solana ? 2
                : intValue == R.id.private_key_chain_tron ? 3 : 1;
        // Switching chain hides the displayed key and re-enables the reveal button before the
        // scope text is refreshed.
        exportPrivateKeyActivity.hideKey();
        exportPrivateKeyActivity.revealButton.setEnabled(true);
        exportPrivateKeyActivity.updateScopeText();
    }

    /**
     * Forwards each message unchanged to the target's onValue.
     */
    @Override
    public final void log(String str) {
        ((ValueListener) this.target).onValue(str);
    }

    /**
     * Called once a Realm transaction succeeds; getClass throws if target is null, and the log
     * entry is tagged with the WalletRepository class name.
     */
    @Override
    public final void onSuccess() {
        ((WalletRepository) this.target).getClass();
        String name = WalletRepository.class.getCanonicalName();
        LogTree logger2 = TimberLog.logger;
        logger2.tag(name);
        logger2.log("Updated balance");
    }
}
