package unnamed;

import wallet.core.java.LibraryLoader;
import wallet.core.jni.Base58;
import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;
import wallet.core.jni.PrivateKey;

/**
 * Static helpers: loading the wallet-core native library before its first use, the index check of
 * hash-based signature keys, and the thread id used by thread-confined statements.
 */
public abstract class IndexValidator {
    /**
     * Set once the native library is loaded, so later calls return at once.
     */
    public static volatile boolean loaded;

    /**
     * Loads the wallet-core library at start. A failure is thrown to the caller, which logs it;
     * the next ensureLoaded tries again.
     */
    public static void initialize() {
        ensureLoaded();
    }

    /**
     * Must run before any wallet-core class (HDWallet, PrivateKey, AnySigner) is used.
     */
    public static synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        LibraryLoader.loadLibrary("TrustWalletCore");
        loaded = true;
    }

    /**
     * The Solana account of a mnemonic on the default path: first the base58 address, second the
     * ed25519 private key bytes, which the caller wipes after signing.
     */
    public static SolanaKeyPair deriveSolanaKey(String mnemonic) {
        ensureLoaded();
        PrivateKey key = new HDWallet(mnemonic, "").getKeyForCoin(CoinType.SOLANA);
        return new SolanaKeyPair(Base58.encodeNoCheck(key.getPublicKeyEd25519()), key.data());
    }

    /**
     * Whether index is a usable leaf of a tree of the given height, that is below 2^height.
     */
    public static boolean isValidIndex(int height, long index) {
        if (index < 0) {
            throw new IllegalStateException("index must not be negative");
        }
        return index < (1L << height);
    }

    public static long currentThreadId() {
        return Thread.currentThread().getId();
    }
}
