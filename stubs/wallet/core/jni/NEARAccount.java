// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.jni;

public class NEARAccount {
    private NEARAccount() {
    }

    /** JVM objects hold no native memory; the garbage collector frees them. */
    public static void nativeDelete(long handle) {
    }
}
