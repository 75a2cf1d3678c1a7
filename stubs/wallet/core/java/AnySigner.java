// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.java;

import java.util.function.Function;

import wallet.core.jni.CoinType;
import wallet.core.jni.proto.Solana;
import wallet.core.jni.proto.Tron;

/**
 * Signs a coin's signing input and hands the signer's output to the parser of the expected output
 * type.
 */
public final class AnySigner {
    private AnySigner() {
    }

    public static <T> T sign(Object input, CoinType coin, Function<Object, T> parser) {
        switch (coin) {
            case SOLANA:
                return parser.apply(SolanaSigner.sign((Solana.SigningInput) input));
            case TRON:
                return parser.apply(TronSigner.sign((Tron.SigningInput) input));
            default:
                throw new IllegalArgumentException("No signer for " + coin);
        }
    }
}
