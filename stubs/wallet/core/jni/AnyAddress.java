// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.jni;


/**
 * Address checks per coin: a Solana address is 32 bytes of base58, a TRON address base58check of
 * 0x41 and 20 bytes, an EVM address 0x and 40 hex digits.
 */
public class AnyAddress {
    private AnyAddress() {
    }

    public static boolean isValid(String address, CoinType coin) {
        if (address == null) {
            return false;
        }
        switch (coin) {
            case SOLANA: {
                byte[] key = Base58.decodeNoCheck(address);
                return key != null && key.length == 32;
            }
            case TRON: {
                byte[] raw = Base58.decode(address);
                return raw != null && raw.length == 21 && raw[0] == 0x41;
            }
            default:
                return address.matches("0x[0-9a-fA-F]{40}");
        }
    }

    /** JVM addresses hold no native memory; the garbage collector frees them. */
    public static void nativeDelete(long handle) {
    }
}
