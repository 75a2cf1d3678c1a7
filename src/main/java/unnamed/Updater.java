package unnamed;

import java.security.MessageDigest;

/**
 * Adds an option's value to a cache key digest, so entries loaded with different option values
 * are cached apart.
 */
public interface Updater {
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
