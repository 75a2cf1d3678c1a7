/*
 * Packages the arguments of one background job into four untyped fields plus a kind code, and call
 * casts them back according to kind. Kind 0 clears stale script entries in the asset realm and
 * caches a definition; kinds 1 and 3 delegate to static helpers; kind 2 re-encrypts a keystore
 * under a new password and saves it as a new file; any other kind stores token info in a wallet
 * realm. Each constructor decides which object lands in which field, so a caller must pass the
 * types that the matching branch casts to.
 */
package unnamed;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.WalletFile;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.attestation.ImportAttestation;
import com.taltalor.app.entity.lifi.Chain;
import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.entity.tokens.Attestation;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.entity.tokenscript.TokenScriptFile;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.swap.SwapPermit2Service;
import com.taltalor.token.tools.TokenDefinition;

import io.realm.Realm;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

// Runs one of several background tasks, selected by kind.
public final class TaskCallable implements Callable {
    /**
     * Their meaning changes with kind; a wrong type only fails, with ClassCastException, when call
     * runs.
     */
    public final Object source;
    public final Object extra;
    public final Object target;
    public final int kind;
    public final Object definition;

    public TaskCallable(AssetDefinitionService outer,
                 TokenScriptFile file,
                 List extra2,
                 String sigFingerprint,
                 TokenDefinition td) {
        kind = 0;
        this.source = outer;
        this.target = file;
        this.extra = extra2;
        this.definition = td;
    }

    /**
     * Kind 1: the attestation goes to target and the token to extra, matching the casts in call.
     */
    public TaskCallable(ImportAttestation outer,
                 Attestation attestation,
                 TokenDefinition tokenDefinition,
                 Attestation token) {
        kind = 1;
        this.source = outer;
        this.target = attestation;
        this.definition = tokenDefinition;
        this.extra = token;
    }

    /**
     * Used for kinds 2, 3 and any other value; the arguments map to fields in the order target,
     * extra, definition.
     */
    public TaskCallable(Object source, Object target, Object extra, Object definition, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.extra = extra;
        this.definition = definition;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 0: {
                AssetDefinitionService svc = (AssetDefinitionService) source;
                TokenScriptFile tsf = (TokenScriptFile) target;
                List list = (List) extra;
                TokenDefinition td = (TokenDefinition) definition;
                // Both values are taken from the file before the realm opens and are passed into
                // the delete transaction.
                final boolean isDebug   = tsf.isDebug();
                final String  fileHash  = tsf.calcMD5();
                // try-with-resources closes the realm even when the transaction throws; in that
                // case cachedDefinition stays as it was.
                try (Realm realm = svc.realmManager.getRealmInstance("ASSET-db.realm")) {
                    realm.executeTransaction(
                            new DeleteStaleScriptsTransaction(svc, list, isDebug, fileHash));
                }
                svc.cachedDefinition = td;
                return tsf;
            }
            case 1: {
                ImportAttestation svc = (ImportAttestation) source;
                Attestation a = (Attestation) target;
                TokenDefinition td = (TokenDefinition) definition;
                Attestation token = (Attestation) extra;
                return ImportAttestation.processAttestation(svc, a, td, token);
            }
            // Kind 2: target is the keystore JSON, extra the current password and definition the
            // new one.
            case 2: {
                EnsResolver resolver = (EnsResolver) source;
                String keystore = (String) target;
                String password = (String) extra;
                String newPassword = (String) definition;

                String address;
                try {
                    // A malformed document and a missing address field both end up as the same
                    // Invalid keystore exception.
                    address = AbiDecoder.withHexPrefix(new JSONObject(keystore).getString("address"));
                } catch (JSONException ex) {
                    throw new Exception("Invalid keystore");
                }
                // Runs before decryption, so it happens even when the password turns out to be
                // wrong.
                resolver.backupKey(address);

                try {
                    KeystoreMapper mapper = EnsResolver.mapper;
                    Credentials keyPair = Credentials
                            .create(org.web3j.crypto.Wallet.decrypt(password, (WalletFile) mapper.readValue(WalletFile.class, keystore)));
                    WalletFile walletFile =
                            org.web3j.crypto.Wallet.createLight(newPassword, keyPair.getEcKeyPair());

                    // Locale.ROOT and UTC keep the file name independent of device language and
                    // time zone. The name is UTC--, then the timestamp, then --, then the address
                    // without its hex prefix.
                    SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss.SSS'Z'",
                                    Locale.ROOT);
                    utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String fileName = "UTC--" + utcFormat
                                    .format(Long.valueOf(System.currentTimeMillis()))
                                    .replace(":", "-") + "--" + AbiDecoder.stripHexPrefix(keyPair.getAddress());
                    mapper.writeValue(new File(resolver.keystoreDirectory, fileName), walletFile);

                    Wallet wallet = new Wallet(keyPair.getAddress());
                    wallet.setWalletType(WalletType.KEYSTORE);
                    return wallet;
                } catch (Exception e) {
                    EnsLookup ensLookup = new EnsLookup(0, resolver, address);
                    Deferred task = new ObservableWrapper(ensLookup);
                    ErrorHandler errorHandler = new ErrorHandler(1);
                    DispatchFunction dispatch = new DispatchFunction(9);
                    CallbackObserver callbackObserver = new CallbackObserver(0, dispatch, errorHandler);
                    task.subscribe(callbackObserver);
                    callbackObserver.await();
                    throw e;
                }
            }
            case 3: {
                SwapPermit2Service svc = (SwapPermit2Service) source;
                Chain chain = (Chain) target;
                Quote quote = (Quote) extra;
                String permit2 = (String) definition;
                return SwapPermit2Service.buildPlan(svc, chain, quote, permit2);
            }
            // Reached by every kind other than 0 to 3; the wallet's realm is closed afterwards and
            // the same TokenInfo is returned.
            default: {
                RealmProvider storage = (RealmProvider) source;
                Wallet wallet = (Wallet) target;
                TokenInfo tokenInfo = (TokenInfo) extra;
                ContractType contractType = (ContractType) definition;
                try (Realm realm = storage.realmForWallet(wallet)) {
                    realm.executeTransaction(
                            new TokenSaveTransaction(storage, tokenInfo, contractType, wallet, 12));
                }
                return tokenInfo;
            }
        }
    }
}
