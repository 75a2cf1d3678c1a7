package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

import wallet.core.jni.Base58;
import wallet.core.jni.PrivateKey;

/**
 * Solana transaction messages built by a swap service: decoding, checking that the wallet pays
 * the fees, and signing them into a transaction ready to send.
 */
public final class SolanaMessages {
    private SolanaMessages() {
    }

    public static byte[] decodeBase64(String base64) throws IOException {
        try {
            return Base64.getDecoder().decode(base64 == null ? "" : base64.trim());
        } catch (IllegalArgumentException e) {
            throw new IOException("Solana message is not valid base64", e);
        }
    }

    /**
     * The message itself. A service may send a whole unsigned transaction instead: then the
     * signature slots in front (a count and 64 bytes each) are dropped, which is recognised by
     * the message header after them asking for exactly that many signatures.
     */
    public static byte[] messageBody(byte[] data) {
        int count = data.length > 0 ? data[0] & 0xff : 0;
        int start = 1 + count * 64;
        if (count > 0 && count < 0x80 && data.length > start + 3) {
            int header = start + ((data[start] & 0x80) != 0 ? 1 : 0);
            if ((data[header] & 0xff) == count) {
                return Arrays.copyOfRange(data, start, data.length);
            }
        }
        return data;
    }

    /** The fee payer is the message's first account; it must be the wallet's address. */
    public static void verifyPayer(String payer, byte[] message) throws IOException {
        byte[] body = messageBody(message);
        int[] pos = {(body[0] & 0x80) != 0 ? 1 : 0};
        pos[0] += 3;
        int keyCount = TransactionSigner.readCompactU16(body, pos);
        byte[] expected = Base58.decodeNoCheck(payer);
        if (keyCount < 1 || pos[0] + 32 > body.length || expected == null
                || !Arrays.equals(Arrays.copyOfRange(body, pos[0], pos[0] + 32), expected)) {
            throw new IOException("Solana transaction fee payer does not match the wallet");
        }
    }

    /**
     * Signs the message with the wallet's ed25519 seed (its first 32 bytes) and returns the
     * transaction in base64: the signature count, the wallet's signature in the payer slot (other
     * signer slots stay empty), then the message.
     */
    public static String signMessage(byte[] message, String payer, byte[] seed) {
        int signers = message[(message[0] & 0x80) != 0 ? 1 : 0] & 0xff;
        byte[] signature = new PrivateKey(Arrays.copyOf(seed, 32)).signEd25519(message);
        byte[] tx = new byte[1 + signers * 64 + message.length];
        tx[0] = (byte) signers;
        System.arraycopy(signature, 0, tx, 1, 64);
        System.arraycopy(message, 0, tx, 1 + signers * 64, message.length);
        return Base64.getEncoder().encodeToString(tx);
    }
}
