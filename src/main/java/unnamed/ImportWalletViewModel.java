package unnamed;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.analytics.ImportWalletType;
import com.taltalor.app.ui.ImportWalletActivity;

import org.json.JSONObject;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Imports a wallet into the key service and the wallet store: from a seed phrase, or from a
 * keystore file whose password the user knows. The screen watches progress, errors, the
 * imported wallet, a bad seed phrase and an address that is already held as watch-only.
 */
public class ImportWalletViewModel extends AndroidViewModel {
    /** {@link ErrorEnvelope} code for a wallet the user already holds. */
    public static final int ERROR_ALREADY_ADDED = 3;

    public final MutableLiveData<Boolean> progress = new MutableLiveData<>();
    public final MutableLiveData<ErrorEnvelope> error = new MutableLiveData<>();
    /** The imported wallet with how it was imported. */
    public final MutableLiveData<TaggedValue> wallet = new MutableLiveData<>();
    public final MutableLiveData<Boolean> badSeed = new MutableLiveData<>();
    /** The address of a watch-only wallet that the import would duplicate. */
    public final MutableLiveData<String> watchExists = new MutableLiveData<>();

    public final ActivityInjector injector;
    public final WalletRepository walletRepository;
    /** A checked keystore waiting for the user to confirm the device lock before it is stored. */
    public String pendingKeystore;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public ImportWalletViewModel(@NonNull Application application) {
        super(application);
        AppComponent component = (AppComponent) ((GeneratedComponentManager<?>) application).generatedComponent();
        this.injector = component.activityInjector.get();
        this.walletRepository = new WalletRepository(component.accountStore.get());
    }

    /**
     * Checks the keystore against its password off the main thread; the answer goes to
     * TaskCallback2 kind 25, which either asks to store it or reports it invalid.
     */
    public void importKeystore(ImportWalletActivity activity, String keystore, String password) {
        worker.execute(() -> {
            boolean valid;
            try {
                String address = keystoreAddress(keystore);
                valid = Boolean.TRUE.equals(new KeystoreCallable(keystore, address, password, 0).call());
            } catch (Exception e) {
                valid = false;
            }
            boolean result = valid;
            activity.runOnUiThread(() -> new TaskCallback2(25, activity, keystore).accept(result));
        });
    }

    /** Imports the wallet of a seed phrase; a phrase that fails its checksum sets badSeed. */
    public void importSeed(ImportWalletActivity activity, String phrase) {
        String words = phrase == null ? "" : phrase.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
        worker.execute(() -> {
            String address;
            try {
                HDWallet hdWallet = new HDWallet(words, "");
                byte[] key = hdWallet.getKeyForCoin(CoinType.ETHEREUM).data();
                address = Numeric.prependHexPrefix(Keys.getAddress(
                        org.web3j.crypto.ECKeyPair.create(key)));
            } catch (Exception e) {
                progress.postValue(false);
                badSeed.postValue(true);
                return;
            }
            storeWallet(address, words, WalletType.HDKEY, ImportWalletType.SEED_PHRASE);
        });
    }

    /** Keeps an address as a watch-only wallet: it shows balances but has no key to sign with. */
    public void importWatch(String address) {
        worker.execute(() -> storeWallet(address.toLowerCase(Locale.ROOT), null, WalletType.WATCH, ImportWalletType.WATCH));
    }

    /** Stores a checked keystore once the user has confirmed (the keystore import notice). */
    public void storeKeystore(ImportWalletActivity activity, String keystore) {
        pendingKeystore = keystore;
        injector.owner = activity;
        injector.host = activity;
        injector.activity = activity;
        injector.start(com.taltalor.app.entity.Operation.CREATE_KEYSTORE_KEY);
    }

    /** The user passed the device lock: the pending keystore is stored with its wallet. */
    public void completeAuthentication(ImportWalletActivity activity) {
        // A keystore stored without the notice was handed to the key service as its wallet.
        String keystore = pendingKeystore != null ? pendingKeystore
                : injector.wallet != null ? injector.wallet.address : null;
        pendingKeystore = null;
        if (TextUtils.isEmpty(keystore)) return;
        progress.postValue(true);
        worker.execute(() -> {
            String address;
            try {
                address = keystoreAddress(keystore);
            } catch (Exception e) {
                error.postValue(new ErrorEnvelope(e.getMessage()));
                return;
            }
            storeWallet(address, keystore, WalletType.KEYSTORE, ImportWalletType.KEYSTORE);
        });
    }

    /**
     * Whether the imported key will be locked with the device credential, which the user is told
     * before it is stored; without a lock set the key is stored at once.
     */
    public boolean isValid(String keystore) {
        return injector.isDeviceSecure();
    }

    private void storeWallet(String address, String secret, WalletType type, ImportWalletType importType) {
        try {
            for (Wallet held : walletRepository.fetchWallets().blockingGet()) {
                if (!held.address.equalsIgnoreCase(address)) continue;
                if (held.type == WalletType.WATCH) {
                    progress.postValue(false);
                    watchExists.postValue(address);
                } else {
                    error.postValue(new ErrorEnvelope(ERROR_ALREADY_ADDED, null));
                }
                return;
            }
            if (type != WalletType.WATCH && !injector.storeSecret(address, secret)) {
                error.postValue(new ErrorEnvelope(null));
                return;
            }
            if (type == WalletType.HDKEY) BitcoinPrefs.saveAccount(getApplication(), address, secret);
            Wallet imported = new Wallet(address);
            imported.type = type;
            imported.authLevel = injector.isDeviceSecure()
                    ? KeyProtectionLevel.TEE_AUTHENTICATION : KeyProtectionLevel.TEE_NO_AUTHENTICATION;
            imported.lastBackupTime = System.currentTimeMillis();
            walletRepository.save(imported).blockingGet();
            MultiChainPrefs.saveKeys(getApplication(), address, secret);
            wallet.postValue(new TaggedValue(imported, importType));
        } catch (Exception e) {
            error.postValue(new ErrorEnvelope(e.getMessage()));
        }
    }

    /** The 0x address a keystore file names. */
    public static String keystoreAddress(String keystore) throws Exception {
        String address = new JSONObject(keystore).getString("address");
        return Numeric.prependHexPrefix(address).toLowerCase(Locale.ROOT);
    }

    @Override
    protected void onCleared() {
        worker.shutdown();
        super.onCleared();
    }
}
