// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.java;

/**
 * Loads the wallet-core library by name. The TrustWalletCore classes here are plain Java, so that
 * name needs no native file; any other name goes to System.loadLibrary.
 */
public final class LibraryLoader {
    private LibraryLoader() {
    }

    public static void loadLibrary(String name) {
        if (!"TrustWalletCore".equals(name)) {
            System.loadLibrary(name);
        }
    }
}
