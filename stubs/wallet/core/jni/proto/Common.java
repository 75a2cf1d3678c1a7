// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.jni.proto;

public final class Common {
    private Common() {
    }

    /** Why a signer refused its input; OK when it signed. */
    public enum SigningError {
        OK,
        Error_general,
        Error_internal,
        Error_invalid_params,
        Error_invalid_private_key,
        Error_invalid_address,
        Error_input_parse
    }
}
