// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.jni;

/**
 * The coins the app derives keys and checks addresses for, each with its BIP-44 coin number and
 * the curve its keys live on.
 */
public enum CoinType {
    ETHEREUM(60, false),
    TRON(195, false),
    SOLANA(501, true);

    private final int slip44;
    private final boolean ed25519;

    CoinType(int slip44, boolean ed25519) {
        this.slip44 = slip44;
        this.ed25519 = ed25519;
    }

    public int value() {
        return slip44;
    }

    /** Solana keys are ed25519 (SLIP-10, all levels hardened); the others are secp256k1 (BIP-32). */
    public boolean isEd25519() {
        return ed25519;
    }

    /** The default account path: m/44'/501'/0' for Solana, m/44'/coin'/0'/0/0 otherwise. */
    public String derivationPath() {
        return ed25519 ? "m/44'/" + slip44 + "'/0'" : "m/44'/" + slip44 + "'/0'/0/0";
    }
}
