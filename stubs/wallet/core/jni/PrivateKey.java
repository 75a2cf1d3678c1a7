// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.jni;

import java.math.BigInteger;
import java.util.Arrays;

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Sign;

/**
 * A 32-byte private key: an ed25519 seed for Solana or a secp256k1 scalar for EVM and TRON.
 */
public class PrivateKey {
    private final byte[] bytes;

    public PrivateKey(byte[] data) {
        if (data == null || data.length != 32) {
            throw new IllegalArgumentException("Private key must be 32 bytes");
        }
        this.bytes = data.clone();
    }

    public byte[] data() {
        return bytes.clone();
    }

    /** The 32-byte ed25519 public key, which is also the Solana address. */
    public byte[] getPublicKeyEd25519() {
        return new Ed25519PrivateKeyParameters(bytes, 0).generatePublicKey().getEncoded();
    }

    /** A 64-byte ed25519 signature over the message itself. */
    public byte[] signEd25519(byte[] message) {
        Ed25519Signer signer = new Ed25519Signer();
        signer.init(true, new Ed25519PrivateKeyParameters(bytes, 0));
        signer.update(message, 0, message.length);
        return signer.generateSignature();
    }

    /** r, s and the recovery id (0 or 1) over a 32-byte digest, 65 bytes in all. */
    public byte[] signSecp256k1(byte[] digest) {
        Sign.SignatureData sig = Sign.signMessage(digest, ECKeyPair.create(new BigInteger(1, bytes)), false);
        byte[] out = Arrays.copyOf(sig.getR(), 65);
        System.arraycopy(sig.getS(), 0, out, 32, 32);
        out[64] = (byte) (sig.getV()[0] - 27);
        return out;
    }

    /** JVM keys hold no native memory; the garbage collector frees them. */
    public static void nativeDelete(long handle) {
    }
}
