package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

import wallet.core.jni.Base58;
import wallet.core.jni.PrivateKey;

/**
 * Signs a serialized Solana transaction built by a swap service (base64, legacy or versioned):
 * the wallet's ed25519 signature goes into the slot of the wallet's key among the message's
 * signers, and the transaction comes back in base64, ready to send.
 */
public final class TransactionSigner {
    private TransactionSigner() {
    }

    public static String sign(String base64Transaction, String walletAddress, byte[] signingKey) throws IOException {
        byte[] tx;
        try {
            tx = Base64.getDecoder().decode(base64Transaction);
        } catch (IllegalArgumentException e) {
            throw new IOException("Swap transaction is not valid base64", e);
        }
        int[] pos = {0};
        int signatureCount = readCompactU16(tx, pos);
        int signaturesStart = pos[0];
        int messageStart = signaturesStart + signatureCount * 64;
        if (signatureCount == 0 || messageStart >= tx.length) {
            throw new IOException("Swap transaction has no signer slot");
        }
        byte[] message = Arrays.copyOfRange(tx, messageStart, tx.length);

        // The first 32 bytes are the ed25519 seed whether the key is kept as seed or seed+public.
        PrivateKey key = new PrivateKey(Arrays.copyOf(signingKey, 32));
        byte[] signature = key.signEd25519(message);
        int slot = signerIndex(message, Base58.decodeNoCheck(walletAddress), signatureCount);
        System.arraycopy(signature, 0, tx, signaturesStart + slot * 64, 64);
        return Base64.getEncoder().encodeToString(tx);
    }

    /**
     * A versioned message starts with a byte whose high bit is set; then come the three header
     * bytes and the account keys, of which the first signatureCount are the signers. A wallet
     * not found among them signs as the fee payer, the first slot.
     */
    static int signerIndex(byte[] message, byte[] walletKey, int signatureCount) {
        int[] pos = {(message[0] & 0x80) != 0 ? 1 : 0};
        pos[0] += 3;
        int keyCount = readCompactU16(message, pos);
        for (int i = 0; i < Math.min(keyCount, signatureCount); i++) {
            int start = pos[0] + i * 32;
            if (walletKey != null && start + 32 <= message.length
                    && Arrays.equals(Arrays.copyOfRange(message, start, start + 32), walletKey)) {
                return i;
            }
        }
        return 0;
    }

    /** Solana's short vector length: 7 bits a byte, low bits first, at most three bytes. */
    static int readCompactU16(byte[] data, int[] pos) {
        int value = 0;
        for (int shift = 0; shift < 21; shift += 7) {
            int b = data[pos[0]++] & 0xff;
            value |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) break;
        }
        return value;
    }
}
