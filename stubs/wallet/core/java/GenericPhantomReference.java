// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.java;

public final class GenericPhantomReference {
    private GenericPhantomReference() {
    }

    /** Frees the native object behind a handle once its Java owner is gone. */
    public interface OnDeleteCallback {
        void nativeDelete(long handle);
    }
}
