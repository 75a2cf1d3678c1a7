/*
 * Gives each thread its own Mac built from an algorithm name and key kept in a shared holder,
 * because one Mac carries per-computation state and must not be shared across threads.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MacThreadLocal extends ThreadLocal {
    public final MessengerIpcClient macSpec;

    public MacThreadLocal(MessengerIpcClient macSpec) {
        this.macSpec = macSpec;
    }

    // Each thread gets its own Mac, initialised with the holder's algorithm and key.
    @Override
    public final Object initialValue() {
        MessengerIpcClient ipcClient = macSpec;
        try {
            String algorithm = (String) ipcClient.secondary;
            Mac mac = (Mac) PlatformSelector.FALLBACK.platform.getInstance(algorithm);
            mac.init((SecretKeySpec) ipcClient.extra);
            return mac;
        } catch (GeneralSecurityException e) {
            // Checked failures become IllegalStateException, which is thrown from get() the first
            // time a thread asks.
            throw new IllegalStateException(e);
        }
    }
}
