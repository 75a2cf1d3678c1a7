package unnamed;

import android.content.Context;

import com.taltalor.app.entity.Wallet;

import org.web3j.crypto.Hash;
import org.web3j.protocol.Web3j;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;
import wallet.core.jni.PrivateKey;

/**
 * The wallet's key service as the view models reach it: ENS names of the wallets, keystore files
 * (import, backup before a re-import, removal) and signing with the key stored for a wallet.
 */
public final class EnsResolver extends com.taltalor.app.util.ens.EnsResolver {
    /** Where failed look-ups and key-store clean-ups are noted. */
    public static final ResolverLog LOG = new ResolverLog("EnsResolver");
    /** Reads and writes keystore JSON. */
    public static final KeystoreMapper mapper = new KeystoreMapper();

    /** Folder of the imported keystore files, one "UTC--…--address" file per key. */
    public final File keystoreDirectory;
    /** Folder the keystore files of an address are copied to before they are replaced. */
    public final File backupDirectory;
    /** Answers of earlier name calls, so a wallet's name shows without a network round. */
    public final File cacheFile;
    public final Signer signer;

    public EnsResolver(Web3j web3j, Context context) {
        super(web3j, context);
        this.keystoreDirectory = new File(context.getFilesDir(), "keystore");
        this.backupDirectory = new File(context.getFilesDir(), "keystore_backup");
        this.cacheFile = new File(context.getCacheDir(), "ens_names.properties");
        this.signer = new Signer(new ActivityInjector(context));
        keystoreDirectory.mkdirs();
    }

    /**
     * The cached answer of {@code callData} for {@code address} in {@code file}, or "" when the
     * call was never answered.
     */
    public static String resolve(String address, File file, String callData) throws IOException {
        if (file == null || !file.exists()) {
            return "";
        }
        Properties cache = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            cache.load(in);
        }
        return cache.getProperty(cacheKey(address, callData), "");
    }

    private static String cacheKey(String address, String callData) {
        return String.valueOf(address).toLowerCase(Locale.ROOT) + "/" + callData;
    }

    /**
     * Copies the keystore files of {@code address} aside, so a failed re-import can leave the
     * wallet as it was.
     */
    public void backupKey(String address) throws IOException {
        backupDirectory.mkdirs();
        for (File file : keyFiles(address)) {
            copy(file, new File(backupDirectory, file.getName()));
        }
    }

    /** Removes the keystore files of {@code address}. */
    public void deleteKey(String address) {
        for (File file : keyFiles(address)) {
            file.delete();
        }
    }

    private File[] keyFiles(String address) {
        String suffix = AbiDecoder.stripHexPrefix(address).toLowerCase(Locale.ROOT);
        File[] files = keystoreDirectory.listFiles(
                (dir, name) -> name.toLowerCase(Locale.ROOT).endsWith("--" + suffix));
        return files == null ? new File[0] : files;
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Signs with the Ethereum key of a wallet whose seed phrase is stored on the device. */
    public static final class Signer {
        private final ActivityInjector keyStore;

        public Signer(ActivityInjector keyStore) {
            this.keyStore = keyStore;
        }

        /** The Keccak-256 hash of {@code data} signed as r, s and the recovery id (0 or 1). */
        public SignatureFromKey sign(Wallet wallet, byte[] data) {
            String secret = keyStore.readSecret(wallet.address);
            if (secret == null || secret.isEmpty()) {
                return new SignatureFromKey(SignatureFromKey.KEY_FILE_ERROR, "No key stored for " + wallet.address);
            }
            if (secret.trim().startsWith("{")) {
                // A keystore key opens only with its password, which is not kept.
                return new SignatureFromKey(SignatureFromKey.KEY_AUTHENTICATION_ERROR, "Password required");
            }
            try {
                PrivateKey key = new HDWallet(secret, "").getKeyForCoin(CoinType.ETHEREUM);
                return new SignatureFromKey(key.signSecp256k1(Hash.sha3(data)));
            } catch (RuntimeException e) {
                return new SignatureFromKey(SignatureFromKey.KEY_CIPHER_ERROR, e.getMessage());
            }
        }
    }
}
