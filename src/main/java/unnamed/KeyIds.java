package unnamed;

import java.security.SecureRandom;

/**
 * Draws key IDs for keysets. IDs are positive and never 0, since 0 would read as "no ID" in key
 * prefixes.
 */
public final class KeyIds {
    private static final SecureRandom RANDOM = new SecureRandom();

    private KeyIds() {
    }

    public static int newKeyId() {
        byte[] rand = new byte[4];
        int result = 0;
        while (result == 0) {
            RANDOM.nextBytes(rand);
            // The top bit is cleared so the ID stays positive.
            result = ((rand[0] & 0x7f) << 24) | ((rand[1] & 0xff) << 16) | ((rand[2] & 0xff) << 8) | (rand[3] & 0xff);
        }
        return result;
    }
}
