package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

/**
 * ChaCha20 stream cipher (RFC 8439: 256-bit key, 96-bit nonce, 32-bit block counter). Encryption
 * and decryption are the same XOR with the key stream, which starts at the initial counter; the
 * AEAD takes its one-time MAC key from block 0, so data starts at block 1.
 */
public class CtrCipher {
    public static final int BLOCK_SIZE_IN_BYTES = 64;
    public static final int NONCE_SIZE_IN_BYTES = 12;
    private static final int[] SIGMA = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    private final int[] key;
    public final int initialCounter;

    public CtrCipher(byte[] key, int initialCounter) throws InvalidKeyException {
        if (key.length != 32) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.key = toInts(key);
        this.initialCounter = initialCounter;
    }

    /** The 64-byte key stream block for the nonce and counter, positioned at 0. */
    public ByteBuffer keyStream(int counter, byte[] nonce) throws GeneralSecurityException {
        if (nonce.length != NONCE_SIZE_IN_BYTES) {
            throw new GeneralSecurityException(String.format("The nonce length (in bytes) must be %d.", NONCE_SIZE_IN_BYTES));
        }
        int[] state = new int[16];
        System.arraycopy(SIGMA, 0, state, 0, 4);
        System.arraycopy(this.key, 0, state, 4, 8);
        state[12] = counter;
        System.arraycopy(toInts(nonce), 0, state, 13, 3);
        int[] working = state.clone();
        for (int i = 0; i < 10; i++) {
            quarterRound(working, 0, 4, 8, 12);
            quarterRound(working, 1, 5, 9, 13);
            quarterRound(working, 2, 6, 10, 14);
            quarterRound(working, 3, 7, 11, 15);
            quarterRound(working, 0, 5, 10, 15);
            quarterRound(working, 1, 6, 11, 12);
            quarterRound(working, 2, 7, 8, 13);
            quarterRound(working, 3, 4, 9, 14);
        }
        ByteBuffer block = ByteBuffer.allocate(BLOCK_SIZE_IN_BYTES).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 16; i++) {
            block.putInt(working[i] + state[i]);
        }
        block.flip();
        return block;
    }

    /** XORs input with the key stream into output; both buffers advance by input's remaining bytes. */
    public void process(byte[] nonce, ByteBuffer output, ByteBuffer input) throws GeneralSecurityException {
        if (output.remaining() < input.remaining()) {
            throw new IllegalArgumentException("Given ByteBuffer output is too small");
        }
        int length = input.remaining();
        int blocks = length / BLOCK_SIZE_IN_BYTES + 1;
        for (int i = 0; i < blocks; i++) {
            ByteBuffer keyStreamBlock = keyStream(this.initialCounter + i, nonce);
            int todo = Math.min(BLOCK_SIZE_IN_BYTES, input.remaining());
            for (int j = 0; j < todo; j++) {
                output.put((byte) (input.get() ^ keyStreamBlock.get()));
            }
        }
    }

    private static void quarterRound(int[] x, int a, int b, int c, int d) {
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
    }

    private static int[] toInts(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int[] ints = new int[bytes.length / 4];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = buffer.getInt();
        }
        return ints;
    }
}
